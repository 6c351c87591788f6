/*
 * Runs the sign-in and sign-up screen, and starts a banner download for the home screen. onCreate
 * binds the sign-up, OTP and change-password views and begins the asynchronous banner request.
 * onResume then runs inits followed by onClicks, which bind the sign-in views, create the progress
 * dialog and a fresh LoginPresenter, and wire the buttons. Each handler copies text fields into a
 * LoginModel or RegisterModel and passes it to the presenter. The presenter answers through the
 * LoginView callbacks here: progress show/hide, onSuccess opening HomeActivity, onFailed showing a
 * red snackbar, and saving the returned id under "user_id" in default shared preferences.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ForgotPasswordActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.HomeActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.YoutubeConfig;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.login1;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LoginActivity extends AppCompatActivity implements LoginContract.LoginView {
    LoginPresenter loginPresenter;
    /**
     * Created again in inits on every resume; showProgressbar, hideProgressbar and onFailed all
     * dereference it.
     */
    ProgressDialog progressDialog ;
    //Sign In
    public static EditText et_signin_phone,et_signin_password;
    TextView txt_switchto_signup,txt_switchto_signin,txt_reset;
    /**
     * These views are static, so they belong to the class rather than to one activity instance and
     * keep the last values assigned by findViewById.
     */
    public static RelativeLayout ll_signup,ll_signin,ll_verify,ll_changepass;
    public static Button btn_signin,btn_signup,btn_veryfy,btn_verify;
    Button btn_confirmpass;
    EditText new_password,tv_new_confirm_pass;
    //Sign Up
    int selected_padding = 9,unselected_padding = 0;
    /**
     * Selected_type is reset to "Customer" when switching to sign-up; selected_date holds the last
     * date picked in date_picker, formatted as yyyy-MM-dd.
     */
    String Selected_type = "Customer",selected_date="";
    EditText et_signup_name,et_signup_phone,et_signup_email,et_signup_refer,et_signup_password,et_signup_dob;
    public static TextInputLayout ly_otp;
    public static TextInputLayout ly_password;
    EditText et_erfify;
    public static EditText tv_otp;
    Dialog dialog_alert;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DatePicker dialog_date_datePicker;
    public static Button btn_resend,btn_resend1;
    public static LinearLayout ill_verify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        txt_reset=findViewById(R.id.txt_reset);

        ll_verify=findViewById(R.id.ll_verify);
        et_signup_name=findViewById(R.id.et_signup_name);
        et_signup_phone=findViewById(R.id.et_signup_phone);
        et_signup_email=findViewById(R.id.et_signup_email);
        et_signup_refer=findViewById(R.id.et_signup_refer);
        et_signup_password=findViewById(R.id.et_signup_password);
        ly_otp =findViewById(R.id.ly_otp);
        ly_password =findViewById(R.id.ly_password);


        btn_veryfy=findViewById(R.id.btn_veryfy);
        et_signup_dob=findViewById(R.id.et_signup_dob);
        et_erfify=findViewById(R.id.et_erfify);
        tv_otp=findViewById(R.id.tv_otp);
        btn_verify=findViewById(R.id.btn_verify);
        ll_changepass=findViewById(R.id.ll_changepass);
        btn_confirmpass=findViewById(R.id.btn_confirmpass);
        tv_new_confirm_pass=findViewById(R.id.tv_new_confirm_pass);
        new_password=findViewById(R.id.new_password);


        btn_resend=findViewById(R.id.btn_resend);
        btn_resend1=findViewById(R.id.btn_resend1);
        ill_verify=findViewById(R.id.ill_verify);

        // The request runs asynchronously, so the rest of onCreate continues before any banner
        // data arrives.
        hitapi_getAllBanners();

        // The birth-date field is filled only through the picker dialog.
        et_signup_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_picker();
            }
        });
        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });


    }
    /**
     * Shows a date picker dialog whose Submit button writes the chosen date into the birth-date
     * field and selected_date; Cancel just dismisses it.
     */
    public void date_picker()
    {

        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.dialogue_datepicker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
        dialog_date_datePicker = dialog.findViewById(R.id.dialog_date_datePicker);
        // Caps the picker at the current moment, so future birth dates can't be chosen.
        dialog_date_datePicker.setMaxDate(new Date().getTime());
        Calendar calendar = Calendar.getInstance();
        dialog_date_datePicker.setMaxDate(calendar.getTimeInMillis());
        final Button btn_submit = dialog.findViewById(R.id.btn_submit);
        final Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day = dialog_date_datePicker.getDayOfMonth();
                // DatePicker months are zero-based, so March comes back as 2 and becomes 3 here.
                int month = dialog_date_datePicker.getMonth()+1;
                int year = dialog_date_datePicker.getYear();
                String month_new;
                String day_new;
                // Zero-pads month and day; for 5 March 2001 this gives month 3 → "03" and day 5 →
                // "05".
                if(month<10){month_new="0"+month;}else{month_new=""+month;}
                if(day<10){day_new="0"+day;}else{day_new=""+day;}
                // Continuing the example, selected_date becomes "2001-03-05".
                selected_date = year+"-"+month_new+"-"+day_new;
                et_signup_dob.setText(""+selected_date);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void showProgressbar() {
        // Needs inits to have run first, since progressDialog is only created there.
        progressDialog.show();
    }
    @Override
    public void hideProgressbar() {
        progressDialog.dismiss();
    }
    @Override
    public void onSuccess() {
        // Navigates on to HomeActivity; the presenter decides when this is called.
        nextIntent();
    }
    @Override
    public void onFailed(String title, String msg) {
        // The title is not shown; only msg reaches the snackbar. The progress dialog is dismissed
        // first so it doesn't stay up after a failed request.
        hideProgressbar();
        Pop_Snackbar(msg,true);
    }
    /**
     * Shows msg in a long snackbar anchored on the sign-in phone field, red when error is true and
     * dark green otherwise, with white text, placed at the top.
     */
    public void Pop_Snackbar(String msg,boolean error){
        Snackbar snackbar= Snackbar.make(et_signin_phone, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if(error){
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.red));
        }else{
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext() ,R.color.dgreen));
        }
        // The settings action is added only when msg matches this exact text; any other wording,
        // even with a trailing "!", gets no action.
        if(msg.equals("Slow or No Connection")){snackbar.setAction("Check Settings", new View.OnClickListener() {
            @Override
            public void onClick(View view) {  startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
            }
        });}
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext() ,R.color.white));
        View view1 = snackbar.getView();
        // Moves the snackbar to the top by changing the gravity in its FrameLayout layout params.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view1.getLayoutParams();
        params.gravity = Gravity.TOP;
        view1.setLayoutParams(params);
        snackbar.show();
    }
    @Override
    public void saveData(JSONObject data) {
        // Stores the "id" field of the login response as "user_id"; optString yields an empty
        // string when "id" is absent.
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("user_id",data.optString("id"));
        editor.commit();
        editor.apply();
    }

    @Override
    public void saveregData(JSONObject data) {
        // Writes the same "user_id" key as saveData, so a registration overwrites any id stored by
        // an earlier login.
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("user_id",data.optString("id"));
        editor.commit();
        editor.apply();
    }

    @Override
    public void saveBannerData(JSONArray  data) {
        try {
            for (int p=0; p<data.length();p++){
                JSONObject jdt= data.optJSONObject(p);
                String image=jdt.optString("banner_image");
                HomeActivity.banners_ArrayList.add( "http://app-host.example/uploads/"+image);
                // Set inside the loop, so the flag stays false when the array is empty, after
                // hitapi_getAllBanners reset it.
                HomeActivity.banner_loaded = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ",""+e.getMessage());
            onFailed("An unexpected error has occured.","Error: "+e.getMessage()+"\nPlease Try Again later ");
        }
    }

    /**
     * Requests the banner list from the Bannernew endpoint, at the base URL returned by
     * YoutubeConfig.getapiurl(). Retrofit invokes the callback later.
     */
    public void hitapi_getAllBanners(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        LoginContract.Service service = retrofit.create(LoginContract.Service.class);
        // The token is sent as a bearer Authorization header on this single call.
        Call<ResponseBody> call = service.Bannernew("Bearer "+ YoutubeConfig.gettoken());
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Expects a body shaped as {"response":[{"success":"true","data":[...]}]};
                        // a missing key or array makes the getters throw into the catch below.
                        String mydata = response.body().string();
                        JSONObject jsonObject = new JSONObject(mydata);
                        JSONArray jsonArray1 = jsonObject.getJSONArray("response");
                        JSONObject data1 = jsonArray1.optJSONObject(0);
                        // The banner list and flag are cleared before success is checked, so a
                        // "false" reply leaves HomeActivity with no banners.
                        HomeActivity.banner_loaded = false;
                        HomeActivity.banners_ArrayList.clear();
                        String success = data1.getString("success");
                        // success is compared as the string "true"; any other value goes to the
                        // credentials error.
                        if (success.equals("true")) {

                            JSONArray jsonArray = data1.getJSONArray("data");
                            Log.d("Resp: ", "" + jsonArray);
                            saveBannerData(jsonArray);
                        } else {
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                    }
                }
                else {
                    // Any non-2xx status, 401 included, is logged and reported with its numeric
                    // code, e.g. "Error Code: 500".
                    if(response.code() == 401){
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    }else{
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                // String.valueOf turns a null message into "null", so startsWith is never called
                // on null. Host-resolution failures and timeouts get the connection message;
                // anything else shows the raw message.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                }else if(String.valueOf(t.getMessage()).startsWith("timeout")){
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                }else {
                    onFailed("An unexpected error has occured.", "Error Failure: "+t.getMessage());
                }
            }
        });
    }
    public void nextIntent() {
        // The login screen is not finished, so Back from HomeActivity returns here.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
    }
    private void nostatusbar() {
        // Hides the status bar by putting the window in fullscreen mode.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    private void noActionbar() {
    }
    @Override
    protected void onResume() {

        // inits must precede onClicks, because the handlers are attached to views and a presenter
        // that inits assigns.
        inits();
        onClicks();
        super.onResume();
    }
    private void onClicks() {
        // Opens login1 and finishes this activity, so it leaves the back stack.
        txt_switchto_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, login1.class);
                startActivity(intent);
                finish();
            }
        });
        txt_switchto_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the sign-in panel for the sign-up panel without starting a new screen.
                ll_signin.setVisibility(View.GONE);
                ll_signup.setVisibility(View.VISIBLE);
                Selected_type = "Customer";
            }
        });

        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a login with an empty OTP field; the presenter's onLoginClick handles the
                // request.
                String phone=et_signin_phone.getText().toString();
                String pass=et_signin_password.getText().toString();
                LoginModel loginModel=new LoginModel(phone,pass,"");

                loginPresenter.onLoginClick(loginModel);

            }
        });

        btn_resend1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats exactly what btn_signin sends, so tapping it triggers another login
                // request for the same phone and password.
                String phone=et_signin_phone.getText().toString();
                String pass=et_signin_password.getText().toString();
                LoginModel loginModel=new LoginModel(phone,pass,"");
                loginPresenter.onLoginClick(loginModel);
            }
        });

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same phone and password as sign-in, plus the OTP typed into tv_otp, handed to
                // onVerifyClick.
                String phone=et_signin_phone.getText().toString();
                String pass=et_signin_password.getText().toString();
                String otp=tv_otp.getText().toString();
                LoginModel loginModel=new LoginModel(phone,pass,otp);
                loginPresenter.onVerifyClick(loginModel);
            }
        });
        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=et_signup_name.getText().toString();
                String mobile=et_signup_phone.getText().toString();
                String pass=et_signup_password.getText().toString();
                String refer=et_signup_refer.getText().toString();
                String dob=et_signup_dob.getText().toString();
                String email=et_signup_email.getText().toString();
                // The OTP is empty here, which requests a code, while btn_veryfy sends the typed one
                // for registration.
                RegisterModel registerModel=new RegisterModel(email,pass,name,dob,mobile,"","customer",refer);
                loginPresenter.onSendOtpClick(registerModel);
            }
        });


        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same empty-OTP RegisterModel as btn_resend, so the first sign-up tap
                // and a resend issue the same request.
                String name=et_signup_name.getText().toString();
                String mobile=et_signup_phone.getText().toString();
                String pass=et_signup_password.getText().toString();
                String refer=et_signup_refer.getText().toString();
                String dob=et_signup_dob.getText().toString();
                String email=et_signup_email.getText().toString();
                RegisterModel registerModel=new RegisterModel(email,pass,name,dob,mobile,"","customer",refer);
                loginPresenter.onSendOtpClick(registerModel);
            }
        });


        btn_veryfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this handler fills the OTP slot, from et_erfify, and calls onRegisterClick
                // rather than onSendOtpClick.
                String name=et_signup_name.getText().toString();
                String mobile=et_signup_phone.getText().toString();
                String pass=et_signup_password.getText().toString();
                String refer=et_signup_refer.getText().toString();
                String dob=et_signup_dob.getText().toString();
                String email=et_signup_email.getText().toString();
                String otp=et_erfify.getText().toString();
                RegisterModel registerModel=new RegisterModel(email,pass,name,dob,mobile,otp,"customer",refer);
                loginPresenter.onRegisterClick(registerModel);
            }
        });

    }
    @Override
    public void onBackPressed() {
        // After the default back handling, opens login1 and finishes this screen.
        super.onBackPressed();
            Intent intent = new Intent(this, login1.class);
            startActivity(intent);
            finish();



    }
    /**
     * The View parameter matches a click-handler signature; both password fields are passed
     * unchanged to the presenter.
     */
    public void onClickbtn_confirmpass(View view) {
        String pass=new_password.getText().toString();
        String pass1=tv_new_confirm_pass.getText().toString();
        loginPresenter.onLoginClickchange(pass,pass1);

    }
    /**
     * Stores a fixed user id "1" and the given user type, then opens HomeActivity without a server
     * call.
     */
    public void dummy_intent(String type) {
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("user_id","1");
        editor.putString("user_type",type);
        editor.commit();
        editor.apply();
        Intent intent=new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
    private void inits() {
        noActionbar();
        nostatusbar();
        // A new progress dialog and presenter are created on every resume, replacing the previous
        // ones.
        progressDialog = new ProgressDialog(this);
        loginPresenter=new LoginPresenter(this);
        //Sign In
        et_signin_phone=findViewById(R.id.et_signin_phone);
        et_signin_password=findViewById(R.id.et_signin_password);
        txt_switchto_signup=findViewById(R.id.txt_switchto_signup);
        txt_switchto_signin=findViewById(R.id.txt_switchto_signin);
        ll_signup=findViewById(R.id.ll_signup);
        ll_signin=findViewById(R.id.ll_signin);
        btn_signin=findViewById(R.id.btn_signin);
        btn_signup=findViewById(R.id.btn_signup);

    }


    /**
     * Shows a cancelable dialog with the given title and description; its button closes the dialog
     * and then calls FindNOpenCBS.
     */
    public void showloader_success(String title, String desc) {
        dialog_alert = new Dialog(LoginActivity.this);
        dialog_alert.setContentView(R.layout.dialog_seller);
        dialog_alert.show();
        dialog_alert.setCancelable(true);
        dialog_alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_dial_subtitle = dialog_alert.findViewById(R.id.tv_dial_subtitle);
        TextView tv_dial_desc = dialog_alert.findViewById(R.id.tv_dial_desc);
        tv_dial_subtitle.setText(title);
        tv_dial_desc.setText(desc);
        final Button btn = dialog_alert.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_alert.dismiss();
                FindNOpenCBS();
            }
        });

    }
    // Opens the companion app if installed, otherwise its store page
    public void FindNOpenCBS() {
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launchable activity, so
        // the exception is thrown by hand to reuse the store-page fallback.
        try {
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.kitchen.utensils.shopping.cbs");
            if (launchIntent != null) {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(launchIntent);
            } else {
                throw new PackageManager.NameNotFoundException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.kitchen.utensils.shopping.cbs"));
            startActivity(intent);
        }
    }
}
