/*
 * Collects a vendor application from a form and posts it as a form-encoded request, then reports
 * the outcome in dialogs or a snackbar. onCreate binds the form's views and wires the submit
 * button to hitapi_VenderApplication. That method shows the loader, reads every input as text,
 * turns the bulk checkbox into "Y" or "N" and enqueues the call. The Retrofit callback either
 * opens the success dialog, whose button leads to HomeActivity, or routes to onFailed, which
 * dismisses the loader and shows a red snackbar pinned to the top. Both dialogs are created once
 * in onCreate and reused on every submit.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class VendorApplicationActivity extends AppCompatActivity {

    /**
     * The eleven inputs whose text is sent, in this order, as the request's form fields; an empty
     * input goes out as an empty string.
     */
    EditText  vendor_name, vondor_gstennumber,  vondor_pannumber,  vendor_shop_firm_name, vendor_product_link, vondor_category, vondor_mobile,vondor_pincode, vondor_address, vondor_enquery, vondor_email;
    SharedPreferences sharedPreferences;
    Button btn_submit;
    Dialog dialog_loader, dialog_success;
    CheckBox chkterms,chkbulk;
    /**
     * Set again on each submit from the bulk checkbox's state at that moment and sent as the
     * bulkstatus field.
     */
    String bulkStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_application);

        btn_submit = findViewById(R.id.btn_submit);

        vendor_name = findViewById(R.id.vendor_name);
        vondor_gstennumber = findViewById(R.id.vondor_gstennumber);
        vondor_pannumber = findViewById(R.id.vondor_pannumber);
        vendor_shop_firm_name = findViewById(R.id.vendor_shop_firm_name);
        vendor_product_link = findViewById(R.id.vendor_product_link);
        vondor_category = findViewById(R.id.vondor_category);
        vondor_mobile = findViewById(R.id.vondor_mobile);
        vondor_pincode = findViewById(R.id.vondor_pincode);
        vondor_address = findViewById(R.id.vondor_address);
        vondor_enquery = findViewById(R.id.vondor_enquery);
        vondor_email = findViewById(R.id.vondor_email);
        chkterms = findViewById(R.id.checkbox_terms);

        // Both dialogs are built once here and receive their layouts only when shown, so the show
        // methods must not run before onCreate.
        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);

        chkbulk = findViewById(R.id.checkbulk);
        // Each click starts a new request, and the loader dialog sits over the form while it runs.
        btn_submit.setOnClickListener(v -> hitapi_VenderApplication());

    }


    /**
     * Leaves through the normal back handling, the same path as the system back button.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * The loader is made non-cancelable, so only onFailed or the success dialog's button dismisses
     * it. After a successful response it stays up underneath the success dialog.
     */
    public void show_loading_dialog(String loadingmsg) {
        // The layout is set on every call, so the text view is looked up again afterwards and each
        // call can show a different message.
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);

        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(loadingmsg);

    }

    /**
     * The dialog can't be cancelled, so the button is its only exit. The button closes both
     * dialogs, starts HomeActivity and finishes this screen.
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
            public void onClick(View view) {
                dialog_success.dismiss();
                dialog_loader.dismiss();
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);
                // Finishing removes the submitted form from the back stack, so pressing back from
                // HomeActivity does not return to it.
                finish();
            }
        });

    }

    public void hitapi_VenderApplication() {
        show_loading_dialog("Please Wait..");
        // A new Retrofit instance and service are built on every submit; with no converter added,
        // the call can only return a raw ResponseBody, which is why the reply is parsed by hand
        // below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        Service service = retrofit.create(Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String username = sharedPreferences.getString("user_name", null);

        if (chkbulk.isChecked()) {
            bulkStatus="Y";
        }else {
            bulkStatus="N";

        }

        // Arguments are positional and must follow the Service parameter order; swapping two would
        // send one input's text under another field's name.
        Call<ResponseBody> call = service.VenderApplication(vendor_name.getText().toString(), vondor_gstennumber.getText().toString(),
                vondor_pannumber.getText().toString(), vendor_shop_firm_name.getText().toString(), vendor_product_link.getText().toString(),
                vondor_category.getText().toString(), vondor_mobile.getText().toString(),vondor_pincode.getText().toString(), vondor_address.getText().toString(), vondor_enquery.getText().toString(), vondor_email.getText().toString(),bulkStatus);

        // On Android, Retrofit runs the request off the main thread and delivers these callbacks
        // on the main thread, so the dialogs and snackbar can be touched directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // isSuccessful means a status from 200 to 299; only then is the body read.
                if (response.isSuccessful()) {

                    try {

                        // Success is the reply's success flag "true"; a refusal shows the server's
                        // message, and a parse failure goes to onFailed.
                        String body = response.body().string();
                        JSONObject responseObject = new JSONObject(body);

                        Log.i("Resp Exc: ", "" + responseObject);

                        // Expected shape is an object whose "response" array holds the result
                        // first, e.g. {"response":[{"success":"true"}]}. A missing array throws
                        // JSONException, and an empty array makes optJSONObject return null so the
                        // next line throws; both land in the catch.
                        JSONObject object = responseObject.getJSONArray("response").optJSONObject(0);
                        // A JSON boolean true also passes, since getString turns it into the text
                        // "true".
                        if (object.getString("success").equals("true")) {
                            show_success_dialog("Query Submitted Successfully", "Your query has been submitted successfully, We shall get back to you shortly");
                        } else {
                            // optString gives an empty string when the reply has no message, so
                            // the snackbar can appear blank.
                            onFailed("An unexpected error has occured.", object.optString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        Log.i("Resp Exc: ", "" + e.getMessage());
                        // The snackbar text becomes "Error: " plus the exception message, followed
                        // by the retry line.
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");

                    }

                } else if (response.code() == 401) {
                    // A 401 ends in the same snackbar as any other non-2xx code; e.g. a 500 shows
                    // "Error Code: 500" followed by the retry line.
                    Log.i("Resp Exc: ", "" + response.code());

                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                } else {

                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Reached when no HTTP response arrived at all, such as when the host cannot be
                // resolved or the connection times out.
                Log.i("Resp onFailure: ", "" + t.getMessage());

                // Some network exceptions carry no message
                String message = t.getMessage() == null ? "" : t.getMessage();

                // Failures are told apart only by the start of the exception message, so the DNS
                // and timeout cases get the same connection hint.
                if (message.startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");

                } else if (message.startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");

                } else {
                    // Any other failure shows its message as is after the "Error Failure: "
                    // prefix.
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }

            }

        });

    }

    /**
     * Only the error text reaches the snackbar, always with isError true, so every failure gets
     * the red background.
     */
    public void onFailed(String title, String error) {
        dialog_loader.dismiss();
        dialog_loader.hide();
        Pop_Snackbar(error, true);
    }

    public void Pop_Snackbar(String message, boolean isError) {

        // The snackbar is anchored to vendor_name, from which it finds a parent view of the form
        // to attach to.
        Snackbar snackbar = Snackbar.make(vendor_name, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();

        if (isError) {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        else {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));

        }
        if (message.equals("Slow or No Connection")) {
            // On a match, the action opens the system wireless settings screen.
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }

        // snackbar_text is the Material library's own id for the snackbar's message view.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View view = snackbar.getView();
        // The cast requires the snackbar view to carry FrameLayout parameters; setting gravity to
        // TOP moves it from its usual bottom position to the top of its parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();

    }


    /**
     * The relative path "VenderApplication" is resolved against the base URL from
     * YoutubeConfig.getapiurl(), which Retrofit requires to end with "/".
     */
    public interface Service {

        /**
         * Each argument becomes one name=value pair in an application/x-www-form-urlencoded body,
         * and Retrofit leaves out any field whose value is null.
         */
        @FormUrlEncoded
        @POST("VenderApplication")
        Call<ResponseBody> VenderApplication(@Field("vendor_name") String vendor_name,
                                             @Field("vondor_gstennumber") String vondor_gstennumber,
                                             @Field("vondor_pannumber") String vondor_pannumber,
                                             @Field("vendor_shop_firm_name") String vendor_shop_firm_name,
                                             @Field("vendor_product_link") String vendor_product_link,
                                             @Field("vondor_category") String vondor_category,
                                             @Field("vondor_mobile") String vondor_mobile,
                                             @Field("vondor_pincode") String vondor_pincode,
                                             @Field("vondor_address") String vondor_address,
                                             @Field("vondor_enquery") String vondor_enquery,
                                             @Field("vondor_email") String vondor_email,
                                             @Field("bulkstatus") String bulkStatus);

    }
}
