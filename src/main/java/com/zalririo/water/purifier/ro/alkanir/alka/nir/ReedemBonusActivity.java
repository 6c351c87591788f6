/*
 * Lets a user redeem a bonus amount to a bank account. onCreate fills the bank details from the
 * launching Intent through getExtras, pre-fills the amount from the "bonus_amt" preference, and
 * checks the entered amount when Submit is pressed. A valid amount calls hitapi_mnytrans, which
 * shows a loader that cannot be cancelled and posts a form-encoded "mnytrans" request through
 * Retrofit. That request reads the account number, IFSC code and beneficiary name back from the
 * text views, so getExtras must have filled them first. Both callbacks dismiss the loader. A
 * non-empty "data" array in the reply opens a success dialog that leads to HomeActivity, an empty
 * one opens an error dialog that finishes the screen, and HTTP or network errors go to a
 * top-anchored snackbar through onFailed.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ReedemBonusActivity extends AppCompatActivity {
    /**
     * getExtras fills these from the launching Intent. txt_acc_nbr, tv_ifsc and tv_name are later
     * read back as the account number, IFSC code and beneficiary name sent to mnytrans, and
     * tv_bankAddress is the anchor view for every snackbar.
     */
    TextView tv_default,tv_bankAddress,tv_pan,tv_ifsc,tv_bankname,tv_name,txt_acc_nbr,txt_bankname;
    SharedPreferences sharedPreferences;
    TextView tv_select;
    /**
     * dialog_loader is created once in onCreate and reused. dialog_success is replaced by a fresh
     * Dialog each time the success or error dialog is shown.
     */
    Dialog dialog_success,dialog_confirmation,dialog_dyamic_selection,dialog_loader;
    Button btn_submit;
    EditText et_bonusamount;
    /**
     * Takes the "bank_id" extra. It is reset to empty in onCreate, so it stays "" when the Intent
     * has no "acc_nbr" extra, and it is only written to the log before the request.
     */
    String selected_bank_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedem_bonus);
        selected_bank_id="";
        txt_acc_nbr=findViewById(R.id.txt_acc_nbr);
        txt_bankname=findViewById(R.id.txt_bankname);
        tv_name             =findViewById(R.id.tv_name);
        tv_bankname         =findViewById(R.id.tv_bankname);
        tv_ifsc             =findViewById(R.id.tv_ifsc);
        tv_pan              =findViewById(R.id.tv_pan);
        tv_bankAddress      =findViewById(R.id.tv_bankAddress);
        tv_select           =findViewById(R.id.tv_select);
        // The loader Dialog is built here once. show_loading_dialog only sets its content and
        // shows it, so every later request reuses this instance.
        dialog_loader       =new Dialog(ReedemBonusActivity.this);
        dialog_success      =new Dialog(ReedemBonusActivity.this);
        btn_submit          =findViewById(R.id.btn_submit);
        et_bonusamount      =findViewById(R.id.et_bonusamount);
        // Runs after every view it writes has been looked up, because calling it earlier would
        // call setText on views that are still null.
        getExtras();
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This local is captured by the submit listener, so the upper limit is the value read when
        // the screen was created and is not read again on each press.
        String bonus_amt =  sharedPreferences.getString("bonus_amt", null);
        et_bonusamount.setText(bonus_amt);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty, then above the stored bonus, then below 50, and
                // only an amount that passes all three calls hitapi_mnytrans. For example, with
                // bonus_amt "120", entering "150" is rejected as greater than 120, "30" as less
                // than 50, and "75" is sent.
                if(et_bonusamount.getText().toString().equals(""))
                {
                    onFailed("Invalid Credentials","Bonus Amount can't be empty");
                }
                else try {
                    if(Double.parseDouble(et_bonusamount.getText().toString()) > Double.parseDouble(bonus_amt)){
                        onFailed("Invalid Credentials","Redemption Amount can't be greater than " + bonus_amt);
                    }  else  if(Double.parseDouble(et_bonusamount.getText().toString()) < 50){
                        onFailed("Invalid Credentials","Redemption Amount can't be less than 50");
                    } else {
                        hitapi_mnytrans();
                    }
                } catch (NumberFormatException e) {
                    onFailed("Invalid Credentials","Enter a valid Redemption Amount");
                }
            }
        });
    }
    /**
     * The title is dropped and only the message is shown, always on the red background because
     * type is passed as true.
     */
    public void onFailed(String title,String message) {
        Pop_Snackbar(message,true);
    }
    /**
     * type true gives a red background and false gives dark green. The snackbar is moved to the
     * top of the screen by changing the gravity in its layout params.
     */
    public void Pop_Snackbar(String message, boolean type) {
        Snackbar snackbar =  Snackbar.make(tv_bankAddress, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if(type){
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        else
        {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // The Settings shortcut is added only when the message equals this exact text, so any
        // other wording or punctuation gets no action button.
        if(message.equals("Slow or No Connection"))
        {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbarView = snackbar.getView();
        // This cast expects the snackbar view's layout params to be FrameLayout.LayoutParams. With
        // any other kind the cast throws ClassCastException.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }
    /**
     * The content is set again on every call. Cancelable is turned off so back presses and outside
     * touches cannot close the loader while the request is pending, and only the Retrofit
     * callbacks dismiss it.
     */
    public void show_loading_dialog(String message) {
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(message);
    }
    /**
     * Builds a new Dialog on each call. Its button finishes this activity and then opens
     * HomeActivity, so the redemption screen is not left on the back stack.
     */
    public void show_success_dialog(String title, String description) {
        dialog_success = new Dialog(ReedemBonusActivity.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(description);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                finish();
                startActivity(intent);
              }
        });
    }
    /**
     * Uses the same steps as the success dialog but the dialog_recharge_s layout, whose view ids
     * end in "1". Its button only finishes this activity and returns to the previous screen.
     */
    public void show_error_dialog(String title, String description) {
        dialog_success = new Dialog(ReedemBonusActivity.this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit1);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(description);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public interface Service {

        /**
         * Posts the member id, payout bank id and redemption amount to "redemptionpoint".
         */
        @FormUrlEncoded
        @POST("redemptionpoint")
        Call<ResponseBody> redemptionpoint(
                @Field("MemberID") String memberID,
                @Field("PayoutBankId") String bankID,
                @Field("RedimBonusAmount") String amount
        );
        /**
         * Posts the API key, account number, amount, IFSC code, beneficiary name and user id to
         * "mnytrans". hitapi_mnytrans uses this call.
         */
        @FormUrlEncoded
        @POST("mnytrans")
        Call<ResponseBody> mnytrans(
                @Field("api_key") String api_key,
                @Field("account_no") String account_no,
                @Field("amount") String amount,
                @Field("ifsc_code") String ifsc_code,
                @Field("bene_name") String bene_name,
                @Field("user_id") String user_id

                );
    }
    /**
     * Builds a new OkHttpClient and Retrofit on every submit, with a 1-minute connect timeout, a
     * 30-second read timeout and a 15-second write timeout.
     */
    public void hitapi_mnytrans() {
        show_loading_dialog("Please Wait..");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build();

        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The API key and user id come from the default preferences under "apikey" and "user_id".
        // A missing key yields null.
        String user_id = sharedPreferences.getString("user_id", null);
        Log.i("user_id : " , "" + user_id);
        Log.i("selected_bank_id : " , "" + selected_bank_id);

            // The amount is sent as the raw text that passed validation, for example "75" rather
            // than "75.0".
            service.mnytrans(
                  sharedPreferences.getString("apikey", null),
                  txt_acc_nbr.getText().toString(),
                  et_bonusamount.getText().toString(),
                  tv_ifsc.getText().toString(),
                  tv_name.getText().toString(),
                  user_id
                    ).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Dismissing first in both callbacks means every outcome clears the
                            // loader before another dialog or snackbar appears.
                            dialog_loader.dismiss();
                            if (response.isSuccessful()) {
                                try {
                                    // The expected shape is {"response":[{"data":[...]}]}, and
                                    // success depends only on "data" being non-empty. A missing
                                    // "response" array makes getJSONArray throw. A missing first
                                    // element or "data" array leaves a null that throws when used.
                                    // Both cases fall into the catch below.
                                    String resp = response.body().string();
                                    JSONObject jsonObject = new JSONObject(resp);
                                    JSONObject response_main = jsonObject.getJSONArray("response").optJSONObject(0);
                                    JSONArray data_array = response_main.optJSONArray("data");
                                    if (data_array.length() > 0) {
                                        String title = "Payment Transfer Successfully";
                                        String description = "Your Transaction is Successfully Completed.";
                                        show_success_dialog(title,description);
                                    }
                                    else
                                    {
                                        String title = "Trsnsaction failed";
                                        String description = "Your Transaction is failed.";
                                        show_error_dialog(title,description);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.i("Resp Exc: ", "" + e.getMessage());
                                    onFailed("An unexpected error has occured.","Error: " + e.getMessage() + "\nPlease Try Again later ");
                                }
                            } else {
                                // Both branches show the same text for any non-2xx status, for
                                // example "Error Code: 500".
                                if (response.code() == 401) {
                                    Log.i("Resp Exc: ", "" + response.code());
                                    onFailed("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ");
                                }
                                else {
                                    Log.i("Resp Exc: ", "" + response.code());
                                    onFailed("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ");
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            dialog_loader.dismiss();
                            Log.i("Resp onFailure: ", "" + t.getMessage());
                            // String.valueOf turns a null message into "null" so startsWith cannot
                            // fail. Host-lookup failures and messages starting with "timeout" get
                            // the network advice, and anything else shows the raw message.
                            if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                                onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                            } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                                onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                            } else {
                                onFailed("An unexpected error has occured.","Error Failure: " + t.getMessage());
                            }
                        }
                    });
    }

    /**
     * Has the single-View signature that an android:onClick layout attribute needs.
     */
    public void goBack(View view) {
        onBackPressed();
    }
    /**
     * Reads the extras only when "acc_nbr" is present. The other keys are then read without
     * checks, and both bank-name views get the same "acc_bankName" value.
     */
    private void getExtras() {
        if (getIntent().hasExtra("acc_nbr")) {
            txt_acc_nbr.setText(getIntent().getExtras().getString("acc_nbr"));

            tv_name.setText(getIntent().getExtras().getString("acc_holdrName"));

            tv_bankname.setText(getIntent().getExtras().getString("acc_bankName"));

            tv_bankAddress.setText(getIntent().getExtras().getString("acc_bankAddress"));

            tv_ifsc.setText(getIntent().getExtras().getString("acc_ifsc"));

            tv_pan.setText(getIntent().getExtras().getString("acc_pan"));

            selected_bank_id = getIntent().getExtras().getString("bank_id");

            txt_bankname.setText(getIntent().getExtras().getString("acc_bankName"));

        }
    }
}
