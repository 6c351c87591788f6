/*
 * Runs a landline bill screen: on start it loads an operator list into a spinner, then a fetch
 * button checks the operator, mobile number and account ID and posts them to the billfatch
 * endpoint, writing the returned bill details into text views. A second button posts those
 * displayed values back to billfatch with the bill's reference ID to pay it, and a success dialog
 * then leads to RechargeHistory. All three requests run asynchronously through Retrofit, and each
 * shows a shared progress dialog that every path of its callback dismisses. The bill text views
 * are the only hand-off between lookup and payment, so a payment sends whatever the last lookup
 * displayed. Results and errors reach the user through non-cancelable dialogs and a top-anchored
 * snackbar.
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

public class landlinebill  extends AppCompatActivity {
    LinearLayout btn_pay,container_list1,ll_progress,ll_fatchbill;
    Button btnpaybill;
    TextView tv_opid,tv_name,tv_csname,tv_billno,tv_duedate,tv_refid,tv_amount,acc_no,mob_no,recharge_btn;
    public static int amount1;
    EditText contectnoe,mobileno1,amount;
    Spinner spinner,spinner1;
    SharedPreferences sharedPreferences;
    LinearLayout ll_bill;
    RadioButton rb_postpaid;
    String mobileno,recamount;
    /**
     * Request code matched in onActivityResult to pick up a chosen contact's number.
     */
    public static final int PICK_CONTACT = 1;
    ImageView contactlist;
    /**
     * Reused by all three dialog helpers; each call replaces the previous reference with the new
     * dialog.
     */
    private Dialog dialog_success;
    /**
     * Each request method replaces this with a fresh loading dialog before enqueueing, and its
     * callbacks dismiss it on every success, error and failure path.
     */
    ProgressDialog progressDialog;

    /**
     * Last non-empty operator array received, stored after the spinner has been filled from it.
     */
    public static JSONArray operator_array;
    /**
     * Static, so shared by every instance of this screen; operator_name and operator_id are
     * parallel lists in which index i of each matches spinner position i, with index 0 the
     * placeholder.
     */
    public static ArrayList<String> operator_name=new ArrayList<String>();
    public static ArrayList<String> operator_id=new ArrayList<String>();
    public static ArrayList<String> circle_name=new ArrayList<String>();
    public static ArrayList<String> circle_code=new ArrayList<String>();
    public static boolean is_postpaid=false;
    public static boolean amountstatut=false;
    public static boolean operatcircode=false;
    /**
     * Binds the views, starts the operator request at once, and wires the two buttons; only the
     * fetch button checks its input, while the pay button calls hitapi_payment directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlinebill);

        contectnoe=findViewById(R.id.contectnoe);
        amount=findViewById(R.id.amount);
        spinner=findViewById(R.id.spineroprtr);

        recharge_btn=findViewById(R.id.recharge_btn);
        ll_progress=findViewById(R.id.ll_progress);
        container_list1=findViewById(R.id.container_list1);
        mobileno1=findViewById(R.id.mobileno);
        ll_fatchbill=findViewById(R.id.ll_fatchbill);
        tv_name=findViewById(R.id.tv_name);
        tv_csname=findViewById(R.id.tv_csname);
        tv_billno=findViewById(R.id.tv_billno);
        tv_duedate=findViewById(R.id.tv_duedate);
        tv_refid=findViewById(R.id.tv_refid);
        tv_amount=findViewById(R.id.tv_amount);
        ll_bill=findViewById(R.id.ll_bill);
        acc_no=findViewById(R.id.acc_no);
        mob_no=findViewById(R.id.mob_no);
        btn_pay=findViewById(R.id.btn_pay);
        tv_opid=findViewById(R.id.tv_opid);
        btnpaybill=findViewById(R.id.btnpaybill);



        // The operator list arrives asynchronously; until it does the spinner has no adapter and
        // its selected position is -1.
        hitapi_Getoperator();

        // Read once at creation while the fields are still empty; the click handler reads them
        // again before checking.
        mobileno=mobileno1.getText().toString();
        recamount=contectnoe.getText().toString();

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileno=mobileno1.getText().toString();
                recamount=contectnoe.getText().toString();
                // Position 0 is the Select Operator placeholder and -1 means no list has loaded,
                // so both stop the request here.
                if(spinner.getSelectedItemPosition()<=0){
                    Pop_Snackbar("Select Operator",true);
                }else if(mobileno.equals("")||mobileno.equals(null)){
                    Pop_Snackbar("Fill Correct Mobile No.",true);
                }else if(recamount.equals("")||recamount.equals(null)){
                    Pop_Snackbar("Fill Correct Account ID.",true);
                }else {
                    hitapi_recharge();
                }
            }
        });

        // Pays whatever the bill views currently show; before any lookup they hold whatever the
        // layout gave them.
        btnpaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitapi_payment();
            }
        });

    }

    /**
     * Takes the first row of the picked contact's data and copies its number column into
     * contectnoe; a cancelled result, an empty cursor or another request code changes nothing, and
     * a missing column throws from getColumnIndexOrThrow.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String number = c.getString(c.getColumnIndexOrThrow("number"));
                        contectnoe.setText(number);
                    }
                }
                break;
        }
    }

    // Fetches the bill for the entered account and shows its details
    public void hitapi_recharge(){
        // Shows a non-cancelable loading dialog, builds a client with a three-minute connect,
        // 30-second read and 15-second write timeout, and posts the bill lookup whose reply fills
        // the bill views.
        progressDialog=new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        electricitybill.Service apiService =
                new Retrofit.Builder()
                        .baseUrl(YoutubeConfig.getapiurl())
                        .client(okHttpClient)
                        .build().create(electricitybill.Service.class);
        // Credentials come from default shared preferences under apikey and user_id; a missing
        // entry yields null.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String api_key=sharedPreferences.getString("apikey",null);
        String userid=sharedPreferences.getString("user_id",null);
        // Here mobileno takes the account ID from contectnoe and recamount the amount field;
        // recamount is not sent, since the lookup passes "0" for the amount.
        mobileno=contectnoe.getText().toString();
        recamount=amount.getText().toString();
        String mobile=mobileno1.getText().toString();
        // Spinner position indexes operator_id directly because both lists share the placeholder
        // at index 0, and the click handler has already ruled out 0 and -1.
        String opid=operator_id.get(spinner.getSelectedItemPosition());
        // Argument order is API key, account ID, amount, operator ID, mobile number, user ID,
        // reference ID; the two "0" values fill the amount and reference slots that hitapi_payment
        // fills with the bill's real values.
        Call<ResponseBody> responseBodyCall = apiService.billfatch(
                api_key,mobileno,"0",opid,mobile,userid,"0");
        // enqueue runs the request off the main thread and delivers both callbacks on it, so they
        // can update views directly.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Only a trimmed status of exactly SUCCESS makes btn_pay visible; any
                        // other status fills the same views, hides btn_pay and shows the server's
                        // message.
                        if (jsonObject.getString("status").trim().equals("SUCCESS")) {
                            progressDialog.dismiss();
                            tv_amount.setText(jsonObject.getString("due_amount"));
                            tv_csname.setText(jsonObject.getString("customer_name"));
                            tv_billno.setText(jsonObject.getString("bill_number"));
                            tv_duedate.setText(jsonObject.getString("due_date"));
                            tv_refid.setText(jsonObject.getString("ref_id"));
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            tv_opid.setText(opid);
                            btn_pay.setVisibility(View.VISIBLE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("SUCCESS",  "Bill Found.");
                        }else{
                            progressDialog.dismiss();
                            tv_amount.setText(jsonObject.getString("due_amount"));
                            tv_csname.setText(jsonObject.getString("customer_name"));
                            tv_billno.setText(jsonObject.getString("bill_number"));
                            tv_duedate.setText(jsonObject.getString("due_date"));
                            tv_refid.setText(jsonObject.getString("ref_id"));
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            tv_opid.setText(opid);
                            btn_pay.setVisibility(View.GONE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("Not Found",  jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
                    }
                } else {
                    // A 401 and any other HTTP error show the same message, differing only in the
                    // trailing period of the title.
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", so the prefix test cannot
                // throw; a host lookup failure gets the network dialog, anything else shows its
                // raw message.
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

    // Submits payment of the fetched bill
    public void hitapi_payment(){
        // Pays using the values the last lookup wrote into the bill views: account from acc_no,
        // amount from tv_amount, operator from tv_opid and the lookup's ref_id, with "0" in the
        // mobile slot.
        progressDialog=new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        electricitybill.Service apiService =
                new Retrofit.Builder()
                        .baseUrl(YoutubeConfig.getapiurl())
                        .client(okHttpClient)
                        .build().create(electricitybill.Service.class);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String api_key=sharedPreferences.getString("apikey",null);
        String userid=sharedPreferences.getString("user_id",null);

        String bill_amount=tv_amount.getText().toString();
        String bill_no=tv_billno.getText().toString();
        String ref_id=tv_refid.getText().toString();
        String mobile=mob_no.getText().toString();
        Call<ResponseBody> responseBodyCall = apiService.billfatch(
                api_key,acc_no.getText().toString(),bill_amount,tv_opid.getText().toString(),"0",userid,ref_id);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // The payment reply nests its result: the first element of the response
                        // array must carry a non-empty data array before its status is read; an
                        // empty response array leaves jo null, and the resulting exception is
                        // caught below like any parse error.
                        JSONArray jsonArray =jsonObject.getJSONArray("response");
                        JSONObject jo= jsonArray.optJSONObject(0);
                        if(jo.getJSONArray("data").length()>0) {
                            // SUCCESS leads to the dialog that moves on to RechargeHistory; any
                            // other status shows the server's message and keeps the user on this
                            // screen.
                            if (jo.getString("status").trim().equals("SUCCESS")) {
                                progressDialog.dismiss();
                                show_success_dialognew("SUCCESS",  "REQUEST SUBMITED SUCCESSFULLY.");
                            }else{
                                progressDialog.dismiss();
                                show_error_dialog("Bill Payment Failed.", jo.getString("message"));
                            }
                        }else{
                            progressDialog.dismiss();
                            show_error_dialog("Bill Payment Failed.", "Please Try Again later ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
                    }
                } else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
                    }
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
     * Shows the title and description in the success layout as a non-cancelable dialog; its button
     * only closes the dialog, leaving the user on the bill screen to pay or retry.
     */
    public void show_success_dialog1(String ttl,String desc){
        dialog_success=new Dialog(landlinebill.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle=dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc=dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit=dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(ttl);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_success.dismiss();
            }
        });
    }

    /**
     * Same layout as show_success_dialog1, but the button finishes this activity and opens
     * RechargeHistory, so the paid bill screen does not stay on the back stack.
     */
    public void show_success_dialognew(String ttl,String desc){
        dialog_success=new Dialog(landlinebill.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle=dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc=dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit=dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(ttl);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(getApplicationContext(), RechargeHistory.class);
                finish();
                startActivity(switchActivityIntent);
            }
        });
    }

    /**
     * Uses the separate dialog_recharge_s layout, whose view IDs end in 1; the button only
     * dismisses the dialog.
     */
    public void show_error_dialog(String ttl,String desc){
        dialog_success=new Dialog(landlinebill.this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle=dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_dial_succsdesc=dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button btn_succsgotit=dialog_success.findViewById(R.id.btn_succsgotit1);
        tv_dial_succstitle.setText(ttl);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_success.dismiss();
            }
        });
    }

    /**
     * Loads all operators with a default Retrofit client and the stored API key; on success
     * saveProductData filters them into the spinner, and on any failure the loading dialog is
     * dismissed with no message, leaving the spinner empty so the fetch button answers Select
     * Operator.
     */
    public void hitapi_Getoperator(){
        progressDialog=new ProgressDialog(landlinebill.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Unlike the two bill requests, this loading dialog stays cancelable.
        progressDialog.show();
        RechargeM.Service apiService =
                new Retrofit.Builder()
                        .baseUrl(YoutubeConfig.getapiurl())
                        .build().create(RechargeM.Service.class);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final String api_key=sharedPreferences.getString("apikey",null);

        Call<ResponseBody> responseBodyCall1 = apiService.operator1(
                api_key);
        responseBodyCall1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        JSONArray jsonArray =jsonObject.getJSONArray("response");
                        JSONObject jo= jsonArray.optJSONObject(0);
                        // An empty array skips saveProductData, so the spinner gets no adapter and
                        // operator_array keeps its earlier value.
                        if(jsonArray.length()>0){
                            progressDialog.dismiss();
                            saveProductData(jsonArray);
                            operator_array=jsonArray;
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ",""+e.getMessage());
                        progressDialog.dismiss();
                    }
                } else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ",""+response.code());
                        progressDialog.dismiss();
                    }else {
                        Log.i("Resp Exc: ",""+response.code());
                        progressDialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    progressDialog.dismiss();
                }else{
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Retrofit endpoint definitions relative to the configured base URL: operator1 and circle send
     * the API key as a query parameter on a POST, and billfatch sends seven form-encoded fields.
     */
    public interface Service {
        @POST("operator1")
        Call<ResponseBody> operator1(
                @Query("api_key")String api_key);

        @POST("circle")
        Call<ResponseBody> circle(
                @Query("api_key")String api_key);

        @FormUrlEncoded
        @POST("billfatch")
        Call<ResponseBody> billfatch(
                @Field("api_key")String api_key,
                @Field("number")String number,
                @Field("amount")String amount,
                @Field("opid")String opid,
                @Field("mobile")String mobile,
                @Field("user_id")String user_id,
                @Field("refrence_id")String refrence_id);
    }

    // Fills the operator spinner with the landline operators
    public void saveProductData(JSONArray arr) {
        try{
            // Clearing first keeps the static lists from growing across repeated loads, and the
            // placeholder with ID "0" at index 0 keeps both lists aligned with spinner positions.
            if (arr.length() > 0) {
                operator_name.clear();
                operator_id.clear();
                operator_name.add("Select Operator");
                operator_id.add("0");
                for(int i=0;i<arr.length();i++){
                    JSONObject jo = arr.optJSONObject(i);
                    // Only entries whose service_type is exactly Landline are kept, so a reply
                    // with no landline operators leaves just the placeholder; optString gives an
                    // empty string for a missing key, while a non-object element makes jo null and
                    // ends filling in the catch below before any adapter is set.
                    if (jo.optString("service_type").equals("Landline")) {
                        operator_name.add(jo.optString("operator_name"));
                        operator_id.add(jo.optString("operator_id"));
                    }
                }

                // A new adapter selects position 0, the placeholder, so the user must pick an
                // operator before the fetch button will send anything.
                ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(landlinebill.this,
                        android.R.layout.simple_spinner_item, operator_name);
                categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(categoriesAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String opid=operator_id.get(position).toString();
                    }
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ",""+e.getMessage());
        }

    }

    /**
     * Shows a top-anchored snackbar. If isError is true the background is red, otherwise it is dark
     * green.
     */
    public void Pop_Snackbar(String msg,boolean isError){
        Snackbar snackbar;
        snackbar = Snackbar
                .make(contectnoe, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        if(isError==true){
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }else{
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // The settings action is added only for this exact text, which lacks the exclamation mark
        // used in the network dialogs.
        if(msg.equals("Slow or No Connection")){
            snackbar.setAction("Check Settings", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the system wireless settings screen so the user can fix connectivity
                    // and return.
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            });

        }

        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbar1 = snackbar.getView();
        // Setting gravity TOP on these layout parameters places the snackbar at the top of its
        // parent instead of the bottom.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)snackbar1.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbar1.setLayoutParams(params);
        snackbar.show();
    }

}
