/*
 * Runs a two-step broadband bill flow: it loads an operator list into a spinner, fetches a bill
 * for an account, then pays it. Both the fetch and the payment POST to the same "billfatch" call
 * through electricitybill.Service, with different fields filled. The fetch writes the returned
 * bill into TextViews, and the payment reads its request values back from those same views, so the
 * views are the only link between the two steps. Operator names and IDs sit in two static parallel
 * lists whose positions match the spinner's positions. Shared dialog and progress fields are
 * replaced on each request or message.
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

/**
 * Screen for one bill lookup and payment. Its work happens in Retrofit callbacks, which update the
 * views and show dialogs when each response arrives.
 */
public class broadbandbill extends AppCompatActivity {
    /**
     * Holds the account ID: the click check reports "Fill Correct Account ID." when it is empty,
     * and both requests send it as the "number" field.
     */
    EditText contectnoe;
    EditText amount;
    Spinner spinner,spinner1;
    TextView recharge_btn;
    LinearLayout ll_progress;
    LinearLayout container_list1;
    /**
     * Request code that onActivityResult matches before it reads a picked contact's number.
     */
    public static final int PICK_CONTACT =1;
    /**
     * Customer mobile number, sent as the "mobile" field of the fetch request only.
     */
    EditText mobileno1;

    String mobileno;
    /**
     * The bill views below are written by the fetch callback and read back by hitapi_payment, so a
     * payment sends whatever the last fetch left in them.
     */
    LinearLayout ll_fatchbill;
    TextView tv_name,tv_csname,tv_billno,tv_duedate,tv_refid,tv_amount;
    LinearLayout ll_bill;
    TextView mob_no;
    TextView acc_no;
    LinearLayout btn_pay;
    TextView tv_opid;

    //Network Url for making request
    public interface Service {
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
        Call<ResponseBody> operator1(
                @Query("api_key") String apikey);

        @POST("circle")
        Call<ResponseBody> circle(
                @Query("api_key") String apikey);
    }

    ImageView contactlist;
    String recamount;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;

    public static int amount1;
    public static boolean amountstatut= false;
    public static boolean operatcircode=false;
    RadioButton rb_postpaid;
    public static boolean is_postpaid=false;
    /**
     * operator_name and operator_id are parallel: index i in one matches index i in the other and
     * spinner position i. saveProductData rebuilds both together.
     */
    public static ArrayList<String> operator_name = new ArrayList<>();
    public static ArrayList<String> operator_id = new ArrayList<>();
    public static ArrayList<String> circle_name = new ArrayList<>();
    public static ArrayList<String> circle_code = new ArrayList<>();
    /**
     * Holds the last non-empty operator array, set by hitapi_Getoperator just after
     * saveProductData.
     */
    public static JSONArray operator_array;
    Button btnpaybill;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(  R.layout.activity_broadbandbill);

        contectnoe= findViewById(R.id.contectnoe);
        amount= findViewById(R.id.amount);
        spinner= findViewById(R.id.spineroprtr);
        recharge_btn= findViewById(R.id.recharge_btn);
        ll_progress= findViewById(R.id.ll_progress);
        container_list1= findViewById(R.id.container_list1);
        mobileno1= findViewById(R.id.mobileno);
        ll_fatchbill= findViewById(R.id.ll_fatchbill);
        tv_name= findViewById(R.id.tv_name);
        tv_csname= findViewById(R.id.tv_csname);
        tv_billno= findViewById(R.id.tv_billno);
        tv_duedate= findViewById(R.id.tv_duedate);
        tv_refid= findViewById(R.id.tv_refid);
        tv_amount= findViewById(R.id.tv_amount);
        ll_bill= findViewById(R.id.ll_bill);
        acc_no= findViewById(R.id.acc_no);
        mob_no= findViewById(R.id.mob_no);
        btn_pay= findViewById(R.id.btn_pay);
        tv_opid= findViewById(R.id.tv_opid);
        btnpaybill= findViewById(R.id.btnpaybill);

        // Starts the operator load right away, so the spinner has no adapter until the response
        // arrives. A click before that (position -1) hits the position check and shows the snackbar.
        hitapi_Getoperator();
        // These reads run before the user has typed anything, and the click handler reads both
        // fields again, so the values taken here are replaced on each click.
        mobileno=mobileno1.getText().toString();
        recamount=contectnoe.getText().toString();

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read again on every click so the checks below see the current text.
                mobileno=mobileno1.getText().toString();
                recamount=contectnoe.getText().toString();

