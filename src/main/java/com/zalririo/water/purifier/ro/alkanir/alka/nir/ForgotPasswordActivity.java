/*
 * Collects a phone number, posts it as a form field to the server's forgotpassword endpoint and
 * reacts to the JSON reply. The click handler refuses an empty field, then hitapi_forgotpassword
 * shows a modal progress dialog, sends the request asynchronously and dismisses the dialog in both
 * callbacks. On success it shows a toast and closes the screen; a server message, a parse problem
 * or a network failure is shown as an error on the phone field instead.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Asks the server to reset a forgotten password, then returns to LoginActivity: the next sign-in
 * with that phone gets an OTP, which leads to its change-password panel.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    /**
     * Retrofit turns this into a form-encoded POST to forgotpassword, relative to the base URL,
     * with the phone sent as the field named phone; the reply comes back unparsed.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("forgotpassword")
        Call<ResponseBody> forgotpassword(@Field("phone") String phone);
    }
    EditText et_phone;
    Button btn_send;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        et_phone = findViewById(R.id.et_phone);
        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is refused; spaces or a malformed number are sent as typed
                // and left for the server to reject.
                if (et_phone.getText().toString().isEmpty()) {
                    et_phone.setError("Please enter the Phone");
                } else {
                    hitapi_forgotpassword(et_phone.getText().toString());
                }
            }
        });
    }

    public void hitapi_forgotpassword(String phone) {
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Please Wait.");
        progressDialog.show();
        // A new Retrofit is built per request with no converter, so the body can only be read as a
        // raw ResponseBody and is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        service.forgotpassword(phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    // Expects {"response":[{"success":...,"message":...}]}; a missing key or array
                    // element throws, and for a non-2xx reply body() is null, so both end in the
                    // catch below.
                    JSONObject reply = new JSONObject(response.body().string()).getJSONArray("response").getJSONObject(0);
                    if (reply.getString("success").equals("true")) {
                        Toast.makeText(getApplicationContext(), "Sign in with your phone to get the OTP.", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        et_phone.setError(reply.getString("message"));
                    }
                } catch (Exception e) {
                    et_phone.setError("An unexpected error has occured.");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // onFailure covers transport problems only, so every such case is reported as a
                // connection error whatever its cause.
                et_phone.setError("Slow or No Connection!");
            }
        });
    }

    public void goBack(View view) {
        finish();
    }
}
