/*
 * Runs the sign-in, registration and password-change steps of an Android login screen. Click
 * handlers first check the input from LoginModel or RegisterModel and report the first problem to
 * the LoginView; otherwise they start an asynchronous Retrofit request. Each hitapi_ method builds
 * its own OkHttp client and Retrofit instance, enqueues one call, and parses a reply shaped as
 * {"response":[{"success":..., "data":[...]}]}. It then either hands the first data object to the
 * view or switches the static panels and buttons of LoginActivity. The static fields userid, otp
 * and otplogin carry values between steps: onLoginClick must run before onLoginClickchange,
 * because the latter sends the stored userid.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.YoutubeConfig;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements LoginListener so success and failure can be forwarded to the view. All user-visible
 * results go through loginView or through static LoginActivity widgets.
 */
public class LoginPresenter implements LoginContract.LoginListener {
    /**
     * Holds the "otp" value from the last login reply. An empty value selects the password step
     * and a value longer than one character selects the OTP step; any other value leads to
     * sign-up.
     */
    public static String otplogin ;
    /**
     * Set from the "OTP" key of a successful send-OTP reply. Because it is static, it outlives
     * this presenter and each successful send overwrites it.
     */
    public static String otp ;
    /**
     * Holds the username from the last onLoginClick that passed validation. hitapi_changepass is
     * later called with this value, so it stays null until a login attempt has been made.
     */
    public static String userid ;

    /**
     * Receives every progress, success, failure and saved-data call made by this presenter.
     */
    private LoginContract.LoginView loginView;
    private LoginContract.LoginListener loginListener;

    /**
     * Only the view is supplied; the request and validation methods below report to it and nowhere
     * else.
     */
    public LoginPresenter(LoginContract.LoginView loginView) {
        this.loginView = loginView;
        this.loginListener=loginListener;
    }



    /**
     * Hides the progress bar before forwarding, so the spinner started by a click handler is gone
     * when the view reacts.
     */
    @Override
    public void onSuccess() {
        loginView.hideProgressbar();
        loginView.onSuccess();

    }


    /**
     * Unlike onSuccess, this does not hide the progress bar; it only passes the title and message
     * through.
     */
    @Override
    public void onFailed(String title,String msg) {
        loginView.onFailed(title,msg);
    }

    public void Login(LoginModel loginModel) {
    }

    /**
     * Shows progress, then validates. When validation passes, the username is stored in the static
     * userid before the request goes out, so a later password change can use it.
     */
    public void onLoginClick(LoginModel loginModel) {
        loginView.showProgressbar();
        // hasError has already shown its message through the view, so this only stops the flow.
        if (hasError(loginModel))
            return;
        else {
            userid =loginModel.getUsername();
            hitapi_login(loginModel.getUsername(), loginModel.getPassword());
        }
    }
    /**
     * Has three outcomes. If validation fails, the method stops. If an OTP was typed, it switches
     * to the password-change panel without any network call. If not, it signs in with the password
     * through hitapi_loginpass. For example, OTP "1234" with an empty password passes
     * hasVerifyError and opens the change panel.
     */
    public void onVerifyClick(LoginModel loginModel) {
        loginView.showProgressbar();
        if (hasVerifyError(loginModel))
            return;
        else if(!TextUtils.isEmpty(loginModel.getotp())){
            // Any non-empty OTP opens this panel. The change request later sends the text of
            // LoginActivity.tv_otp along with the new password.
            LoginActivity.ll_changepass.setVisibility(View.VISIBLE);
            LoginActivity.ll_signin.setVisibility(View.GONE);
            loginView.hideProgressbar();

        }
        else {
            hitapi_loginpass(loginModel.getUsername(), loginModel.getPassword());
        }
    }
    /**
     * Validates the new password pair, then changes the password for the static userid set earlier
     * by onLoginClick.
     */
    public void onLoginClickchange(String password,String cpass) {
        loginView.showProgressbar();
        if (hasErrorpass(password,cpass))
            return;
        else {

            // The first argument is the stored userid, not a value from the form.
            hitapi_changepass(userid, password);
        }

    }
    /**
     * Only reports problems; when the pair is valid it makes no request. It requires more than 3
     * characters, while hasErrorpass only rejects fewer than 3. So "abc" (length 3) fails here but
     * passes hasErrorpass.
     */
    public void changepass(String password, String cpass) {
        loginView.showProgressbar();

        if(password.length()>3)
        {
            if (password.equals(cpass))
            {}
            else
            {
                loginView.onFailed("Confirm Password", "Please Check Conform Password");
            }
        }
        else
        {

            loginView.onFailed("Password is very weeek.", "Password is very weeek.");
        }
    }
    /**
     * Uses the same validation as onSendOtpClick. The OTP entered by the user is checked later,
     * inside hitapi_register.
     */
    public void onRegisterClick(RegisterModel registerModel) {
        loginView.showProgressbar();
        if (hasRegError(registerModel))
            return;
        else
            hitapi_register(registerModel.getUser_name(), registerModel.getPhone(),
                    registerModel.getUser_password(), registerModel.getReferalCode(),
                    registerModel.getUser_email(), registerModel.getUser_otp());
    }

