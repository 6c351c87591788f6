/*
 * Looks up and pays a water bill for an operator, an account ID and a mobile number. onCreate
 * starts hitapi_Getoperator, whose reply fills the operator spinner through saveProductData. The
 * first button checks the inputs and calls hitapi_recharge, which fetches the bill and writes its
 * details into text views. The pay button calls hitapi_payment, which reads those same text views
 * back as its request fields, so a payment only carries real data after a fetch. Each request
 * posts to the billfatch endpoint of electricitybill.Service, and the results are shown in one of
 * three dialogs.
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

public class Waterbill extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    LinearLayout container_list1, ll_progress,ll_fatchbill,ll_bill,btn_pay;
    Spinner spinner,spinner1;
    TextView recharge_btn,tv_name,tv_csname,tv_billno,tv_duedate,tv_refid,tv_amount,acc_no,mob_no,tv_opid;
    Button btnpaybill;
    /**
     * Request code that onActivityResult matches before it reads a picked contact.
     */
    public static final int PICK_CONTACT = 1;
    EditText contectnoe,amount,mobileno1;
    String mobileno, recamount;
    ImageView contactlist;
    ProgressDialog progressDialog;
    /**
     * operator_name and operator_id are parallel lists: the entry at a given index is the spinner
     * label and the id at that same spinner position. Both are static, so every instance of this
     * screen shares them.
     */
    public static ArrayList<String> operator_name = new ArrayList<>();
    public static ArrayList<String> operator_id = new ArrayList<>();
    public static ArrayList<String> circle_name = new ArrayList<>();
    public static ArrayList<String> circle_code = new ArrayList<>();
    /**
     * Holds the last non-empty operator array from hitapi_Getoperator. It is static, so it
     * outlives the activity.
     */
    public static JSONArray operator_array;
    /**
     * Every show_* method replaces this field, so each button handler dismisses whichever dialog
     * was created most recently.
     */
    private Dialog dialog_success;
    RadioButton rb_postpaid;
    public static boolean is_postpaid = false;
    public static int amount1;
    public static boolean amountstatut = false;
    public static boolean operatcircode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterbill);

        contectnoe = findViewById(R.id.contectnoe);
        amount = findViewById(R.id.amount);
        spinner = findViewById(R.id.spineroprtr);
        recharge_btn = findViewById(R.id.recharge_btn);
        ll_progress = findViewById(R.id.ll_progress);
        container_list1 = findViewById(R.id.container_list1);
        mobileno1 = findViewById(R.id.mobileno);
        ll_fatchbill = findViewById(R.id.ll_fatchbill);

        tv_name = findViewById(R.id.tv_name);
        tv_csname = findViewById(R.id.tv_csname);
        tv_billno = findViewById(R.id.tv_billno);
        tv_duedate = findViewById(R.id.tv_duedate);
        tv_refid = findViewById(R.id.tv_refid);
        tv_amount = findViewById(R.id.tv_amount);
        ll_bill = findViewById(R.id.ll_bill);
        acc_no = findViewById(R.id.acc_no);
        mob_no = findViewById(R.id.mob_no);
        btn_pay = findViewById(R.id.btn_pay);
        tv_opid = findViewById(R.id.tv_opid);
        btnpaybill = findViewById(R.id.btnpaybill);

        // The spinner has no adapter until this asynchronous reply arrives. A tap on the first
        // button before then sees position -1 and is stopped by the operator check.
        hitapi_Getoperator();

        // These early reads take the field text at creation time. The click handler reads the
        // fields again before it uses them.
        mobileno = mobileno1.getText().toString();
        recamount = contectnoe.getText().toString();
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both values are read again at click time so the checks see what the user has
                // typed. Text made only of spaces is not empty, so it passes the checks below.
                mobileno = mobileno1.getText().toString();
                recamount = contectnoe.getText().toString();

                // Position 0 is the placeholder added in saveProductData, and -1 an empty spinner
                // (no operator list loaded), so no operator has been chosen yet.
                if (spinner.getSelectedItemPosition()<=0){

                    Pop_Snackbar("Select Operator",true);
                }else if (mobileno.equals("") || mobileno.equals(null)){

                    Pop_Snackbar("Fill Correct Mobile No.",true);

                }else if (recamount.equals("") || recamount.equals(null)){

                    Pop_Snackbar("Fill Correct Account ID.",true);

                }else {

                    // The request runs only after all three checks pass, so hitapi_recharge can
                    // assume a real operator position.
                    hitapi_recharge();
                }
            }
        });
        // No check runs here. The payment request uses whatever the bill text views hold, which is
        // only bill data once a fetch has filled them.
        btnpaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hitapi_payment();
            }
        });

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only PICK_CONTACT is handled, and only when the result is RESULT_OK. Any other request
        // code or result falls through and does nothing.
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        // getColumnIndexOrThrow throws if the returned cursor has no "number"
                        // column. The picked number goes into the account field contectnoe, not
                        // the mobile field.
                        String number = c.getString(c.getColumnIndexOrThrow("number"));
                        contectnoe.setText(number);  // show number to edittext

                    }
                }

        }
    }

    /**
     * Fetches the bill for the chosen operator and account. It shows the returned details and
     * makes the pay section visible only when status is SUCCESS.
     */
    public void hitapi_recharge(){

        // The dialog cannot be cancelled, so every branch of both callbacks must dismiss it
        // itself.
        progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // The connect timeout is 3 minutes, while reads and writes time out after 30 and 15
        // seconds.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        // No converter factory is added, so replies stay as raw ResponseBody and are parsed by
        // hand with org.json.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient.build())
                .build();

        electricitybill.Service service = retrofit.create(electricitybill.Service.class);

        // Both values are null when the keys are missing from the default preferences, and they
        // are sent that way.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey=sharedPreferences.getString("apikey",null);
        String userid=sharedPreferences.getString("user_id",null);

        // The field names do not match their sources: mobileno is read from contectnoe, recamount
        // from amount, and the number typed in mobileno1 is sent as the "mobile" field.
        mobileno = contectnoe.getText().toString();
        recamount = amount.getText().toString();
        String mobile = mobileno1.getText().toString();
        // Index 0 of operator_id is the "0" placeholder, and the click handler blocks position 0
        // and -1, so this lookup always gets a real operator id from saveProductData.
        String spoid = operator_id.get(spinner.getSelectedItemPosition()).toString();

        // The fetch sends amount and refrence_id as "0". The payment call uses the same endpoint
        // but sends the fetched due amount and ref_id in those places.
        Call<ResponseBody> responseBodyCall = service.billfatch(apikey,mobileno,"0",spoid,mobile,userid,"0");
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful covers only 2xx codes. Any other code goes to one of the two
                // branches below, which both show the same message apart from a trailing full
                // stop.
                if(response.isSuccessful()){
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        // The match is exact and case-sensitive after trimming. For example,
                        // "SUCCESS " matches but "Success" goes to the not-found branch.
                        if (jsonObject.getString("status").trim().equals("SUCCESS")){

                            progressDialog.dismiss();

                            String due_amount = jsonObject.getString("due_amount");
                            String customer_name = jsonObject.getString("customer_name");
                            String bill_number = jsonObject.getString("bill_number");
                            String due_date = jsonObject.getString("due_date");
                            String ref_id = jsonObject.getString("ref_id");

                            tv_amount.setText(due_amount);
                            tv_csname.setText(customer_name);
                            tv_billno.setText(bill_number);
                            tv_duedate.setText(due_date);
                            tv_refid.setText(ref_id);
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            // The operator id is kept in a text view so that hitapi_payment can
                            // read it back later without the spinner.
                            tv_opid.setText(spoid);
                            // Showing the pay section only on SUCCESS is what keeps the pay button
                            // out of reach until a bill has been found.
                            btn_pay.setVisibility(View.VISIBLE);

                            ll_bill.setVisibility(View.VISIBLE);

                            show_success_dialog1("SUCCESS", "Bill Found.");

                        }else {

                            // This branch still reads all five bill keys with getString. If any
                            // key is missing, the JSONException skips the rest and the catch shows
                            // "Transaction Failed" in place of the server message.
                            progressDialog.dismiss();

                            String due_amount = jsonObject.getString("due_amount");
                            String customer_name = jsonObject.getString("customer_name");
                            String bill_number = jsonObject.getString("bill_number");
                            String due_date = jsonObject.getString("due_date");
                            String ref_id = jsonObject.getString("ref_id");

                            tv_amount.setText(due_amount);
                            tv_csname.setText(customer_name);
                            tv_billno.setText(bill_number);
                            tv_duedate.setText(due_date);
                            tv_refid.setText(ref_id);
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            tv_opid.setText(spoid);
                            // The details stay on screen, but the pay section is hidden so a bill
                            // that was not found cannot be paid.
                            btn_pay.setVisibility(View.GONE);

                            ll_bill.setVisibility(View.VISIBLE);


                            show_success_dialog1("Not Found", jsonObject.getString("message"));

                        }

                    }catch (Exception e){
                        // Parsing failures land here even on a 2xx reply, so the shown error code
                        // can be, for example, 200.
                        e.printStackTrace();
                        Log.i("Resp Exc: ", ""+e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog( "Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");

                    }

                } else if (response.code()==401){
                    Log.i("Resp Exc: ", ""+response.code());
                    progressDialog.dismiss();
                    show_error_dialog( "Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");

                } else{
                    Log.i("Resp Exc: ", ""+response.code());
                    progressDialog.dismiss();
                    show_error_dialog(  "Transaction Failed",  "Error Code: "+response.code()+"\nPlease Try Again later ");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", ""+t.getMessage());
                // This relies on the message text of a host-lookup failure.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    progressDialog.dismiss();
                    show_error_dialog( "Slow or No Connection!","Check Your Network Settings & try again." );

                } else{
                    progressDialog.dismiss();
                    show_error_dialog( "An unexpected error has occured.", "\"Error Failure: "+t.getMessage() );
                }

            }
        });

    }

    /**
     * Pays the bill shown on screen. It sends the fetched account, amount, operator id and
     * reference id back to billfatch, then sends the user to the history screen on success.
     */
    public void hitapi_payment(){

        progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient.build())
                .build();

        electricitybill.Service service = retrofit.create(electricitybill.Service.class);

        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey=sharedPreferences.getString("apikey",null);
        String userid=sharedPreferences.getString("user_id",null);

        // These locals hide the EditText fields that have the same names (amount, mobileno1), so
        // every value here comes from the bill text views.
        String amount = tv_amount.getText().toString();
        String number = tv_billno.getText().toString();
        String opid = tv_opid.getText().toString();
        String mobileno1 = mob_no.getText().toString();
        String ref_id = tv_refid.getText().toString();

        // number is taken from acc_no, which holds the account ID copied in during the fetch, and
        // mobile is sent as "0".
        Call<ResponseBody> responseBodyCall = service.billfatch(apikey,acc_no.getText().toString(),amount,opid,"0",userid,ref_id);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject_ = new JSONObject(resp);
                        // The payment reply is read as an array under "response", a different
                        // shape from the fetch reply. optJSONObject(0) returns null for an empty
                        // array, and the NullPointerException that follows is caught below.
                        JSONArray jsonArray = jsonObject_.getJSONArray("response");
                        JSONObject jsonObject = jsonArray.optJSONObject(0);

                        // A first element whose "data" array is empty gives the generic failure
                        // without checking status. For example, data [] with status SUCCESS still
                        // shows "Bill Payment Failed."
                        if (jsonObject.getJSONArray("data").length() > 0) {
                            if (jsonObject.getString("status").trim().equals("SUCCESS")) {

                                progressDialog.dismiss();

                                // Only this dialog's button leaves the screen, by finishing it and
                                // opening RechargeHistory.
                                show_success_dialognew("SUCCESS", "REQUEST SUBMITED SUCCESSFULLY.");


                            } else {

                                progressDialog.dismiss();

                                show_error_dialog("Bill Payment Failed." , jsonObject.getString("message"));

                            }
                        }else {
                                progressDialog.dismiss();



                                show_error_dialog( "Bill Payment Failed." ,"Please Try Again later ");
                            }




                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i("Resp Exc: ", ""+e.getMessage());
                        progressDialog.dismiss();
                        // Any parse failure, including a missing "response", "data", "status" or
                        // "message" key, ends up here.
                        show_error_dialog( "Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");

                    }

                } else if (response.code()==401){
                    Log.i("Resp Exc: ", ""+response.code());
                    progressDialog.dismiss();
                    show_error_dialog( "Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");

                } else{
                    Log.i("Resp Exc: ", ""+response.code());
                    progressDialog.dismiss();
                    show_error_dialog(  "Transaction Failed",  "Error Code: "+response.code()+"\nPlease Try Again later ");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", ""+t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    progressDialog.dismiss();
                    show_error_dialog( "Slow or No Connection!","Check Your Network Settings & try again." );

                } else{
                    progressDialog.dismiss();
                    show_error_dialog( "An unexpected error has occured.", "\"Error Failure: "+t.getMessage() );
                }

            }
        });

    }


    /**
     * Shows an outcome dialog that only closes itself, so the user stays on the screen and keeps
     * the fetched details.
     */
    public void show_success_dialog1(String title, String desc){
        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        // Turning off cancel means the back key cannot close the dialog, so its button is the only
        // way out.
        dialog_success.setCancelable(false);


        TextView tv_title = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_desc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_gotit = dialog_success.findViewById(R.id.btn_succsgotit);

        tv_title.setText(title);
        tv_desc.setText(desc);
        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog_success.dismiss();


            }
        });
    }

    /**
     * Shows the same layout as show_success_dialog1, but its button closes this screen and opens
     * the history screen.
     */
    public void show_success_dialognew(String title, String desc){
        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);


        TextView tv_title = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_desc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_gotit = dialog_success.findViewById(R.id.btn_succsgotit);

        tv_title.setText(title);
        tv_desc.setText(desc);
        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(),RechargeHistory.class);
                // finish only marks the activity to close, so the startActivity call that follows
                // still runs from this context.
                finish();
                startActivity(intent);

            }
        });
    }

    /**
     * Uses its own layout and view ids, which end in 1, so it cannot share the views used by the
     * success dialogs.
     */
    public void show_error_dialog (String title , String desc){
        dialog_success = new Dialog(Waterbill.this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);

        final TextView tv_title = dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_desc = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button btn_gotit = dialog_success.findViewById(R.id.btn_succsgotit1);

        tv_title.setText(title);
        tv_desc.setText(desc);
        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_success.dismiss();

            }
        });
    }







    /**
     * Loads the operator list. Unlike the bill calls it has no custom client, so OkHttp's default
     * timeouts apply, and its progress dialog stays cancellable.
     */
    public void hitapi_Getoperator(){
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        // The operator list comes from RechargeM.Service, not from the Service interface declared
        // in this class.
        RechargeM.Service service = retrofit.create(RechargeM.Service.class);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey=sharedPreferences.getString("apikey",null);

        Call<ResponseBody> responseBodyCall = service.operator1(apikey);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject_ = new JSONObject(resp);
                        JSONArray jsonArray = jsonObject_.getJSONArray("response");
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        // An empty array leaves the spinner without an adapter, so the operator
                        // check keeps blocking the fetch.
                        if (jsonArray.length() > 0) {
                            progressDialog.dismiss();
                            saveProductData(jsonArray);
                            operator_array = jsonArray;


                        }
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
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {

                    progressDialog.dismiss();

                } else {

                    progressDialog.dismiss();
                }

            }
        });

    }


    /**
     * Retrofit declarations for three POST endpoints. billfatch sends its values as form fields,
     * while operator1 and circle send api_key as a URL query parameter.
     */
    public interface Service{

        /**
         * Values bind by argument position. The calls above pass, in order, the key, the account,
         * the amount, the operator id, the mobile, the user and the reference.
         */
        @FormUrlEncoded
        @POST("billfatch")
        Call<ResponseBody> billfatch(@Field("api_key") String api_key,
                                     @Field("number") String number,
                                     @Field("amount") String amount,
                                     @Field("opid") String opid,
                                     @Field("mobile") String mobile,
                                     @Field("user_id") String user_id,
                                     @Field("refrence_id") String refrence_id);

        @POST("operator1")
        Call<ResponseBody> operator1(@Query("api_key") String apikey);

        @POST("circle")
        Call<ResponseBody> circle(@Query("api_key") String apikey);


    }

    /**
     * Takes a View so it has the shape of a click handler, and only delegates to onBackPressed.
     */
    public void goBack(View view) {
        onBackPressed();
    }


    /**
     * Rebuilds the operator lists from the reply and binds them to the spinner. The lists are
     * cleared and refilled only when the array has entries.
     */
    public void saveProductData(JSONArray dataArray) {
        try {
            if (dataArray.length() > 0) {
                operator_name.clear();
                operator_id.clear();

                // The placeholder keeps the two lists aligned with spinner positions and gives
                // position 0 the "0" id that the click handler rejects.
                operator_name.add("Select Operator");
                operator_id.add("0");

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject objectInArray = dataArray.optJSONObject(i);

                    // Only entries whose service_type is exactly "Water" are kept. For example,
                    // Water A (id 11), Electricity B and Water C (id 12) give names [Select
                    // Operator, A, C] and ids ["0","11","12"], so position 2 sends "12".
                    if (objectInArray.optString("service_type").equals("Water")) {
                        // Both lists are added to together, so their sizes stay equal and an index
                        // into one is valid in the other.
                        operator_name.add(objectInArray.optString("operator_name"));
                        operator_id.add(objectInArray.optString("operator_id"));
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operator_name);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String opid = operator_id.get(position).toString();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception e) {
            // A non-object element makes optJSONObject return null. The exception leaves the lists
            // partly filled and no adapter set.
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
        }
    }

    /**
     * Shows a long Snackbar anchored on the account field, with a red background for failures and
     * dgreen otherwise.
     */
    public void Pop_Snackbar(String msg , boolean isFailed) {
        // Custom Snackbar
        Snackbar popup = Snackbar.make(contectnoe, msg, Snackbar.LENGTH_LONG);

        View view = popup.getView();
        if (isFailed)
            view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red)); // Add Color to background
        else
            view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen)); // Add Color to background

        // The settings action is attached only when the message equals this exact text.
        if (msg.equals("Slow or No Connection")) {
            popup.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            });
        }

        // snackbar_text is the message view inside the Material Snackbar layout. It is made white
        // so it stays readable on either background.
        TextView textView = view.findViewById(R.id.snackbar_text); // Change Text Color
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white)); // Change Text Color

        //This will display popups from top of screen
        View view1 = popup.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
        // Setting gravity to TOP moves the bar from its usual place at the bottom to the top of
        // the screen.
        params.gravity = Gravity.TOP;
        view1.setLayoutParams(params);

        popup.show();

    }

}
