/*
 * Runs the sender check before beneficiaries can be added. On creation it asks the server whether
 * the stored phone number is a verified sender. A verified sender goes straight to
 * add_beneficiary; otherwise the sender is registered with the stored name, the returned sender_id
 * is kept, and the OTP form is shown. Pressing verify sends that OTP with the sender_id for
 * confirmation, so a confirmation is only meaningful after a registration has succeeded. Every
 * request reads the api key, user id and phone from default SharedPreferences and switches the
 * wait view and the OTP form.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class createsender extends AppCompatActivity {
    /**
     * Reassigned at the start of each request method, so every request reads the preference values
     * current at call time.
     */
    SharedPreferences sharedPreferences;
    Button btn_verify;
    EditText et_verify;
    /**
     * Set only when the dmtnew response reports success; until then it is null and is sent as such
     * by confirm_sender.
     */
    String sender_id;
    /**
     * Shown while any of the three requests runs and hidden again by each failure or retry path.
     */
    LinearLayout ll_wait;
    /**
     * Holds the OTP field and verify button; it becomes visible once dmtnew has returned a
     * sender_id, and again after a failed confirmation so the user can retry.
     */
    RelativeLayout ll_signin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createsender);
        btn_verify = findViewById(R.id.btn_verify);
        et_verify = findViewById(R.id.et_verify);
        ll_wait = findViewById(R.id.ll_wait);
        ll_signin = findViewById(R.id.ll_signin);
        // The lookup starts as soon as the views are bound, because every callback touches ll_wait
        // and ll_signin.
        hitapi_getsender();
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP is read here only to reject a blank entry; hitapi_senderverification
                // reads the field again itself when it builds the request.
                String otp = et_verify.getText().toString();
                if(otp.equals("") || otp.equals(null)){
                    // a blank OTP is ignored
                }else {
                    hitapi_senderverification();
                }
            }

        });
    }
    /**
     * Every error path reports through here; with an empty body no message reaches the user, only
     * the callers hide the wait view (and show the OTP form again after a failed verification).
     */
    public void init_error(String message_top,String message_body,String imag_error){
    }
    /**
     * Registers the sender through dmtnew and is reached only from hitapi_getsender, when the
     * customer is unverified or the lookup reports success "false".
     */
    public void hitapi_verifysender() {
        ll_wait.setVisibility(View.VISIBLE);
        // A fresh Retrofit is built per request with no converter, so the reply arrives as a raw
        // ResponseBody and is parsed by hand with JSONObject; Retrofit requires the base URL to
        // end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);
        String userid = sharedPreferences.getString("user_id", null);
        String phone = sharedPreferences.getString("user_phone", null);
        String full_name = sharedPreferences.getString("user_name", null);
        // The stored name is split on single spaces; "First Middle Last" is sent as name "First"
        // and surname "Middle", and any later words are dropped.
        String[] arr = full_name.split(" ");
        String firstName ;
        String lastName;
        // a single-word name is sent as both name and surname
        if (arr.length > 1) {
            firstName = arr[0];
            lastName = arr[1];
        }else{
            firstName = arr[0];
            lastName = arr[0];
        }
        service.dmtnew(apikey,phone,firstName,lastName,userid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body once and closes it, so the text is kept in
                        // resp for parsing.
                        String resp = response.body().string();
                        JSONObject reader = new JSONObject(resp);
                        // getString throws if "success" is missing, which lands in the catch
                        // below; a value other than "true" or "false" matches neither branch and
                        // leaves the wait view visible.
                        String success = reader.getString("success");
                        if(success.equals("true")){
                            // Kept for hitapi_senderverification, which sends it back together
                            // with the OTP.
                            sender_id = reader.getString("sender_id");
                            ll_signin.setVisibility(View.VISIBLE);
                            ll_wait.setVisibility(View.GONE);
                        }else if(success.equals("false")){
                            init_error("An unexpected error has occured.","Error: " + reader.optString("message") + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                            ll_wait.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.","Error: " + e.getMessage() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                        ll_wait.setVisibility(View.GONE);
                    }

                } else if(response.code() == 401){
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                    ll_wait.setVisibility(View.GONE);
                }else{
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                    ll_wait.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                ll_wait.setVisibility(View.GONE);
                // The host-resolution prefix is how a missing network is told apart from
                // other failures.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!","Check Your Network Settings & try again.",getString(R.string.error_nointernet));
                }else{
                    init_error("An unexpected error has occured.","Error Failure: " + t.getMessage() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Starts the flow by asking get_customer whether the phone number is already a sender, and
     * either leaves for add_beneficiary or falls through to registration.
     */
    public void hitapi_getsender() {
        ll_wait.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);
        String userid = sharedPreferences.getString("user_id", null);
        String phone = sharedPreferences.getString("user_phone", null);
        service.get_customer(apikey,phone,userid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject reader = new JSONObject(resp);
                        // Both fields are read before success is checked, so a reply without
                        // "is_verified" throws and reaches the catch even when success is "false".
                        String success = reader.getString("success");
                        String is_verified = reader.getString("is_verified");
                        if(success.equals("true")){
                            if(is_verified.equals("1")){
                                // The screen is started from the application context, which
                                // Android only allows with FLAG_ACTIVITY_NEW_TASK; this activity
                                // is not finished and its wait view stays visible behind it.
                                Intent intent = new Intent(getApplicationContext(), add_beneficiary.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            }else{
                                // A known but unverified customer is registered again through
                                // dmtnew to obtain a sender_id and an OTP.
                                hitapi_verifysender();
                            }
                        }else if(success.equals("false")){
                            // A lookup reporting failure is treated as an unknown customer and
                            // also goes to registration.
                            hitapi_verifysender();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.","Error: " + e.getMessage() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                        ll_wait.setVisibility(View.GONE);
                    }

                } else if(response.code() == 401){
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                    ll_wait.setVisibility(View.GONE);
                }else{
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                    ll_wait.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                ll_wait.setVisibility(View.GONE);
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!","Check Your Network Settings & try again.",getString(R.string.error_nointernet));
                }else{
                    init_error("An unexpected error has occured.","Error Failure: " + t.getMessage() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                }
            }
        });
    }

    /**
     * Confirms the OTP typed into et_verify against the sender_id stored by hitapi_verifysender,
     * and on success moves on to add_beneficiary.
     */
    public void hitapi_senderverification() {
        ll_wait.setVisibility(View.VISIBLE);
        // The OTP form is hidden while the request runs so the button cannot be pressed again; it
        // is shown again unless the server reports the sender verified.
        ll_signin.setVisibility(View.GONE);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);
        String user_id = sharedPreferences.getString("user_id", null);
        String user_phone = sharedPreferences.getString("user_phone", null);
        String otp = et_verify.getText().toString();
        // The phone, user id and api key come from preferences as in the other requests; only
        // sender_id and the OTP come from this screen.
        service.confirm_sender(apikey,user_phone,sender_id,otp,user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject reader = new JSONObject(resp);
                        String success = reader.getString("success");
                        // As in the lookup, a missing "is_verified" throws before success is
                        // examined, and the catch below restores the OTP form.
                        String is_verified = reader.getString("is_verified");
                        if(success.equals("true")){
                            if(is_verified.equals("1")){
                                Intent intent = new Intent(getApplicationContext(), add_beneficiary.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            }else{
                                // Success without verification, such as a wrong OTP, returns the
                                // user to the form to enter the code again.
                                ll_wait.setVisibility(View.GONE);
                                ll_signin.setVisibility(View.VISIBLE);
                            }
                        }else if(success.equals("false")){
                            ll_wait.setVisibility(View.GONE);
                            ll_signin.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.","Error: " + e.getMessage() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                        ll_wait.setVisibility(View.GONE);
                        ll_signin.setVisibility(View.VISIBLE);
                    }

                } else if(response.code() == 401){
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                    ll_wait.setVisibility(View.GONE);
                    ll_signin.setVisibility(View.VISIBLE);
                }else{
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.","Error Code: " + response.code() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                    ll_wait.setVisibility(View.GONE);
                    ll_signin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // Both views are reset before the error is reported, so the user can retry from
                // the form whatever the failure.
                ll_wait.setVisibility(View.GONE);
                ll_signin.setVisibility(View.VISIBLE);
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!","Check Your Network Settings & try again.",getString(R.string.error_nointernet));
                }else{
                    init_error("An unexpected error has occured.","Error Failure: " + t.getMessage() + "\nPlease Try Again later ",getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Form-encoded POST endpoints resolved against the configured base URL; each sends api_key,
     * number and user_id, and the replies are read as raw JSON text.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("get_customer")
        retrofit2.Call<ResponseBody> get_customer(@Field("api_key") String apikey,
                                                  @Field("number") String number,
                                                  @Field("user_id") String userid
        );
        /**
         * Registers the sender under the given name and surname; the caller expects "success" and,
         * on success, "sender_id" in the reply.
         */
        @FormUrlEncoded
        @POST("dmtnew")
        retrofit2.Call<ResponseBody> dmtnew(@Field("api_key") String apikey,
                                                  @Field("number") String number,
                                                  @Field("name") String name,
                                                  @Field("surname") String surname,
                                                  @Field("user_id") String userid
        );
        /**
         * Checks the OTP for a registered sender_id; the caller expects "success" and
         * "is_verified" in the reply, with "1" meaning verified.
         */
        @FormUrlEncoded
        @POST("confirm_sender")
        retrofit2.Call<ResponseBody> confirm_sender(@Field("api_key") String apikey,
                                                @Field("number") String number,
                                                @Field("sender_id") String sender_id,
                                                    @Field("otp") String otp,
                                                @Field("user_id") String userid
        );
    }
}