    /**
     * Requires the full registration form even though hitapi_sendotp only sends the email and
     * phone.
     */
    public void onSendOtpClick(RegisterModel registerModel) {
        loginView.showProgressbar();
        if (hasRegError(registerModel))
            return;
        else
            hitapi_sendotp(registerModel.getUser_name(), registerModel.getPhone(),
                    registerModel.getUser_password(), registerModel.getReferalCode(),
                    registerModel.getUser_email(), registerModel.getUser_otp());
    }



    /**
     * Checks name, password, phone and email in that order and stops at the first empty one, so
     * the user sees one message at a time. TextUtils.isEmpty treats null and "" alike, so an unset
     * field fails the same way as a blank one.
     */
    private boolean hasRegError(RegisterModel registerModel) {
        String uname=registerModel.getUser_name();
        String pwd=registerModel.getUser_password();
        String phone=registerModel.getPhone();
        String dob=registerModel.getUser_dob();
        String email=registerModel.getUser_email();
        String otp=registerModel.getUser_otp();

        if(TextUtils.isEmpty(uname)){
            loginView.onFailed("Name can't be empty","Please enter your Name");
            return true;
        }

        if(TextUtils.isEmpty(pwd)){
            loginView.onFailed("Password can't be empty","Please enter the Password");
            return true;
        }
        if(TextUtils.isEmpty(phone)){
            loginView.onFailed("Phone can't be empty","Please enter the Phone");
            return true;
        }
        if(TextUtils.isEmpty(email)){
            loginView.onFailed("Email can't be empty","Please enter the Email");
            return true;
        }


        return false;
    }

    /**
     * Only the username is required here; the password field is not checked at this step.
     */
    private boolean hasError(LoginModel loginModel) {
        String uname=loginModel.getUsername();
        String pwd=loginModel.getPassword();

        if(TextUtils.isEmpty(uname)){
            loginView.onFailed("Name can't be empty","Please enter your phone");
            return true;
        }
        return false;
    }

    /**
     * Checks in this order: empty new password, empty confirmation, mismatch, then length. For
     * example, "ab" and "ab" pass the first three checks and fail on length, while "abc" and "abc"
     * pass.
     */
    private boolean hasErrorpass(String pwd,String cpass) {

        if(TextUtils.isEmpty(pwd)){
            loginView.onFailed("Password can't be empty","Please Enter New Password");
            return true;
        }

        if(TextUtils.isEmpty(cpass)){
            loginView.onFailed("Confirm password","Please Enter Confirm password ");
            return true;
        }
        // pwd is known to be non-null here because the isEmpty check above returned first, so
        // equals cannot throw.
        if(!pwd.equals(cpass))
        {
            loginView.onFailed("Confirm Password","Confirm Password is not matched.");
            return true;
        }
        // The bound is exclusive: exactly 3 characters is accepted.
        if(pwd.length()<3)
        {
            loginView.onFailed("Password","Password is very week.");
            return true;
        }

        return false;
    }



