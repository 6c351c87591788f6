/*
 * Runs an electricity bill screen in two server steps that share one form endpoint. Creating the
 * screen starts a load of the operator list, which is filtered to "ELC" entries and fills the
 * spinner through the parallel static lists operator_name and operator_id. The fetch button checks
 * the inputs and sends a lookup with amount "0" and reference "0". The reply fills the bill views
 * and, on SUCCESS, shows the pay block. The pay button reads those views back and sends the real
 * amount and reference ID. A successful payment dialog then moves on to RechargeHistory. Each
 * request replaces the shared progressDialog, and each dialog replaces dialog_success.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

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
 * Besides the view fields, the class keeps static operator lists, so every instance of this
 * activity shares them and a new instance starts with whatever the last load left.
 */
public class electricitybill extends AppCompatActivity {

    /**
     * contectnoe holds the account ID (its blank check reports "Account ID"), mobileno1 holds the
     * customer's mobile, and amount is read only inside hitapi_recharge.
     */
    EditText contectnoe,amount,mobileno1;
    Button btnpaybill;
    /**
     * tv_amount, tv_billno and tv_refid display the fetched bill, and hitapi_payment also reads
     * tv_amount and tv_refid back as request values, so what is displayed is what gets paid.
     */
    TextView recharge_btn,tv_name,tv_csname,tv_billno,tv_duedate,tv_refid,tv_amount;
    /**
     * ll_bill becomes visible after any parsed lookup reply, while btn_pay becomes visible only
     * when that reply's status is SUCCESS.
     */
    LinearLayout ll_progress,ll_fatchbill,ll_bill,btn_pay,container_list1;
    // Select Contact
    public static final int PICK_CONTACT = 1;
    ImageView contactlist;
    /**
     * Each hitapi_ method replaces this field, and its callbacks dismiss whichever dialog the
     * field holds when they run.
     */
    ProgressDialog progressDialog;
    public static JSONArray operator_array;
    /**
     * operator_name and operator_id are parallel: index i of both describes spinner row i, and
     * index 0 is the placeholder pair "Select Operator"/"0".
     */
    public static ArrayList<String> operator_name = new ArrayList<String>();
    public static ArrayList<String> operator_id = new ArrayList<String>();
    public static ArrayList<String> circle_name = new ArrayList<String>();
    public static ArrayList<String> circle_code = new ArrayList<String>();
    public static boolean is_postpaid = false;
    public static boolean amountstatut = false;
    public static boolean operatcircode = false;
    RadioButton rb_postpaid;
    /**
     * The click listener rewrites these, and hitapi_recharge then reassigns them to different
     * fields before sending.
     */
    String mobileno,recamount;
    public static int amount1;
    /**
     * Each request method reloads the default preferences and reads "apikey" and "user_id", with
     * null as the default when a key is absent.
     */
    SharedPreferences sharedPreferences;
    Spinner spinner,spinner1;
    /**
     * Holds only the most recently shown dialog, so each "got it" handler dismisses the latest
     * dialog built by any of the show_ methods.
     */
    private Dialog dialog_success;
    /**
     * acc_no, mob_no and tv_opid keep the account, mobile and operator ID used for the last
     * successful lookup, and hitapi_payment reads them back.
     */
    TextView acc_no,mob_no,tv_opid;
    /**
     * Binds every view, then starts the operator load before any listener exists; the load is
     * asynchronous, so the spinner has no adapter until its reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricitybill);

        contectnoe = findViewById(R.id.contectnoe);
        amount = findViewById(R.id.amount);
        spinner =  findViewById(R.id.spineroprtr);
        recharge_btn =  findViewById(R.id.recharge_btn);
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
        // Until this reply fills the spinner, getSelectedItemPosition returns -1
        // (INVALID_POSITION), which the operator check in the fetch listener treats the same as
        // the placeholder row.
        hitapi_Getoperator();
        mobileno = mobileno1.getText().toString();
        recamount = contectnoe.getText().toString();

        // Checks run in a fixed order: operator, then mobile, then account. The first failure
        // shows a red snackbar, and no request is sent.
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileno = mobileno1.getText().toString();
                recamount = contectnoe.getText().toString();
                // Position 0 is the "Select Operator" placeholder and -1 means the list has not
                // loaded, so only positions 1 and above reach the request.
                if(spinner.getSelectedItemPosition() <= 0){
                    Pop_Snackbar("Select Operator",true);
                }
              else if(mobileno.equals("") || mobileno.equals(null))
              {
                  Pop_Snackbar("Fill Correct Mobile No.",true);
              }
                else if(recamount.equals("") || recamount.equals(null))
              {
                  Pop_Snackbar("Fill Correct Account ID.",true);
              }
              else
              {
                  hitapi_recharge();
              }
            }
        });

        // This does no checking of its own: it sends whatever the bill and confirmation views
        // hold, which come from the last lookup reply.
        btnpaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hitapi_payment();
            }
        });
    }

    /**
     * Only the PICK_CONTACT request code is handled; results for any other code are ignored after
     * the superclass call.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                // A cancelled pick (any result other than RESULT_OK) leaves the account field
                // unchanged.
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor's lifecycle to the activity, so it is not
                    // closed here.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    // An empty cursor skips the update, and a missing "number" column makes
                    // getColumnIndexOrThrow throw IllegalArgumentException.
                    if (c.moveToFirst()) {
                        String number = c.getString(c
                                .getColumnIndexOrThrow("number"));
                        contectnoe.setText(number);
                    }
                }
                break;
        }
    }

    /**
     * Sends the bill lookup. The reply either fills the bill views and enables payment (status
     * SUCCESS) or fills them and hides payment.
     */
    public void hitapi_recharge()
    {
        // The dialog is made non-cancelable, so the screen stays blocked until one of the callback
        // paths below dismisses it.
        progressDialog = new ProgressDialog(electricitybill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Allows up to 3 minutes to connect but only 30 seconds to read and 15 to write, so a slow
        // reply ends in onFailure rather than hanging.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // No converter is added, so replies arrive as a raw ResponseBody and are parsed by hand
        // with org.json.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(client)
                .build();

        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey",null);
        String userid = sharedPreferences.getString("user_id",null);
        // From here on, mobileno holds the account number from contectnoe, and recamount holds the
        // amount field, not the values that were checked in the click listener.
        mobileno = contectnoe.getText().toString();
        recamount = amount.getText().toString();
        String mobile = mobileno1.getText().toString();
        // Uses the spinner position directly as the list index. For example, position 2 gives
        // operator_id.get(2), the second ELC operator loaded.
        String operator = operator_id.get(spinner.getSelectedItemPosition());
        // The lookup goes to the same billfatch endpoint as payment, with amount "0" and
        // refrence_id "0" in place of the bill values.
        Call<ResponseBody> call = service.billfatch(apikey,mobileno,"0",operator,mobile,userid,"0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // isSuccessful covers only 2xx codes; every other code goes to the else branch
                // without the body being read.
                if(response.isSuccessful()){
                    try {
                        // string() reads the whole body at once and can be consumed only once per
                        // response.
                        String api = response.body().string();
                        JSONObject object = new JSONObject(api);

                        // The comparison trims spaces but is case-sensitive: " SUCCESS " matches,
                        // "Success" falls to the not-found branch.
                        if(object.getString("status").trim().equals("SUCCESS"))
                        {
                            progressDialog.dismiss();

                            // getString throws if a key is missing, which lands in the catch
                            // below. For example, a 200 reply lacking "due_amount" shows "Error
                            // Code: 200".
                            tv_amount.setText(object.getString("due_amount"));
                            tv_csname.setText(object.getString("customer_name"));
                            tv_billno.setText(object.getString("bill_number"));
                            tv_duedate.setText(object.getString("due_date"));
                            tv_refid.setText(object.getString("ref_id"));

                            // Copies the inputs as they stand now into the confirmation views, so
                            // later edits to the form do not change what hitapi_payment sends.
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            // operator is the local captured when the request was built, not a
                            // fresh read of the spinner.
                            tv_opid.setText(operator);

                            // btn_pay is made visible only in this branch.
                            btn_pay.setVisibility(View.VISIBLE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("SUCCESS",  "Bill Found.");
                        }
                        else {
                            // This branch still needs all five bill keys; a not-found reply
                            // without them goes to the catch and shows "Transaction Failed."
                            // instead.
                            progressDialog.dismiss();
                            tv_amount.setText(object.getString("due_amount"));
                            tv_csname.setText(object.getString("customer_name"));
                            tv_billno.setText(object.getString("bill_number"));
                            tv_duedate.setText(object.getString("due_date"));
                            tv_refid.setText(object.getString("ref_id"));

                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            tv_opid.setText(operator);

                            // Hides btn_pay while still showing the returned fields and the
                            // server's "message" in the dialog.
                            btn_pay.setVisibility(View.GONE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("Not Found",  object.getString("message"));
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }
                else {
                    // The 401 branch and the other-codes branch differ only by the period at the
                    // end of the dialog title.
                    if(response.code() == 401){
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                    else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!","Check Your Network Settings & try again.");
                }
                else {
                    progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.","\"Error Failure: " + t.getMessage());
                }
            }
        });
    }


    /**
     * Pays the bill shown on screen, reading every value from the bill and confirmation views
     * rather than from the input fields.
     */
    public void hitapi_payment()
    {
        progressDialog = new ProgressDialog(electricitybill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(client)
                .build();

        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey",null);
        String userid = sharedPreferences.getString("user_id",null);
        // tv_amount holds the due_amount text exactly as the lookup returned it, and it is sent
        // unchanged as the amount.
        String bill_amount = tv_amount.getText().toString();
        String bill_no = tv_billno.getText().toString();
        String refrence_id = tv_refid.getText().toString();
        String mobile_nouser = mob_no.getText().toString();
        String operator = tv_opid.getText().toString();
        // Same endpoint as the lookup, but with the account from acc_no, the displayed amount, the
        // operator ID saved from the lookup, mobile "0", and the real reference ID.
        Call<ResponseBody> call = service.billfatch(apikey,acc_no.getText().toString(),bill_amount,operator,"0",userid,refrence_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        String api = response.body().string();
                        JSONObject object = new JSONObject(api);
                        // The payment reply has a different shape from the lookup: a "response"
                        // array whose first object carries "status", "message" and a "data" array.
                        JSONArray mJsonArray = object.getJSONArray("response");
                        // optJSONObject(0) returns null for an empty "response" array; the next
                        // line then throws NullPointerException, which the catch shows as
                        // "Transaction Failed.".
                        JSONObject resultObjt = mJsonArray.optJSONObject(0);
                        JSONArray dataJsonArray = resultObjt.getJSONArray("data");
                        // An empty "data" array reports a failed payment whatever "status" says;
                        // status is checked only when data is non-empty.
                        if (dataJsonArray.length() > 0) {
                            if(resultObjt.getString("status").trim().equals("SUCCESS"))
                            {
                                progressDialog.dismiss();
                                // show_success_dialognew is the only dialog whose button leaves
                                // this screen, moving on to RechargeHistory.
                                show_success_dialognew("SUCCESS",  "REQUEST SUBMITED SUCCESSFULLY.");
                            }
                            else {
                                progressDialog.dismiss();
                                show_error_dialog("Bill Payment Failed.", resultObjt.getString("message"));
                            }

                        }
                        else {
                            progressDialog.dismiss();
                            show_error_dialog("Bill Payment Failed.","Please Try Again later ");
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }
                else {
                    if(response.code() == 401){
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                    else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!","Check Your Network Settings & try again.");
                }
                else {
                    progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.","\"Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Shows a non-cancelable result dialog whose only button closes it and leaves the screen as it
     * is, so the fetched bill stays visible.
     */
    public void show_success_dialog1(String title, String descr) {

        dialog_success = new Dialog(electricitybill.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //setting background transparent
        dialog_success.show();
        // Setting this after show still takes effect, so back presses and outside touches do not
        // close the dialog.
        dialog_success.setCancelable(false);

        TextView tv_title = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_desc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_gotit = dialog_success.findViewById(R.id.btn_succsgotit);

        tv_title.setText(title);
        tv_desc.setText(descr);

        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_success.dismiss();

            }
        });
    }

    /**
     * Uses the same layout as show_success_dialog1, but its button closes this activity and opens
     * RechargeHistory.
     */
    public void show_success_dialognew(String title, String descr) {

        dialog_success = new Dialog(electricitybill.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //setting background transparent
        dialog_success.show();
        dialog_success.setCancelable(false);

        TextView tv_title = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_desc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_gotit = dialog_success.findViewById(R.id.btn_succsgotit);

        tv_title.setText(title);
        tv_desc.setText(descr);

        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), RechargeHistory.class);
                // Finishing first removes this screen from the back stack, so pressing back from
                // the history screen does not return to the paid bill.
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Uses its own layout, dialog_recharge_s, whose view IDs end in "1", and its button only
     * dismisses the dialog.
     */
    public void show_error_dialog(String title,String descr){
        dialog_success = new Dialog(electricitybill.this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //setting background transparent
        dialog_success.show();
        dialog_success.setCancelable(false);

        TextView tv_title = dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_desc = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button btn_gotit = dialog_success.findViewById(R.id.btn_succsgotit1);

        tv_title.setText(title);
        tv_desc.setText(descr);

        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_success.dismiss();
            }
        });
    }

    /**
     * Loads the operator list through RechargeM.Service with default OkHttp timeouts.
     * setCancelable is never called, so this dialog keeps the default and the user can cancel it.
     */
    public void hitapi_Getoperator()
    {
        progressDialog = new ProgressDialog(electricitybill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        RechargeM.Service service = retrofit.create(RechargeM.Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String apikey = sharedPreferences.getString("apikey",null);
        // The API key goes as a query parameter here, while billfatch sends it as a form field.
        Call<ResponseBody> call = service.operator1(apikey);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        String api = response.body().string();
                        JSONObject object = new JSONObject(api);
                        JSONArray mJsonArray = object.getJSONArray("response");
                        JSONObject resultObjt = mJsonArray.optJSONObject(0);
                        // An empty array sets no adapter, so the spinner stays at -1 and the fetch
                        // listener keeps showing "Select Operator".
                        if (mJsonArray.length() > 0) {

                            progressDialog.dismiss();
                            // The lists and spinner are filled before the raw array is stored.
                            saveProductData(mJsonArray);
                            operator_array = mJsonArray;
                        }

                        // Dismissing a dialog that is already dismissed does nothing, so this line
                        // also closes the dialog for the empty-array case.
                        progressDialog.dismiss();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                    }
                }
                else {
                    // Every failure on this path only logs and dismisses the dialog: no message is
                    // shown and the spinner stays empty.
                    if(response.code() == 401){
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                    }
                    else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    progressDialog.dismiss();
                }
                else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler, and behaves like the system back key.
     */
    public void goBack(View view) {

        onBackPressed();
    }

    /**
     * billfatch is a form-encoded POST carrying seven fields and is shared by lookup and payment;
     * circle and operator1 send the key as a query parameter.
     */
    public interface Service
    {
        @FormUrlEncoded
        @POST("billfatch")
        Call<ResponseBody> billfatch(@Field("api_key") String apikey, @Field("number") String number, @Field("amount") String amount,
                                     @Field("opid") String opid, @Field("mobile") String mobile, @Field("user_id") String user_id, @Field("refrence_id") String refrence_id);

        @POST("circle")
        Call<ResponseBody> circle(@Query("api_key") String apikey);

        @POST("operator1")
        Call<ResponseBody> operator1(@Query("api_key") String apikey);
    }

    /**
     * Rebuilds the operator lists from the reply and attaches them to the spinner; only entries
     * whose service_type is exactly "ELC" are kept.
     */
    public void saveProductData(JSONArray jsonArray) {
        try {
            JSONObject jobj;
            // An empty array leaves both lists and the spinner as they were.
            if(jsonArray.length() > 0){
                operator_name.clear();
                operator_id.clear();

                operator_name.add("Select Operator");
                operator_id.add("0");

                for (int i = 0; i < jsonArray.length(); i++) {

                    // A non-object element gives null and the next line throws. The catch then
                    // leaves the lists partly filled and no adapter set, because the adapter is
                    // built after the loop.
                    jobj = jsonArray.optJSONObject(i);
                    // optString gives "" for a missing key, so entries without service_type are
                    // skipped; the match is case-sensitive.
                    if(jobj.optString("service_type").equals("ELC")){
                        operator_name.add(jobj.optString("operator_name"));
                        // Both lists grow in the same step, keeping them aligned. For example,
                        // [ELC A id 11, GAS B, ELC C id 13] gives names [Select Operator, A, C]
                        // and ids [0, 11, 13].
                        operator_id.add(jobj.optString("operator_id"));
                    }

                }

                // The adapter is backed by the static list object itself, so the spinner rows
                // follow its contents.
                final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(electricitybill.this,
                        android.R.layout.simple_spinner_item, operator_name); //selected item will look like a spinner set from XML
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner.setAdapter(spinnerArrayAdapter);

                // Nothing is stored on selection, because hitapi_recharge reads the spinner's
                // current position when it builds the request.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        operator_id.get(position).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());

        }
    }

    /**
     * Shows a long snackbar pinned to the top of the screen. isError=true gives a red background, and
     * false gives green.
     */
    public void Pop_Snackbar(String message, boolean isError) {
        // contectnoe serves only as the anchor from which Snackbar finds a parent view to attach
        // to.
        Snackbar snackbar = Snackbar.make(contectnoe, message, Snackbar.LENGTH_LONG);
        View sbview = snackbar.getView();
        if (isError == true) {
            sbview.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            sbview.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // Only this exact text, without a trailing "!", adds a "Check Settings" action that opens
        // the wireless settings screen.
        if (message.equals("Slow or No Connection"))
        {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });

        }
        TextView textView = sbview.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View view = snackbar.getView();
        // The cast needs the snackbar view to carry FrameLayout.LayoutParams, which depends on the
        // parent found from contectnoe. Setting gravity to TOP moves the bar from its usual bottom
        // edge.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }
}
