/*
 * Runs a DTH recharge screen: it loads an operator list from a remote API, lets the user pick an
 * operator and enter a number and amount, and posts a recharge request. onCreate starts the
 * operator request at once. saveProductData then keeps only entries whose service_type is "DTH",
 * puts them into two parallel static lists with a placeholder at index 0, and binds the spinner to
 * them. The recharge button checks the inputs, swaps the form for a progress view and calls
 * hitapi_recharge. That method sends the stored api key and user id with the operator id at the
 * selected spinner position, and reports the result through a dialog.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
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
import retrofit2.http.Query;

public class dthrecharge extends AppCompatActivity {
    LinearLayout ll_progress,container_list1;

    EditText contectnoe;
    EditText amount;
    public static final int PICK_CONTACT = 1;
    /**
     * Holds whichever dialog was built last; the success and error dialogs both assign it.
     */
    private Dialog dialog_success;
    Spinner spinner;
    RadioButton rb_postpaid;
    ImageView contactlist;
    TextView recharge_btn;
    /**
     * Latest text of the number and amount fields; they are read again on each click and again
     * inside hitapi_recharge.
     */
    String mobileno,recamount;
    /**
     * Parallel to operator_id: the same index gives one operator's display name and its id. Both
     * are static, so they are shared by every instance of this activity.
     */
    public static ArrayList<String> operator_name= new ArrayList<>();
    public static ArrayList<String> operator_id= new ArrayList<>();
    public static ArrayList<String> circle_name= new ArrayList<>();
    public static ArrayList<String> circle_code= new ArrayList<>();
    public static boolean is_postpaid = false;
    public static boolean amountstatut = false;
    public static boolean operatcircode = false;

    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    public static int amount1;
    /**
     * Set only after a non-empty operator response; it holds the whole "response" array, including
     * non-DTH entries.
     */
    public static  JSONArray operator_array;
    Spinner spinner1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthrecharge);
        contectnoe=findViewById(R.id.contectnoe);
        amount=findViewById(R.id.amount);
        spinner=findViewById(R.id.spineroprtr);
        recharge_btn=findViewById(R.id.recharge_btn);
        ll_progress=findViewById(R.id.ll_progress);
        container_list1=findViewById(R.id.container_list1);

        // The request is asynchronous, so the spinner may still have no adapter while the rest of
        // onCreate runs and the user starts typing.
        hitapi_Getoperator();
        // Reads whatever text the layout starts with; the values sent in a request always come
        // from the re-reads at click time.
        mobileno=contectnoe.getText().toString();
        recamount=amount.getText().toString();
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileno=contectnoe.getText().toString();
                recamount=amount.getText().toString();

                // position 0 is the "Select Operator" placeholder; -1 means no operator list loaded
                if (spinner.getSelectedItemPosition()<=0){
                    Pop_Snackbar("Select Operator",true);
                }else if(mobileno.equals("") || mobileno.equals(null)){
                    Pop_Snackbar("Fill Correct Mobile No.",true);
                }else if(recamount.equals("") || recamount.equals(null)){
                    Pop_Snackbar("Fill Correct Amount",true);
                }
                else {
                    // Hides the form before the call so it cannot be submitted twice while the
                    // request is in flight.
                    ll_progress.setVisibility(View.VISIBLE);
                    container_list1.setVisibility(View.GONE);
                    hitapi_recharge();
                }
            }
        });
    }
    /**
     * Its public (View) signature is the form that an android:onClick layout attribute needs.
     */
    public void goBack(View view){
        onBackPressed();
    }

    public void hitapi_recharge() {


        // Gives a long connect timeout (3 minutes) but shorter read (30 s) and write (15 s)
        // limits. The client and Retrofit instance are rebuilt on every recharge attempt.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        RechargeM.Service mService = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(client)
                .build()
                .create(RechargeM.Service.class);

        // A missing "apikey" or "user_id" preference comes back as null and is passed into the
        // request as it is.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String api_key = sharedPreferences.getString("apikey", null);
        String userid = sharedPreferences.getString("user_id", null);
        mobileno=contectnoe.getText().toString();
        recamount=amount.getText().toString();
        // The spinner position indexes operator_id directly, which holds because names and ids are
        // added in lockstep. For example, entries [DTH A id 11, MOBILE B, DTH C id 13] give ids
        // ["0","11","13"], so picking position 2 sends opid "13". The click handler has already
        // ruled out positions 0 and -1.
        String opid = operator_id.get(spinner.getSelectedItemPosition());

        // Passes the literal "0" as the fifth argument, between the operator id and the user id.
        Call<ResponseBody> res = mService.rechargemob(api_key, mobileno, recamount, opid,"0",userid );

        res.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Success means the first element of "response" has a non-empty "data" array. An
                // HTTP 2xx with an empty array is still shown as a failed transaction.
                if (response.isSuccessful()) {

                    try {

                        // The OkHttp body can be read only once, so the whole text is kept in one
                        // string before parsing.
                        String jsonData = response.body().string();

                        JSONObject Jobject = new JSONObject(jsonData);
                        JSONArray Jarray = Jobject.getJSONArray("response");
                        // optJSONObject returns null when "response" is empty or its first element
                        // is not an object. The next call then throws, and the catch shows the
                        // error dialog.
                        JSONObject object = Jarray.optJSONObject(0);

                        JSONArray jsonArray = object.getJSONArray("data");

                        if (jsonArray.length()>0){
                            show_success_dialog1("Recharge Success", "Your recharge has been  successfully completed.");
                            ll_progress.setVisibility(View.GONE);
                            container_list1.setVisibility(View.VISIBLE);
                        }
                        else {
                            show_error_dialog("Transaction Failed.", "Please Try Again later ");
                            ll_progress.setVisibility(View.GONE);
                            container_list1.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\nPlease Try Again later ");

                    }

                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\nPlease Try Again later ");

                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    show_error_dialog("Transaction Failed", "Error Code: " + response.code() + "\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", so startsWith never throws. An
                // unresolved host name gets the network message; every other failure shows its raw
                // message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){


                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.");

                }

                else {

                    show_error_dialog("An unexpected error has occured.", "\"Error Failure: " + t.getMessage());

                }

            }
        });
    }


    /**
     * Built fresh on each call. Because it is not cancelable, Back or a tap outside does not close
     * it, and its button is the only way out.
     */
    public void show_success_dialog1(String title, String desc){
        dialog_success = new Dialog( this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);

        TextView tv_dial_succstitle=dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc=dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit=dialog_success.findViewById(R.id.btn_succsgotit);

        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);

        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen and opens HomeActivity, so after a success the user does
                // not come back to the filled form.
                Intent intent =new Intent(getApplicationContext(), HomeActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Uses a separate layout whose view ids end in 1. Its button only finishes the activity and
     * returns the user to the previous screen.
     */
    public void show_error_dialog(String title, String desc){
        dialog_success = new Dialog( this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);

        TextView tv_dial_succstitle=dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_dial_succsdesc=dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button btn_succsgotit=dialog_success.findViewById(R.id.btn_succsgotit1);

        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);

        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the PICK_CONTACT request code is handled; results for any other code are passed to
        // super and otherwise ignored.
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();
                    // Queries the returned contact URI and takes the "number" column of its first
                    // row. getColumnIndexOrThrow throws IllegalArgumentException if that column is
                    // absent.
                    Cursor c =  managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String contactNumber = c.getString(c.getColumnIndexOrThrow("number"));
                        contectnoe.setText(contactNumber);
                    }
                }
                break;
        }
    }

    /**
     * This runs from onCreate, and the spinner has no adapter until it succeeds. Until then
     * getSelectedItemPosition() returns -1, which the placeholder check in the click handler
     * refuses like position 0.
     */
    public void hitapi_Getoperator() {

        // The progress dialog is shown before the request and dismissed on every response and
        // failure path below.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        // Unlike hitapi_recharge, this uses Retrofit's default client, so OkHttp's default
        // timeouts apply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        RechargeM.Service mService = retrofit.create(RechargeM.Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String api_key = sharedPreferences.getString("apikey", null);

        Call<ResponseBody> res = mService.operator1(api_key);

        res.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {

                        String jsonData = response.body().string();

                        JSONObject Jobject = new JSONObject(jsonData);
                        JSONArray Jarray = Jobject.getJSONArray("response");
                        JSONObject object = Jarray.optJSONObject(0);
                        // The full "response" array is passed on, not just its first element, so
                        // saveProductData sees every operator entry.
                        JSONArray jdata_list = Jarray;

                        if (jdata_list.length() > 0) {

                            progressDialog.dismiss();
                            // Dismissing first lets the spinner fill in without the modal dialog
                            // in front of it.
                            saveProductData(jdata_list);
                            // operator_array is a static field and keeps the last operator list after
                            // this activity is gone.
                            operator_array=jdata_list;
                        }

                        // Covers the empty-array case, where the branch above did not run.
                        // Dismissing a dialog that is already closed does nothing.
                        progressDialog.dismiss();


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();

                    }

                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();

                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // Both branches only dismiss the dialog; no message is shown, and the spinner is
                // left without an adapter.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){

                    progressDialog.dismiss();

                }
                else {

                    progressDialog.dismiss();

                }

            }
        });
    }

    /**
     * Does nothing for an empty array, so the lists and spinner keep their earlier state. Any
     * exception while parsing is logged and swallowed.
     */
    public void saveProductData(JSONArray jdata_list) {

        try {
            if (jdata_list.length() > 0) {

                // Clearing both static lists before refilling stops a second load from appending
                // duplicates and keeps the two lists aligned.
                operator_name.clear();
                operator_id.clear();

                // The placeholder takes index 0 in both lists, which is why position 0 is refused
                // as "Select Operator" on click.
                operator_name.add("Select Operator");
                operator_id.add("0");

                String operator_name1 = null;
                String operator_id1 = null;
                for (int i = 0; i < jdata_list.length(); i++) {
                    JSONObject jsonobj = jdata_list.optJSONObject(i);
                    // optString returns "" for a missing key, so entries without service_type are
                    // skipped. The match against "DTH" is case-sensitive.
                    String service_type = jsonobj.optString("service_type");
                    if (service_type.equals("DTH")){
                        operator_name1 = jsonobj.optString("operator_name");
                        operator_id1 = jsonobj.optString("operator_id");
                        operator_name.add(operator_name1);
                        operator_id.add(operator_id1);
                    }

                }
                // The adapter is backed by the operator_name list itself, so the spinner shows
                // exactly the entries built above, in response order.
                final ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operator_name);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(aa);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String opt_id_sc = operator_id.get(position).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());

        }

    }

    public void Pop_Snackbar(String txt, boolean iserror){


        // The snackbar is anchored to the number field, so it appears in this activity's window.
        Snackbar mSnackbar = Snackbar.make(contectnoe, txt, Snackbar.LENGTH_LONG);
        View mView = mSnackbar.getView();
        // Red marks errors and dgreen marks any other message; text is white in both cases.
        if (iserror){
            mView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        else {
            mView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        if (txt.equals("Slow or No Connection")){
            mSnackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView mTextView = mView.findViewById(R.id.snackbar_text);
        mTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View mView2 = mSnackbar.getView();
        // The cast assumes the snackbar's parent hands out FrameLayout.LayoutParams. Setting the
        // gravity to TOP moves the bar from the bottom to the top of that parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView2.getLayoutParams();
        params.gravity = Gravity.TOP;
        mView2.setLayoutParams(params);
        mSnackbar.show();
    }

    public interface Service {
        @POST("circle")
        Call<ResponseBody> circle(@Query("api_key") String api_key);

        @POST("operator1")
        Call<ResponseBody> operator1(@Query("api_key") String api_key);

        @FormUrlEncoded
        @POST("rechargemob")
        Call<ResponseBody> rechargemob(@Field("api_key") String api_key, @Field("number") String number,
                @Field("amount") String amount, @Field("opid") String opid, @Field("state_code") String state_code,
                @Field("userid") String userid);
    }

}
