/*
 * Runs an insurance bill screen where the user picks an operator, enters a mobile number and
 * account id, fetches the bill, and then pays it. onCreate binds the views and starts
 * hitapi_Getoperator, whose callback hands the operator array to saveProductData; that fills the
 * static operator_name and operator_id lists and attaches them to the spinner. The fetch button
 * validates input and calls hitapi_recharge, which writes the returned bill into TextViews.
 * hitapi_payment reads those same TextViews back, so it depends on a fetch having filled them. All
 * three calls reuse the progressDialog field, and every dialog helper overwrites the
 * dialog_success field.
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

public class insurance extends AppCompatActivity {
    ImageView contactlist;
/**
 * Request code that onActivityResult matches before copying a picked contact's number into the
 * account field.
 */
public static final int PICK_CONTACT = 1;
    EditText contectnoe;
    EditText amount;
    Spinner spinner;
    Button btnpaybill;
    ProgressDialog progressDialog;
    TextView recharge_btn;
    SharedPreferences sharedPreferences;
    LinearLayout ll_progress,container_list1;
    /**
     * Holds the raw operator array from the last non-empty operator response; it is static, so it
     * outlives this activity instance.
     */
    public  static JSONArray operator_array;
    private Dialog dialog_success;
    /**
     * Parallel lists: the spinner shows operator_name, and the same position indexes operator_id.
     * Index 0 always holds the placeholder pair "Select Operator" / "0" after a reload. Being
     * static, they are shared by every instance of this screen.
     */
    public static ArrayList<String> operator_name = new ArrayList<>();
    public static ArrayList<String> operator_id = new ArrayList<>();
    public static ArrayList<String> circle_name = new ArrayList<>();
    public static ArrayList<String> circle_code = new ArrayList<>();
    public static boolean is_postpaid=false;
    EditText mobileno1;
    String mobileno;
    String recamount;
    public static boolean amountstatut=false;
    public static boolean operatcircode=false;
    public static int amount1;
    LinearLayout ll_fatchbill,ll_bill;
    /**
     * Besides displaying the fetched bill, tv_amount, tv_billno, tv_refid and tv_opid hand their
     * text to hitapi_payment, and acc_no supplies its account number.
     */
    TextView tv_name,tv_csname,tv_billno,tv_duedate,tv_refid,tv_amount,acc_no,mob_no;
    LinearLayout btn_pay;
    TextView tv_opid;
    RadioButton rb_postpaid;
    Spinner spinner1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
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

        // The operator list arrives asynchronously, so the spinner has no adapter until that
        // callback fills it; a fetch pressed earlier fails the operator check.
        hitapi_Getoperator();
        mobileno=mobileno1.getText().toString();
        recamount=contectnoe.getText().toString();

        // Checks run in a fixed order (operator, mobile, account), and only the first failing
        // check shows a snackbar. Position 0 is the placeholder, and a spinner with no adapter
        // reports -1, so "<= 0" rejects both cases.
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileno=mobileno1.getText().toString();
                recamount=contectnoe.getText().toString();
                if (spinner.getSelectedItemPosition()<=0){
                    Pop_Snackbar("Select Operator",true);
                }
                else if (mobileno.equals("") || mobileno.equals(null)){
                    Pop_Snackbar("Fill Correct Mobile No.",true);
                }

                else if (recamount.equals("") || recamount.equals(null)){
                    Pop_Snackbar("Fill Correct Account ID.",true);
                } else {
                    hitapi_recharge();
                }
            }
        });
        // Payment runs without any checks and sends whatever the bill views currently show.
        btnpaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitapi_payment();
            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only PICK_CONTACT is handled; for it, the first row's "number" column goes into the
        // account field. getColumnIndexOrThrow throws if the returned row has no such column.
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == RESULT_OK) {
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
    public interface Service {
        @POST("operator1")
        Call<ResponseBody> operator1(@Query("api_key") String apiKey);

        @POST("circle")
        Call<ResponseBody> circle(@Query("api_key") String apiKey);

        @FormUrlEncoded
        @POST("billfatch")
        Call<ResponseBody> billfatch(@Field("api_key") String key,
                                    @Field("number") String num,
                                    @Field("amount") String amt,
                                    @Field("opid") String opid,
                                    @Field("mobile") String mob,
                                    @Field("user_id") String user_id,
                                    @Field("refrence_id") String refid);
    }

    /**
     * Fetches the bill for the entered account rather than paying. It shows a non-cancelable
     * spinner, builds a client that allows 180 s to connect, 30 s to read and 15 s to write, and
     * posts key, account, amount "0", operator id, mobile, user id and reference "0".
     */
    public void hitapi_recharge(){
        progressDialog = new ProgressDialog(insurance.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build();

        electricitybill.Service service = retrofit.create(electricitybill.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both values come from default preferences and are null when the keys were never stored.
        String apik= sharedPreferences.getString("apikey", null);
        String user_id= sharedPreferences.getString("user_id", null);

        // The field named mobileno is reused here to hold the account-id text, and recamount holds
        // the amount field, unlike in the click handler.
        mobileno=contectnoe.getText().toString();
        recamount=amount.getText().toString();
        String mobile=mobileno1.getText().toString();
        // The operator id is looked up by spinner position. For example, picking the third row
        // (position 2) sends operator_id.get(2), the second insurance operator, while the click
        // handler's check keeps the placeholder "0" from being sent.
        String opid=operator_id.get(spinner.getSelectedItemPosition());

        Call<ResponseBody> call = service.billfatch(apik,mobileno,"0", opid,mobile, user_id,"0");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        // Both branches fill the same bill views. Only success makes the pay
                        // button visible; failure hides it and shows the server's "message".
                        // Either branch throws if any bill key is missing, which lands in the
                        // catch below.
                        if (jsonObject.getString("status").trim().equals("SUCCESS")){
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
                            show_success_dialog1("SUCCESS","Bill Found.");
                        }
                        else {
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
                            show_success_dialog1("Not Found",jsonObject.getString("message"));

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                } else {
                    // A 401 and every other error status show the same text; only the trailing
                    // period in the title differs.
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", so the prefix test cannot
                // throw. Only DNS-style failures get the network-settings wording.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!","Check Your Network Settings & try again.");
                }else {
                    progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.","\"Error Failure: " + t.getMessage());
                }
            }
        });
    }


    /**
     * Pays the fetched bill by posting again with the account from acc_no, the displayed amount,
     * the operator id, mobile "0", the user id and the bill's reference id. It keeps the same
     * non-cancelable dialog and timeouts as the fetch.
     */
    public void hitapi_payment(){
        progressDialog = new ProgressDialog(insurance.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build();

        electricitybill.Service service = retrofit.create(electricitybill.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apik= sharedPreferences.getString("apikey", null);
        String user_id= sharedPreferences.getString("user_id", null);


        String amt=tv_amount.getText().toString();
        String bilno=tv_billno.getText().toString();
        String refid=tv_refid.getText().toString();
        String opid=tv_opid.getText().toString();
        // Payment goes through the same endpoint, carrying the fetched amount and reference id
        Call<ResponseBody> call = service.billfatch(apik,acc_no.getText().toString(), amt, opid,"0", user_id,refid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        // Expects a body shaped like
                        // {"response":[{"status":…,"message":…,"data":[…]}]}. An empty "response"
                        // array makes optJSONObject return null, so the next line throws into the
                        // catch.
                        JSONArray array = jsonObject.getJSONArray("response");
                        JSONObject c =array.optJSONObject(0);
                        JSONArray jsonArray=c.getJSONArray("data");
                        // An empty "data" array counts as failure whatever "status" says. Status
                        // is only checked when data has at least one element.
                        if (jsonArray.length()>0){
                            if (c.getString("status").trim().equals("SUCCESS")){
                                progressDialog.dismiss();
                                // This dialog's button leaves the screen for the history list
                                // instead of just closing.
                                show_success_dialognew("SUCCESS","REQUEST SUBMITED SUCCESSFULLY.");
                            }
                            else {
                                progressDialog.dismiss();
                                show_error_dialog("Bill Payment Failed.",c.getString("message"));
                            }
                        }
                        else {
                            progressDialog.dismiss();
                            show_error_dialog("Bill Payment Failed.","Please Try Again later ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                } else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                        show_error_dialog("Transaction Failed","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!","Check Your Network Settings & try again.");
                }else {
                    progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.","\"Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Dialogs are not cancelable, so the button is the only way out. It dismisses whichever dialog
     * the field holds at click time, which is the most recently shown one.
     */
    public void show_success_dialog1(String title,String message){
        dialog_success = new Dialog(insurance.this);
        dialog_success.setContentView(R.layout.dialog_success);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView titletv = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView desc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button got_itbtn = dialog_success.findViewById(R.id.btn_succsgotit);
        titletv.setText(title);
        desc.setText(message);

        got_itbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_success.dismiss();
            }
        });

    }
    /**
     * Same layout as show_success_dialog1, but its button navigates away instead of dismissing.
     */
    public void show_success_dialognew(String title,String message){
        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView titletv = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView desc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button got_itbtn = dialog_success.findViewById(R.id.btn_succsgotit);
        titletv.setText(title);
        desc.setText(message);

        got_itbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(getApplicationContext(),RechargeHistory.class);
                // finish() only schedules teardown, so the startActivity on the next line still
                // launches the history screen, and pressing back there skips this form.
                finish();
                startActivity(intent);

            }
        });

    }
    /**
     * Uses a separate layout whose view ids carry a "1" suffix, so the ids from the success layout
     * cannot be swapped in.
     */
    public void show_error_dialog(String title,String message){
        dialog_success = new Dialog(insurance.this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView titletv = dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView desc = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button got_itbtn = dialog_success.findViewById(R.id.btn_succsgotit1);
        titletv.setText(title);
        desc.setText(message);

        got_itbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_success.dismiss();
            }
        });

    }

    /**
     * Loads the operator list with a default Retrofit client, without the custom timeouts the
     * other calls use. The progress dialog stays cancelable here. Every failure path only
     * dismisses the dialog, leaving the spinner without an adapter, so no operator can be chosen.
     */
    public void hitapi_Getoperator(){
        progressDialog = new ProgressDialog(insurance.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        // The key passed is null if "apikey" was never stored in preferences.
        RechargeM.Service service = retrofit.create(RechargeM.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apik= sharedPreferences.getString("apikey", null);

        Call<ResponseBody> call = service.operator1(apik);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        JSONArray array = jsonObject.getJSONArray("response");
                        JSONObject c =array.optJSONObject(0);
                        // Only a non-empty array replaces the static lists and operator_array; an
                        // empty one leaves the previous contents in place.
                        if (array.length()>0){
                            progressDialog.dismiss();
                            saveProductData(array);
                            operator_array=array;
                        }
                        // Covers the empty-array case, where the branch above is skipped;
                        // dismissing an already dismissed dialog has no effect.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        progressDialog.dismiss();
                    }
                } else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                    }else {
                        Log.i("Resp Exc: ", "" + response.code());
                        progressDialog.dismiss();
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    progressDialog.dismiss();
                }else {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * The View parameter matches the signature an XML android:onClick handler needs.
     */
    public void goBack(View v){
        onBackPressed();
    }
    /**
     * Rebuilds the spinner from the operator array and keeps only entries whose service_type is
     * exactly "Insurance" (case-sensitive). For example,
     * [{Mobile,A},{Insurance,B,7},{Insurance,C,9}] gives names ["Select Operator","B","C"] and ids
     * ["0","7","9"]. optString yields "" for missing keys, so a matching entry without a name
     * still adds an empty row.
     */
    public void saveProductData(JSONArray array) {
        try {
            if (array.length() > 0) {
                // Both lists are cleared together and appended in the same order, which keeps name
                // and id at equal indexes.
                operator_name.clear();
                operator_id.clear();
                operator_name.add("Select Operator");
                operator_id.add("0");
                for (int i = 0; i < array.length(); i++) {
                    // A non-object element makes jsonObject null, and the optString call then
                    // throws. The catch leaves the lists partly rebuilt and no new adapter set.
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject.optString("service_type").equals("Insurance")) {
                        operator_name.add(jsonObject.optString("operator_name"));
                        operator_id.add(jsonObject.optString("operator_id"));
                    }
                }
                // The adapter wraps the static list itself, so later changes to operator_name show
                // up only after notifyDataSetChanged or a new adapter.
                final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(insurance.this, android.R.layout.simple_spinner_item, operator_name);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter2);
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
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
        }
    }
    /**
     * Shows a long snackbar anchored on the account field, red for errors and the dgreen color
     * otherwise, with white text, pinned to the top.
     */
    public void Pop_Snackbar(String message,boolean isError) {
        Snackbar snackbar = Snackbar.make(contectnoe, message, Snackbar.LENGTH_LONG);;
        View sbView = snackbar.getView();

        if (isError==true){
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        else {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }

        // The settings action appears only for this exact text, without a trailing "!".
        if (message.equals("Slow or No Connection")){
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }

        // snackbar_text is the Material library's id for the snackbar message view.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View view = snackbar.getView();
        // Moves the bar to the top by setting gravity on its existing layout params, which the
        // cast expects to be FrameLayout params.
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }
}