    /**
     * Needs a username and at least one of OTP or password. For example, an empty OTP with
     * password "x" passes, and onVerifyClick then signs in with the password.
     */
    private boolean hasVerifyError(LoginModel loginModel) {
        String uname=loginModel.getUsername();
        String pwd=loginModel.getPassword();
        String otp=loginModel.getotp();

        if(TextUtils.isEmpty(uname)){
            loginView.onFailed("Name can't be empty","Please enter your phone");
            return true;
        }

        // Fails only when both are empty. An OTP alone sends onVerifyClick down the panel-switch
        // path, and a password alone sends it down the password-login path.
        if(TextUtils.isEmpty(otp) && TextUtils.isEmpty(pwd)){
            loginView.onFailed("Name can't be empty","Please Enter password ");
            return true;
        }

        return false;
    }
    /**
     * Registers the user in one request that carries the OTP. Without an OTP no request is made
     * and the mismatch message is shown directly.
     */
    public void hitapi_register(final String userName, final String phone,
                                final String password, final String referalCode, final String email,
                                final String otpCode){
        if(!TextUtils.isEmpty(otpCode)) {
            // Connect timeout is 6 minutes. Read and write timeouts are 100 seconds here, against
            // 30 and 15 seconds in the other requests.
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .connectTimeout(6, TimeUnit.MINUTES) // connect timeout
                    .readTimeout(100, TimeUnit.SECONDS) // socket timeout
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .build();

            // The base URL comes from YoutubeConfig.getapiurl(); RegisterContract.Service supplies
            // the endpoint paths.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(YoutubeConfig.getapiurl())
                    .client(okClient)
                    .build();
            RegisterContract.Service service = retrofit.create(RegisterContract.Service.class);
            Log.e("username: ", userName);
            Log.e("phone: ", phone);
            Log.e("referalCode: ", referalCode);

            // Retrofit binds arguments by position, so this order must match the parameter order
            // of RegisterContract.Service.register.
            Call<ResponseBody> call = service.register(email, password, userName, phone, otpCode, referalCode);
            // enqueue runs the request off the calling thread. On Android, Retrofit delivers the
            // callbacks on the main thread by default, which is why the handlers below can update
            // views directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // isSuccessful covers only 2xx codes; every other code falls through to the
                    // branches further down.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads and closes the body, so it can be read only once.
                            String responseText = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseText);
                            Log.d("Resp: ", "" + jsonResponse);
                            // getJSONArray throws if "response" is missing. optJSONObject(0)
                            // returns null for an empty array, so getString then throws
                            // NullPointerException. Both are caught by the catch below.
                            JSONArray results = jsonResponse.getJSONArray("response");
                            JSONObject responseObj = results.optJSONObject(0);
                            String strstatus = responseObj.getString("success");
                            // The flag is compared as text. Android's getString turns a JSON
                            // boolean true into "true", so either form of the flag passes.
                            Boolean bsuccess = strstatus.equals("true");
                            if (bsuccess) {
                                JSONArray arrdata = responseObj.getJSONArray("data");
                                Log.d("Resp_success: ", "" + arrdata);
                                if (arrdata.length() > 0) {
                                    JSONObject dataObj = arrdata.optJSONObject(0);
                                    // Calls the view's onSuccess directly instead of this class's
                                    // onSuccess, so hideProgressbar is not called on this path.
                                    loginView.saveregData(dataObj);
                                    loginView.onSuccess();
                                } else {
                                    loginView.hideProgressbar();
                                    loginView.onFailed("Invalid Credentials", "Please Re-check & try again");
                                }

                            } else {
                                // Any success value other than "true" is shown as an OTP mismatch.
                                loginView.onFailed("OTP not matched !", "OTP not matched.");
                            }
                        } catch (Exception e) {
                            // Catches JSON errors, a null first element and I/O errors from
                            // reading the body, and shows the exception message to the user.
                            e.printStackTrace();
                            Log.i("Resp Exc: ", "" + e.getMessage());
                            loginView.onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        }


                    } else if (response.code() == 401) {
                        // 401 has its own branch but produces the same log line and message as any
                        // other non-2xx code.
                        Log.i("Resp Exc: ", "" + response.code());
                        loginView.onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        loginView.onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    }
                }

                // Called when no HTTP response arrived. String.valueOf turns a null message into
                // "null", so the prefix checks cannot throw.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i("Resp onFailure: ", "" + t.getMessage());
                    // DNS failures and messages starting with "timeout" both get the connection
                    // message; all other failures show the raw message.
                    if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                        loginView.onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                    } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                        loginView.onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                    } else {
                        loginView.onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                    }
                }
            });
        }
        else
        {
            loginView.onFailed("OTP not matched !","OTP not matched.");
        }
    }

    /**
     * Asks the server to send an OTP for the given email and phone. On success it stores the OTP,
     * moves to the verify panel, and starts a 15-second lock on the resend button.
     */
    public void hitapi_sendotp(final String userName, final String phone,
                               final String password, final String referalCode, final String email,
                               final String otpCode){
        // Connect timeout is 6 minutes, read timeout 30 seconds and write timeout 15 seconds, the
        // same values used by the login and password requests.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES) // connect timeout
                .readTimeout(30, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        RegisterContract.Service service = retrofit.create(RegisterContract.Service.class);
        
        Log.e("mobileno: ", phone);
        Log.e("emailid: ", email);
      
        // Only the email and phone are sent; the other parameters are not used in the request.
        Call<ResponseBody> call = service.sendotp( email, phone);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String responseText = response.body().string();
                        JSONObject jsonResponse = new JSONObject(responseText);
                        Log.d("Resp: ", "" + jsonResponse);
                        JSONArray results = jsonResponse.getJSONArray("response");
                        JSONObject responseObj = results.optJSONObject(0);
                        String strstatus = responseObj.getString("success");
                        Boolean bsuccess = strstatus.equals("true");
                        if (bsuccess) {
                            JSONArray arrdata = responseObj.getJSONArray("data");
                            Log.d("Resp_success: ", "" + arrdata);
                            if (arrdata.length() > 0) {
                                JSONObject dataObj = arrdata.optJSONObject(0);
                                // getString throws if "OTP" is missing. The exception is caught
                                // below, and then none of the panel switching happens.
                                otp=dataObj.getString("OTP");
                                // Shows only the verify panel, hiding both the sign-in and sign-up
                                // panels.
                                LoginActivity.ll_verify.setVisibility(View.VISIBLE);
                                LoginActivity.ll_signin.setVisibility(View.GONE);
                                LoginActivity.ll_signup.setVisibility(View.GONE);

                                // Disabled first so the button cannot be tapped again during the
                                // delay.
                                LoginActivity.btn_resend.setEnabled(false);

                                Timer buttonTimer = new Timer();
                                // postDelayed runs the Runnable on the button's UI thread after
                                // 15000 ms (15 seconds), then makes the button visible and enabled
                                // again.
                                LoginActivity.btn_resend.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoginActivity.btn_resend.setVisibility(View.VISIBLE);
                                        LoginActivity.btn_resend.setEnabled(true);
                                    }
                                }, 15000);

                                loginView.hideProgressbar();
                               
                            } else {
                            	// A successful reply with an empty data array is shown as an
                            	// existing mobile number or email.
                            	loginView.onFailed("Mobile Number OR Email Already Exists", "Please Re-check & try again");
                            }

                        } else {
                        	if(strstatus.equals("true"))
                            {
                            	loginView.onFailed(responseObj.getString("message"), responseObj.getString("message"));
                            }
                            else
                            {
     
                            	// A success value that is not "true" reaches this branch and shows
                            	// the existing-number-or-email message.
                            	loginView.onFailed("Mobile Number OR Email Already Exists", "Mobile Number OR Email Already Exists");
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        // Parsing and read errors end here with the exception message and a retry
                        // hint.
                        loginView.onFailed("An unexpected error has occured.", "Error: " + e.getMessage()+ "\nPlease Try Again later ");
                    }


                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed( "An unexpected error has occured.","Error Code: "+response.code() +"\nPlease Try Again later ");
                } else {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed("An unexpected error has occured.", "Error Code: "+response.code() +"\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                // The network failure mapping is the same as in hitapi_register.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else if(String.valueOf(t.getMessage()).startsWith("timeout")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else {
                	loginView.onFailed( "An unexpected error has occured.","Error Failure: " + t.getMessage());
                }
            }
        });
    }
    /**
     * Works out the next sign-in step from the reply rather than signing the user in. It uses the
     * "otp" value and whether data is empty to pick the password step, the OTP step or the sign-up
     * panel.
     */
    public void hitapi_login(String name, String mpin){

        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES) // connect timeout
                .readTimeout(30, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        LoginContract.Service service = retrofit.create(LoginContract.Service.class);
        Log.e("username: ", name);

        Call<ResponseBody> call = service.login(name, "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String responseText = response.body().string();
                        JSONObject jsonResponse = new JSONObject(responseText);
                        Log.d("Resp: ",""+jsonResponse);
                        JSONArray results = jsonResponse.getJSONArray("response");
                        JSONObject responseObj = results.optJSONObject(0);
                        String strstatus = responseObj.getString("success");
                        Boolean bsuccess = strstatus.equals("true");
                        if(bsuccess) {
                            JSONArray arrdata=responseObj.getJSONArray("data");
                            Log.d("Resp_success: ",""+arrdata);
                            if(arrdata.length()>0) {
                                // Read from the response object itself, not from the first data
                                // element as the other requests do. getString throws if the key is
                                // missing, and that is handled by the catch below.
                                otplogin=responseObj.getString("otp");

                                // An empty value means the password step. The password field is
                                // shown, the verify button is relabelled "Sign In", and the OTP
                                // text is cleared so onVerifyClick takes the password path.
                                if(otplogin.equals("")) {


                                    LoginActivity.ly_password.setVisibility(View.VISIBLE);
                                    LoginActivity.btn_signin.setVisibility(View.GONE);
                                    LoginActivity.btn_verify.setVisibility(View.VISIBLE);
                                    LoginActivity.ill_verify.setVisibility(View.VISIBLE);
                                    LoginActivity.btn_resend1.setVisibility(View.GONE);

                                    LoginActivity.btn_verify.setText("Sign In");
                                    LoginActivity.tv_otp.setText("");

                                    loginView.hideProgressbar();
                                }
                                else if(otplogin.length()>1) {


                                    // Shows the OTP field together with the verify button. The
                                    // resend button stays hidden and disabled until the delayed
                                    // Runnable below runs.
                                    LoginActivity.ly_otp.setVisibility(View.VISIBLE);
                                    LoginActivity.btn_signin.setVisibility(View.GONE);
                                    LoginActivity.btn_verify.setVisibility(View.VISIBLE);
                                    LoginActivity.ill_verify.setVisibility(View.VISIBLE);
                                    LoginActivity.btn_resend1.setVisibility(View.GONE);
                                    LoginActivity.btn_resend1.setEnabled(false);
                                    Timer buttonTimer = new Timer();
                                    // Runs on the UI thread after 15000 ms and brings back the
                                    // resend button for the OTP step.
                                    LoginActivity.btn_resend1.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoginActivity.btn_resend1.setVisibility(View.VISIBLE);
                                            LoginActivity.btn_resend1.setEnabled(true);
                                        }
                                    }, 15000);

                                    loginView.hideProgressbar();

                                }
                                else
                                {

                                    // Reached only when the value is exactly one character long.
                                    // The sign-up panel replaces the sign-in panel and no failure
                                    // message is shown.
                                    LoginActivity.ll_signup.setVisibility(View.VISIBLE);
                                    LoginActivity.ll_signin.setVisibility(View.GONE);

                                    loginView.hideProgressbar();
                                }
                            }
                            else
                            {

                                // An empty data array also opens sign-up instead of showing an
                                // error.
                                LoginActivity.ll_signup.setVisibility(View.VISIBLE);
                                LoginActivity.ll_signin.setVisibility(View.GONE);

                                loginView.hideProgressbar();

                            }
                        }
                        else
                        {

                            // A success value other than "true" also opens the sign-up panel,
                            // again without calling onFailed.
                            LoginActivity.ll_signup.setVisibility(View.VISIBLE);
                            LoginActivity.ll_signin.setVisibility(View.GONE);

                            loginView.hideProgressbar();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Log.i("Resp Exc: ",""+e.getMessage());
                        loginView.onFailed( "An unexpected error has occured.","Error: " + e.getMessage()+ "\nPlease Try Again later ");
                    }


                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed( "An unexpected error has occured.","Error Code: "+response.code() +"\nPlease Try Again later ");
                } else {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed("An unexpected error has occured.", "Error Code: "+response.code() +"\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                // The network failure mapping is the same as in the other requests.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else if(String.valueOf(t.getMessage()).startsWith("timeout")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else {
                	loginView.onFailed( "An unexpected error has occured.","Error Failure: " + t.getMessage());
                }
            }
        });
    }


    /**
     * Signs in with a username and password. On success the first data object goes to
     * loginView.saveData, then to the view's onSuccess.
     */
    public void hitapi_loginpass(String name, String mpin){

        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES) // connect timeout
                .readTimeout(30, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        LoginContract.Service service = retrofit.create(LoginContract.Service.class);
        Log.e("username: ", name);

        // Here the password parameter is sent as given, in the second position of
        // LoginContract.Service.loginpass.
        Call<ResponseBody> call = service.loginpass(name, mpin);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String responseText = response.body().string();
                        JSONObject jsonResponse = new JSONObject(responseText);
                        Log.d("Resp: ",""+jsonResponse);
                        JSONArray results = jsonResponse.getJSONArray("response");
                        JSONObject responseObj = results.optJSONObject(0);
                        String strstatus = responseObj.getString("success");
                        Boolean bsuccess = strstatus.equals("true");
                        if(bsuccess) {
                            JSONArray arrdata=responseObj.getJSONArray("data");
                            Log.d("Resp_success: ",""+arrdata);
                            if(arrdata.length()>0) {
                                JSONObject dataObj = arrdata.optJSONObject(0);
                                // Saved before onSuccess so the view already has the user data
                                // when it reacts to success.
                                loginView.saveData(dataObj);
                                loginView.onSuccess();
                            }
                            else
                            {
                                // An empty data array and a success value other than "true" both
                                // report an incorrect password, then hide the progress bar.
                                loginView.onFailed("Incorrect Password", "Please Check Your Password.");
                                loginView.hideProgressbar();
                            }
                        }
                        else
                        {
                            // The branch keeps the same message and order as the empty-data case
                            // above: failure message first, then hide the progress bar.
                            loginView.onFailed("Incorrect Password", "Please Check Your Password.");
                            loginView.hideProgressbar();

                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Log.i("Resp Exc: ",""+e.getMessage());
                        loginView.onFailed( "An unexpected error has occured.","Error: " + e.getMessage()+ "\nPlease Try Again later ");
                    }


                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed( "An unexpected error has occured.","Error Code: "+response.code() +"\nPlease Try Again later ");
                } else {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed("An unexpected error has occured.", "Error Code: "+response.code() +"\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else if(String.valueOf(t.getMessage()).startsWith("timeout")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else {
                	// Other transport failures show the raw throwable message.
                	loginView.onFailed( "An unexpected error has occured.","Error Failure: " + t.getMessage());
                }
            }
        });
    }
    /**
     * Changes the password and signs the user in with the returned data. The name argument is the
     * static userid from the last onLoginClick.
     */
    public void hitapi_changepass(String name, String mpin){

        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES) // connect timeout
                .readTimeout(30, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        LoginContract.Service service = retrofit.create(LoginContract.Service.class);
        Log.e("username: ", name);

        // The OTP is taken from the text of LoginActivity.tv_otp when the request is built, not
        // from the static otp field.
        Call<ResponseBody> call = service.changepassword(name, mpin, LoginActivity.tv_otp.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String responseText = response.body().string();
                        JSONObject jsonResponse = new JSONObject(responseText);
                        Log.d("Resp: ",""+jsonResponse);
                        JSONArray results = jsonResponse.getJSONArray("response");
                        JSONObject responseObj = results.optJSONObject(0);
                        String strstatus = responseObj.getString("success");
                        Boolean bsuccess = strstatus.equals("true");
                        if(bsuccess) {
                            JSONArray arrdata=responseObj.getJSONArray("data");
                            Log.d("Resp_success: ",""+arrdata);
                            if(arrdata.length()>0) {
                                JSONObject dataObj = arrdata.optJSONObject(0);
                                // On success the returned user data is saved just as in a password
                                // sign-in, so the user ends up signed in.
                                loginView.saveData(dataObj);
                                loginView.onSuccess();
                            }
                            else
                            {
                                // The title is shown with an empty message.
                                loginView.onFailed("User Data Not Available","");
                                loginView.hideProgressbar();
                            }
                        }
                        else
                        {
                            // A success value other than "true" is reported as invalid credentials
                            // and the progress bar is hidden.
                            loginView.onFailed("Invalid Credentials", "Please Re-check & try again");
                            loginView.hideProgressbar();

                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Log.i("Resp Exc: ",""+e.getMessage());
                        // Parsing and read errors show the exception message, as in the other
                        // requests.
                        loginView.onFailed( "An unexpected error has occured.","Error: " + e.getMessage()+ "\nPlease Try Again later ");
                    }


                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed( "An unexpected error has occured.","Error Code: "+response.code() +"\nPlease Try Again later ");
                } else {
                    Log.i("Resp Exc: ",""+response.code());
                    loginView.onFailed("An unexpected error has occured.", "Error Code: "+response.code() +"\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                // Network failures are mapped by message prefix, as in the other requests.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else if(String.valueOf(t.getMessage()).startsWith("timeout")){
                	loginView.onFailed( "Slow or No Connection!","Check Your Network Settings & try again.");
                }else {
                	loginView.onFailed( "An unexpected error has occured.","Error Failure: " + t.getMessage());
                }
            }
        });
    }




}
