/*
 * Turns the edeitaddress form it extends into a create screen. The empty binddata override leaves
 * the inherited inputs blank, and hitapi_SaveAddress is replaced so that submit sends the eleven
 * values to AddUserddressDetail. The first object of the reply's "response" array decides the
 * outcome: a toast and finish, or the inherited onFailed.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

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
 * Adds a new delivery address for the signed-in member. It is the edeitaddress form (same layout
 * and checks) started empty from myaddress; the submit posts AddUserddressDetail instead of the
 * edit, and on success the screen closes so myaddress reloads its list in onResume.
 */
public class addaddress extends edeitaddress {

    /** A new address starts with an empty form: there is no list entry to copy from. */
    @Override
    void binddata() {
    }

    /**
     * This replaces the edit call; the loader, dialog and input fields all come from edeitaddress.
     */
    @Override
    public void hitapi_SaveAddress() {
        show_loading_dialog("Please Wait..");

        // The service is built fresh on each submit against the getapiurl base; this is the nested
        // Service below, not the parent's.
        final Service service = new Retrofit
                .Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build()
                .create(Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = sharedPreferences.getString("user_id", null);
        // A member with no stored user_id logs "null" and sends a null user_id.
        Log.i("user_id : ", user_id + "");

        // Arguments are matched by position to the interface's parameters, so this order must
        // follow it; lastename fills the "lastname" field.
        Call<ResponseBody> call = service.AddUserddressDetail(
                user_id,
                firstname.getText().toString(),
                lastename.getText().toString(),
                emailid.getText().toString(),
                ADDRESS1.getText().toString(),
                ADDRESS2.getText().toString(),
                district.getText().toString(),
                pincode.getText().toString(),
                mobileno.getText().toString(),
                city.getText().toString(),
                statename.getText().toString()
        );

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d("Resp: ", "" + jsonObject);
                        // The expected reply is {"response":[{"success":...,"message":...}]}. An
                        // empty array makes optJSONObject return null, and the next line's
                        // getString then throws into the generic error below.
                        JSONObject Res = jsonObject.getJSONArray("response").optJSONObject(0);
                        String success = Res.getString("success");
                        String message = Res.getString("message");
                        if (success.equals("true")) {
                            dialog_loader.dismiss();
                            // A toast is used rather than the inherited dialog because the screen
                            // closes immediately afterwards.
                            Toast.makeText(addaddress.this, message, Toast.LENGTH_LONG).show();
                            // back to myaddress, whose onResume reloads the list
                            finish();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Log.i("Resp onFailure: ", "" + e.getMessage());
                // String.valueOf turns a null message into "null", so it falls to the generic
                // text.
                if (String.valueOf(e.getMessage()).startsWith("Unable to resolve host")
                        || String.valueOf(e.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + e.getMessage());
                }
            }
        });
    }

    public interface Service {

        /**
         * The key "STATENAME" is upper-case while the other keys are lower-case; the state goes
         * out under exactly that name.
         */
        @FormUrlEncoded
        @POST("AddUserddressDetail")
        Call<ResponseBody> AddUserddressDetail(
                @Field("user_id") String user_id,
                @Field("firstname") String firstname,
                @Field("lastname") String lastname,
                @Field("emailid") String emailid,
                @Field("address1") String address1,
                @Field("address2") String address2,
                @Field("district") String district,
                @Field("pincode") String pincode,
                @Field("mobileno") String mobileno,
                @Field("city") String city,
                @Field("STATENAME") String STATENAME
        );
    }
}
