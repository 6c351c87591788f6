/*
 * Gets a beneficiary onto the member's sender in two network steps that share the sender_id field.
 * onCreate hides the form behind a wait panel and calls hitapi_getsender. Only a successful,
 * verified lookup fills sender_id and reveals the form. The submit button checks the four inputs,
 * then calls hitapi_addbeneficiary, which posts them with the stored apikey and user_id. Every
 * error path goes through onFailed, which dismisses the loader and shows a red snackbar at the
 * top. Success opens a dialog whose button leaves the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Adds a money-transfer beneficiary for the member's verified DMT sender. createsender starts it
 * once the sender is verified; the screen first looks the sender up (get_customer) for its
 * sender_id, then posts the beneficiary form to add_beneficiary and shows the server's message.
 */
public class add_beneficiary extends AppCompatActivity {
    /**
     * Reassigned from the default preferences in each network method before the apikey, user_id
     * and phone keys are read.
     */
    SharedPreferences sharedPreferences;
    Button btn_submit;
    EditText et_name, et_acc_nbr, et_ifsc, et_mobile;
    LinearLayout ll_wait, ll_form;
    /**
     * Each dialog is created once in onCreate and rebuilt by its show method. onFailed dismisses
     * dialog_loader even when it was never shown, as in the sender lookup, which uses ll_wait
     * instead.
     */
    Dialog dialog_loader, dialog_success;
    /**
     * Stays null until a verified sender is found; the form is made visible only after it is set.
     */
    String sender_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        btn_submit = findViewById(R.id.btn_submit);
        et_name = findViewById(R.id.et_name);
        et_acc_nbr = findViewById(R.id.et_acc_nbr);
        et_ifsc = findViewById(R.id.et_ifsc);
        et_mobile = findViewById(R.id.et_mobile);
        ll_wait = findViewById(R.id.ll_wait);
        ll_form = findViewById(R.id.ll_form);
        // Both dialogs must exist before hitapi_getsender runs, because its failure paths reach
        // onFailed, which dismisses dialog_loader.
        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);
        // The form stays hidden until the sender's id is known.
        hitapi_getsender();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field. With both name and
                // account number blank, only "Enter Beneficiary Name" is shown. A value of only
                // spaces is not empty here and passes.
                if (et_name.getText().toString().equals("")) {
                    onFailed("", "Enter Beneficiary Name");
                } else if (et_acc_nbr.getText().toString().equals("")) {
                    onFailed("", "Enter Account Number");
                } else if (et_ifsc.getText().toString().equals("")) {
                    onFailed("", "Enter IFSC");
                } else if (et_mobile.getText().toString().equals("")) {
                    onFailed("", "Enter Mobile No");
                } else {
                    hitapi_addbeneficiary();
                }
            }
        });
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /** Finds the member's sender by the stored phone; only a verified sender opens the form. */
    public void hitapi_getsender() {
        ll_wait.setVisibility(View.VISIBLE);
        ll_form.setVisibility(View.GONE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        // The lookup uses createsender's Service interface; this screen's own Service only carries
        // the add call.
        createsender.Service service = retrofit.create(createsender.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);
        String userid = sharedPreferences.getString("user_id", null);
        String phone = sharedPreferences.getString("user_phone", null);
        // The arguments go in the order apikey, phone, userid; a key missing from preferences is
        // passed as null.
        Call<ResponseBody> resp = service.get_customer(apikey, phone, userid);
        resp.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The wait panel goes away whatever the outcome, but the form stays hidden unless
                // the sender is verified.
                ll_wait.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        JSONObject reader = new JSONObject(response.body().string());
                        // getString throws when "success" is missing, which lands in the generic
                        // error below. optString gives "" for a missing is_verified, so that case
                        // counts as unverified.
                        String success = reader.getString("success");
                        String is_verified = reader.optString("is_verified");
                        // With success "true" and is_verified "0" the member sees "Sender is not
                        // verified". With success "false" the server's own message is shown.
                        if (success.equals("true") && is_verified.equals("1")) {
                            sender_id = reader.getString("sender_id");
                            ll_form.setVisibility(View.VISIBLE);
                        } else if (success.equals("true")) {
                            onFailed("", "Sender is not verified");
                        } else {
                            onFailed("", reader.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        // onFailed drops the title, so only the "Error: ..." text reaches the
                        // snackbar.
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                    }
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                ll_wait.setVisibility(View.GONE);
                failure(t);
            }
        });
    }

    /** Posts the beneficiary for the sender found above and shows the server's message. */
    public void hitapi_addbeneficiary() {
        // The loader cannot be cancelled, so it stays until a reply or failure dismisses it.
        show_loading_dialog("Please Wait..");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);
        String userid = sharedPreferences.getString("user_id", null);
        // sender_id comes from the earlier lookup; the four inputs are sent exactly as typed,
        // untrimmed.
        Call<ResponseBody> resp = service.add_beneficiary(apikey, userid, sender_id,
                et_name.getText().toString(), et_acc_nbr.getText().toString(),
                et_ifsc.getText().toString(), et_mobile.getText().toString());
        resp.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject reader = new JSONObject(response.body().string());
                        Log.d("Resp: ", "" + reader);
                        String success = reader.getString("success");
                        // "message" is required even on success; a reply without it goes to the
                        // exception branch.
                        String message = reader.getString("message");
                        if (success.equals("true")) {
                            // The loader is closed here before the success dialog opens; the
                            // failure branches close it through onFailed.
                            dialog_loader.dismiss();
                            show_success_dialog("Beneficiary Added", message);
                        } else {
                            onFailed("", message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                    }
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                failure(t);
            }
        });
    }

    private void failure(Throwable t) {
        // String.valueOf turns a null message into "null", which matches neither prefix and so
        // gets the generic text.
        if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")
                || String.valueOf(t.getMessage()).startsWith("timeout")) {
            // onFailed ignores the title, so the snackbar shows only "Check Your Network Settings
            // & try again."
            onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
        } else {
            onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
        }
    }

    public void show_loading_dialog(String txt) {
        dialog_loader.setContentView(R.layout.dialog_loader);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        // Back presses and outside taps cannot dismiss the loader; only the code paths above close
        // it.
        dialog_loader.setCancelable(false);
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(txt);
    }

    /**
     * Shown only after a successful add. Its button is the way out of the screen on success.
     */
    public void show_success_dialog(String title, String desc) {
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_success.dismiss();
                // Once the dialog is dismissed, onBackPressed finishes this activity and returns
                // to the previous screen.
                onBackPressed();
            }
        });
    }

    /** Title is not shown; the message goes to a red snackbar. */
    public void onFailed(String Title, String msg) {
        dialog_loader.dismiss();
        Pop_Snackbar(msg, true);
    }

    public void Pop_Snackbar(String Message, boolean is_alert) {
        // et_name only serves as the view from which the snackbar finds a parent to attach to.
        Snackbar snackbar = Snackbar.make(et_name, Message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if (is_alert) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // Only a message exactly equal to "Slow or No Connection" gets the action that opens the
        // wireless settings.
        if (Message.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        // Switching the gravity to TOP places the snackbar at the top of the screen instead of the
        // bottom.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }

    public interface Service {
        @FormUrlEncoded
        @POST("add_beneficiary")
        Call<ResponseBody> add_beneficiary(@Field("api_key") String apikey,
                                           @Field("user_id") String userid,
                                           @Field("sender_id") String sender_id,
                                           @Field("name") String name,
                                           @Field("account_no") String account_no,
                                           @Field("ifsc_code") String ifsc_code,
                                           @Field("mobile") String mobile
        );
    }
}