                // Position 0 is always the "Select Operator" entry that saveProductData adds. Its
                // ID is "0", so this check keeps that placeholder out of the request, and -1 (no
                // operator list loaded) too.
                if(spinner.getSelectedItemPosition()<=0)
                {
                    Pop_Snackbar("Select Operator",true);
                }
                else if(mobileno.equals("")||mobileno.equals(null))
                {
                    Pop_Snackbar("Fill Correct Mobile No.",true);
                }
                else if (recamount.equals("")||recamount.equals(null))
                {
                    Pop_Snackbar("Fill Correct Account ID.",true);
                }else {
                    // Reached only when an operator, a mobile number and an account ID are all
                    // present.
                    hitapi_recharge();
                }

            }
        });
        // Starts the payment with no checks of its own, using the values the last fetch left in
        // the bill views.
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

        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData,
                        null, null, null, null);
                if (cursor.moveToFirst()) {


                    // A blank cursor (moveToFirst false) leaves the field unchanged.
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                    contectnoe.setText(number);
                }
            }
        }
    }

    /**
     * Fetches the bill. The amount and reference ID go out as "0" and the account ID goes out as
     * "number". On success the callback fills the bill views that hitapi_payment later reads.
     */
    public void hitapi_recharge(){
        // The progress dialog is made non-cancelable, and every branch of both callbacks dismisses
        // it, so it stays up until the request ends in one way or another.
        progressDialog = new ProgressDialog(broadbandbill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Connect wait is up to 3 minutes, with 30 seconds to read and 15 seconds to write.
        // hitapi_Getoperator uses Retrofit's default client instead.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES) // connect timeout
                .readTimeout(30, TimeUnit.SECONDS)    // socket timeout
                .writeTimeout(15,TimeUnit.SECONDS)
                .build();
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        //creating object for our interface
        electricitybill.Service api = restAdapter.create(electricitybill.Service.class);

        //defining the call
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both values come from default SharedPreferences and are null if the keys were never
        // saved.
        String apikey=sharedPreferences.getString("apikey",null);
        String userid=sharedPreferences.getString("user_id",null);
        // mobileno and recamount are reassigned here to the account field and the amount field,
        // not the values the click handler read.
        mobileno=contectnoe.getText().toString();
        recamount=amount.getText().toString();

        String customerno=mobileno1.getText().toString();
        // The click check keeps the position at 1 or more, so this never sends the "0" placeholder
        // ID.
        String opid=operator_id.get(spinner.getSelectedItemPosition());

        // Field order is api_key, number, amount, opid, mobile, user_id, refrence_id. For example,
        // account "12345", mobile "9876543210" and operator ID "7" give number=12345, amount=0,
        // opid=7, mobile=9876543210, refrence_id=0.
        Call<ResponseBody> call = api.billfatch(apikey,
                mobileno,
                "0",
                opid,
                customerno,
                userid,"0");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 2xx response is expected to be one flat JSON object with "status" and the bill
                // fields at the top level.
                if(response.isSuccessful()) {
                    try {
                        String responseText = response.body().string();
                        JSONObject jsonObject0 = new JSONObject(responseText);
                        String status1 =jsonObject0.getString("status");
                        // Only the exact text "SUCCESS" after trimming counts as found. Any other
                        // status takes the branch that hides the pay button.
                        if (status1.trim().equals("SUCCESS")){
                            progressDialog.dismiss();
                            tv_amount.setText(jsonObject0.getString("due_amount"));
                            tv_csname.setText(jsonObject0.getString("customer_name"));
                            tv_billno.setText(jsonObject0.getString("bill_number"));
                            tv_duedate.setText(jsonObject0.getString("due_date"));
                            tv_refid.setText(jsonObject0.getString("ref_id"));
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            // Uses the opid captured when the request was built, so tv_opid
                            // records the operator that was actually queried even if the spinner
                            // changed meanwhile.
                            tv_opid.setText(opid);
                            btn_pay.setVisibility(View.VISIBLE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("SUCCESS",  "Bill Found.");
                        }else {
                            // A "not found" reply must still carry all five bill keys and
                            // "message". If one is missing, getString throws and the catch shows
                            // "Transaction Failed." with the 2xx code, for example "Error Code:
                            // 200".
                            progressDialog.dismiss();
                            tv_amount.setText(jsonObject0.getString("due_amount"));
                            tv_csname.setText(jsonObject0.getString("customer_name"));
                            tv_billno.setText(jsonObject0.getString("bill_number"));
                            tv_duedate.setText(jsonObject0.getString("due_date"));
                            tv_refid.setText(jsonObject0.getString("ref_id"));
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            tv_opid.setText(opid);
                            // With the pay control gone, the bill views stay visible but can't be
                            // used to pay.
                            btn_pay.setVisibility(View.GONE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("Not Found",  jsonObject0.getString("message"));
                        }
                    } catch (Exception e) {
                        // Catches a null body, text that is not JSON, or a missing key. The HTTP
                        // code shown is then a success code, not a server error.
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.", "Error Code: " + response.code()+ "\nPlease Try Again later ");
                    }

                }else if(response.code()==401){

                    // The 401 branch and the general branch show the same message and differ only
                    // in the title's final period.
                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();
                    show_error_dialog("Transaction Failed.", "Error Code: " + response.code()+ "\nPlease Try Again later ");

                }
                else {
                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();
                    show_error_dialog("Transaction Failed", "Error Code: " + response.code()+ "\nPlease Try Again later ");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", so startsWith can't throw. Only
                // DNS lookup failures get the network-settings wording.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.", "\"Error Failure: " + t.getMessage());
                }
            }
        });
    }
    /**
     * Pays the fetched bill. It sends the account, the due amount, the operator ID and the
     * reference ID read back from the bill views, with "0" as the mobile.
     */
    public void hitapi_payment(){
        progressDialog = new ProgressDialog(broadbandbill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES) // connect timeout
                .readTimeout(30, TimeUnit.SECONDS)    // socket timeout
                .writeTimeout(15,TimeUnit.SECONDS)
                .build();
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        //creating object for our interface
        electricitybill.Service api = restAdapter.create(electricitybill.Service.class);

        //defining the call
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey=sharedPreferences.getString("apikey",null);
        String userid=sharedPreferences.getString("user_id",null);
        // All four values are whatever text the views hold now. If no fetch has run, they are the
        // layout's initial text.
        String billamount=tv_amount.getText().toString();
        String ref_id=tv_refid.getText().toString();
        String mobileno=mob_no.getText().toString();

        String ac_no=acc_no.getText().toString();
        String opid=tv_opid.getText().toString();

        // Same endpoint as the fetch, but now the amount and refrence_id carry the bill's values
        // and the mobile is "0". For example, due amount "499" and ref "R1" give amount=499,
        // refrence_id=R1.
        Call<ResponseBody> call = api.billfatch(apikey,
                ac_no,
                billamount,
                opid,
                "0",
                userid,ref_id);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String responseText = response.body().string();
                        JSONObject jsonObject0 = new JSONObject(responseText);
                        // Unlike the fetch reply, the payment reply is read as
                        // {"response":[{"data":[...],"status":...,"message":...}]}. Only the first
                        // element is used.
                        JSONArray jsonArray = jsonObject0.getJSONArray("response");
                        JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                        // An empty "data" array is treated as failure before "status" is looked
                        // at. If "response" is empty, optJSONObject(0) returns null and the
                        // exception path runs.
                        if (jsonObject1.getJSONArray("data").length() > 0) {
                            String status1 =jsonObject1.getString("status");
                            if (status1.trim().equals("SUCCESS")){
                                progressDialog.dismiss();
                                // Uses the dialog variant whose button leaves for RechargeHistory.
                                show_success_dialognew("SUCCESS",  "REQUEST SUBMITED SUCCESSFULLY.");
                            }else {
                                progressDialog.dismiss();
                                show_error_dialog("Bill Payment Failed.", jsonObject1.getString("message"));
                            }

                        }else {
                            progressDialog.dismiss();
                            show_error_dialog("Bill Payment Failed.", "Please Try Again later ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.", "Error Code: " + response.code()+ "\nPlease Try Again later ");
                    }

                }else if(response.code()==401){

                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();
                    show_error_dialog("Transaction Failed.", "Error Code: " + response.code()+ "\nPlease Try Again later ");

                }
                else {
                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();
                    show_error_dialog("Transaction Failed", "Error Code: " + response.code()+ "\nPlease Try Again later ");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.", "\"Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Shared by all three dialog methods. Each call replaces it, so a button's dismiss acts on
     * whichever dialog the field references at that moment.
     */
    private Dialog dialog_success;
    /**
     * Shows a non-cancelable message that closes only through its button, and leaves the user on
     * this screen.
     */
    public void show_success_dialog1(String titleres, String descriptionres) {
        dialog_success = new Dialog(broadbandbill.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView title = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView description = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button gotitbtn = dialog_success.findViewById(R.id.btn_succsgotit);


        title.setText(titleres);
        description.setText(descriptionres);

        gotitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_success.dismiss();
            }
        });
    }
    /**
     * Same layout and setup as show_success_dialog1, but its button ends this screen and opens
     * RechargeHistory.
     */
    public void show_success_dialognew(String titleres, String descriptionres) {
        dialog_success = new Dialog(broadbandbill.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView title = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView description = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button gotitbtn = dialog_success.findViewById(R.id.btn_succsgotit);


        title.setText(titleres);
        description.setText(descriptionres);

        gotitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() runs before startActivity, so back navigation from RechargeHistory does
                // not come back to this bill.
                Intent i = new Intent(getApplicationContext(),RechargeHistory.class);
                finish();
                startActivity(i);
            }
        });
    }
    /**
     * Uses a separate layout with its own view IDs (the ones ending in "1"). Its button only
     * dismisses.
     */
    public void show_error_dialog(String titleres, String descriptionres) {
        dialog_success = new Dialog(broadbandbill.this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView title = dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView description = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button gotitbtn = dialog_success.findViewById(R.id.btn_succsgotit1);


        title.setText(titleres);
        description.setText(descriptionres);

        gotitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_success.dismiss();
            }
        });
    }
    /**
     * Loads operators with the stored API key and fills the spinner through saveProductData. Every
     * outcome just dismisses the progress dialog, and on failure it shows no message.
     */
    public void hitapi_Getoperator(){
        // Unlike the other two requests, this dialog is left cancelable.
        progressDialog = new ProgressDialog(broadbandbill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        //creating object for our interface
        RechargeM.Service api = restAdapter.create(RechargeM.Service.class);

        //defining the call
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String key=sharedPreferences.getString("apikey",null);
        Call<ResponseBody> call = api.operator1(key);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        // The response is read as {"response":[...operator objects...]}. Any parse
                        // error leaves the spinner without a new adapter.
                        String responseText = response.body().string();
                        JSONObject jsonObject0 = new JSONObject(responseText);
                        JSONArray jsonArray = jsonObject0.getJSONArray("response");

                        JSONObject jsonObject1 = jsonArray.optJSONObject(0);

                        // An empty array leaves the previous static lists and operator_array
                        // untouched.
                        if (jsonArray.length() > 0) {
                            progressDialog.dismiss();
                            saveProductData(jsonArray);
                            operator_array=jsonArray;
                        }
                        // Also dismisses when the array is empty, which the branch above skips.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();

                    }  }else if(response.code()==401){
                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();
                }
                else {
                    Log.i("Resp Exc: ", "" + response.code());
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // Both branches only dismiss, so a failed operator load leaves the spinner empty
                // and every click gets "Select Operator".
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Lets a layout view call the default back navigation.
     */
    public void goBack(View view) {
        onBackPressed();
    }


    /**
     * Rebuilds the operator lists and gives them to the spinner. Only entries whose "service_type"
     * is exactly "Broadband" are kept, after a "Select Operator"/"0" placeholder at index 0.
     */
    public void saveProductData(JSONArray jsonArray) {


        try {
            // An empty array leaves both lists and the spinner as they were.
            if (jsonArray.length() > 0) { // check parsing failed or not
                operator_name.clear();
                operator_id.clear();
                // For example, [{Broadband,"A","5"},{Electricity,"E","9"},{Broadband,"B","7"}]
                // gives names [Select Operator, A, B] and IDs [0, 5, 7], so spinner position 2
                // sends "7".
                operator_name.add("Select Operator");
                operator_id.add("0");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    String servicename = obj.optString("service_type");
                    // optString returns "" for a missing key, so entries without "service_type"
                    // are skipped. The match is case-sensitive.
                    if(servicename.equals("Broadband")) {
                        operator_name.add(obj.optString("operator_name"));
                        operator_id.add(obj.optString("operator_id"));
                    }
                }
                // set the adapter and set the list

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, operator_name);
                adapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The adapter is built over operator_name itself, so spinner positions line up
                // with operator_id indices.
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String opcod=operator_id.get(position).toString();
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

    /**
     * Shows a long snackbar anchored to the account field. It is red when err is true and green
     * otherwise, with white text, and placed at the top.
     */
    public void Pop_Snackbar(String text, boolean err) {

        Snackbar snackbar = null;
        snackbar = Snackbar.make(contectnoe, text, Snackbar.LENGTH_LONG);

        // Get snackbar view
        View snackbarView = snackbar.getView();

        // Set snackbar background
        if (err) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }

        // The settings action is added only when the text exactly equals "Slow or No Connection",
        // with no trailing period.
        if (text.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                }
            });
        }


// Set message text color
        TextView textView =
                snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        // Set snackbar to top
        View snackbarView1 = snackbar.getView();
        // The cast assumes the snackbar view's layout params are FrameLayout.LayoutParams.
        // Changing gravity to TOP moves the bar from its default bottom position.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView1.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView1.setLayoutParams(params);
        snackbar.show();

    }

}
