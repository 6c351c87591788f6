/*
 * Completes a sign-up. Email and name are prefilled from the default shared preferences, and the
 * user adds phone, password and referral code; the form is then posted to the registerwithgoogle
 * endpoint. The button handler copies the form into fields and calls hitapi_loginwithgoogle. On a
 * response with success "true" and at least one data item, it stores the returned id under
 * "user_id" and opens HomeActivity. Every failure path ends in onFailed, which shows a red
 * snackbar anchored on ll_itm. "user_id" is the same key the return screen later reads when
 * sending its request.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class user_form extends AppCompatActivity {
    String username, name;
    /**
     * Form-encoded POST. The arguments are positional, so the call in hitapi_loginwithgoogle must
     * pass email, password, name, phone, otp and referral code in that order.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("registerwithgoogle")
        Call<ResponseBody> registerwithgoogle(@Field("user_email") String user_email,
                                      @Field("user_password") String user_password,
                                      @Field("user_name") String username,
                                      @Field("phone") String phone,
                                      @Field("user_otp") String user_otp,
                                      @Field("ReferalCode") String refcode);
    }
    LinearLayout ll_itm;
    Button login_button ;
    /**
     * otp is set to "" in onCreate and never changed, so user_otp is always sent empty.
     */
    String email ,  phone , dob  , refercode   , logintype = "customer",otp;
    EditText txtemailid , txtusername , txtrefid ,  mobileno , password;
    String emailid , password1;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_form);
        txtusername = findViewById(R.id.txtusername);
        txtemailid = findViewById(R.id.txtemailid);
        txtrefid = findViewById(R.id.txtrefid);
        mobileno = findViewById(R.id.mobileno);
        password = findViewById(R.id.password);
        login_button = findViewById(R.id.login_button);
        ll_itm = findViewById(R.id.ll_itm);
        dob = "";
        otp = "";
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If the keys are missing, getString returns null and setText shows an empty field.
        txtemailid.setText(sharedPreferences.getString("user_email", null));
        txtusername.setText(sharedPreferences.getString("user_name", null));

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read when the button is tapped, so edits made after the prefill
                // are what gets sent. There is no check, and empty inputs are sent as empty
                // strings.
                username = txtusername.getText().toString();
                phone = mobileno.getText().toString();
                password1 = password.getText().toString();
                refercode = txtrefid.getText().toString();
                dob = "";
                email = txtemailid.getText().toString();
                hitapi_loginwithgoogle();
            }
        });
    }

    /**
     * Posts the registration and shows a non-cancelable progress dialog. Each branch of the
     * callback dismisses that dialog.
     */
    public void hitapi_loginwithgoogle() {
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Please Wait.");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Uses getapiurl, not the getapiurl1 base used by the return screen. No client is set, so
        // Retrofit's default OkHttp client and its default timeouts apply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        Call<ResponseBody> call = service.registerwithgoogle(email, password1, username,   phone, otp, refercode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jObj = new JSONObject(json);
                        JSONArray jsonarray = null;
                        // The expected shape is {"response":[{"success":...,"data":[...]}]}. A
                        // missing or non-object first entry makes the next line throw, and the
                        // outer catch then shows the exception message.
                        JSONObject jsonobject = jObj.getJSONArray("response").optJSONObject(0);
                        String success = jsonobject.getString("success");
                        // Parse errors above are reported to the user; errors below only close the dialog
                        try {
                            if (success.equals("true")) {
                                jsonarray = jsonobject.getJSONArray("data");
                                Log.d("Resp: ", "" + jsonarray);
                                // Only the first data item is used. optString returns "" when it
                                // has no "id", and that empty string would still be stored.
                                if (jsonarray.length() > 0) {
                                    JSONObject jsonObject = jsonarray.optJSONObject(0);
                                    SharedPreferences.Editor  editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    editor.putString("user_id", jsonObject.optString("id"));
                                    // commit writes synchronously, so the id is already saved when
                                    // HomeActivity starts.
                                    editor.commit();
                                    editor.apply();
                                    // This activity is not finished, so it stays on the back stack
                                    // behind HomeActivity.
                                    startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                                } else {
                                    onFailed("Invalid Credentials", "Please Re-check & try again");
                                    progressDialog.dismiss();
                                }
                                progressDialog.dismiss();
                            } else {
                                onFailed("Invalid Credentials", "Please Re-check & try again");
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        progressDialog.dismiss();
                    }
                } else{
                    // Both branches show the same message. It includes the HTTP code, for example
                    // "Error Code: 500".
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                        progressDialog.dismiss();
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                progressDialog.dismiss();
                // String.valueOf makes a null message safe. Messages starting with "Unable to
                // resolve host" or "timeout" are shown as connection problems, and anything else
                // shows its raw text.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }

            }
        });

    }

    /**
     * title is ignored; only desc is shown, always in the error style.
     */
    public void onFailed(String title , String desc) {
        Pop_Snackbar(desc, true);
    }


    /**
     * Shows desc in a long snackbar anchored on ll_itm, red when error is true and green
     * otherwise.
     */
    public void Pop_Snackbar(String desc, boolean error) {
        Snackbar mysnackbar_wifi = Snackbar.make(ll_itm, desc, Snackbar.LENGTH_LONG);
        View sbView = mysnackbar_wifi.getView();
        if (error == true) {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else{
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));

        }
        // The settings action is attached only when desc is exactly this text.
        if (desc.equals("Slow or No Connection")) {
            mysnackbar_wifi.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));

                }
            });

        }
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbarView = mysnackbar_wifi.getView();
        // The cast requires FrameLayout.LayoutParams on the snackbar view. Gravity TOP moves the
        // bar to the top of the screen.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        mysnackbar_wifi.show();
    }
}
