/*
 * Runs a two-step gas bill screen: fetch a bill, then pay it. On creation it loads the operator
 * list and keeps only entries whose service_type is GAS, filling the spinner behind a "Select
 * Operator" placeholder with id "0". The fetch button checks the inputs and posts billfatch with
 * "0" as the amount and reference, then copies the reply and the entered values into the bill
 * views. The pay button reads those views back and posts billfatch again with the due amount and
 * reference id, so it sends whatever the last fetch left there. Each request replaces the shared
 * progressDialog field, and its callbacks dismiss it.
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The bill views double as the state passed from fetch to payment, so payment needs no fields of
 * its own beyond them.
 */
public class gasbill extends AppCompatActivity {
    EditText contectnoe, amount;
    LinearLayout ll_progress, btn_pay;
    ProgressDialog progressDialog;
    Spinner spinner,spinner1;
    TextView recharge_btn,tv_name,tv_csname,tv_billno,tv_duedate,tv_refid,tv_amount,acc_no,mob_no,tv_opid;
    /**
     * These are parallel static lists: spinner position i shows operator_name[i] and maps to
     * operator_id[i]. Being static, they outlive any one instance until saveProductData rebuilds
     * them.
     */
    public static ArrayList<String> operator_name = new ArrayList<String>();
    public static ArrayList<String> operator_id = new ArrayList<String>();
    public static ArrayList<String> circle_name = new ArrayList<String>();
    public static ArrayList<String> circle_code = new ArrayList<String>();
    LinearLayout container_list1,ll_fatchbill,ll_bill;
    /**
     * These two strings hold different inputs at different times. The fetch click handler sets
     * them to the mobile and account fields, while hitapi_recharge sets them to the account and
     * amount fields.
     */
    String mobileno, recamount;
    /**
     * Holds the most recently created dialog of any of the three kinds. Each show method
     * overwrites it, so a dismiss listener closes whichever dialog was created last.
     */
    private Dialog dialog_success;
    SharedPreferences  sharedPreferences;
    public static boolean is_postpaid = false;
    public static boolean amountstatut = false;
    public static JSONArray operator_array;
    public static int amount1;
    public static  boolean operatcircode = false;
    EditText mobileno1;
    RadioButton rb_postpaid;
    Button btnpaybill;
    ImageView contactlist;
    /**
     * Request code that onActivityResult matches before it takes a picked contact's number.
     */
    public static final int PICK_CONTACT = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasbill);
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
        tv_opid= findViewById(R.id.tv_opid);
        btnpaybill = findViewById(R.id.btnpaybill);
        // The load is asynchronous, so the spinner stays empty until the reply arrives. An empty
        // spinner reports position -1, so a fetch tapped before then stops at the "Select
        // Operator" check.
        hitapi_Getoperator();

        // These startup reads are overwritten by the click handler before any request uses them.
        mobileno = mobileno1.getText().toString();
        recamount = contectnoe.getText().toString();

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are read again on every tap so that edits made after creation are seen.
                mobileno = mobileno1.getText().toString();
                recamount = contectnoe.getText().toString();
                // Position 0 is the placeholder and -1 means no adapter or selection yet; both are
                // rejected, so hitapi_recharge only runs with a real operator at position 1 or
                // above.
                if (spinner.getSelectedItemPosition() <= 0) {
                    Pop_Snackbar("Select Operator", true);
                } else if (mobileno.equals("") || mobileno.equals(null)) {
                    Pop_Snackbar("Fill Correct Mobile No.", true);
                } else if (recamount.equals("") || recamount.equals(null)) {
                    // contectnoe is the value later sent as the bill account number, and the
                    // contact picker also writes into it.
                    Pop_Snackbar("Fill Correct Account ID.", true);
                } else {
                    hitapi_recharge();
                }


            }
        });

        btnpaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation here: payment sends the current text of the bill views, which only
                // a fetch fills in.
                hitapi_payment();
            }
        });

    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    // The picked contact URI is queried, and the "number" column of its first row
                    // goes into the account field; a cursor with no rows changes nothing.
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String num = c.getString(c.getColumnIndexOrThrow("number"));
                        contectnoe.setText(num);
                    }
                }
                break;
        }
    }

    public void hitapi_recharge() {
        // The dialog is made non-cancelable, so the screen stays blocked until a callback
        // dismisses it. Every branch of onResponse and onFailure does so.
        progressDialog = new ProgressDialog(gasbill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // This allows up to 3 minutes to connect, 30 seconds between reads and 15 seconds between
        // writes.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        //API Client
        final electricitybill.Service api = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build().create(electricitybill.Service.class);
        //execute service
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);
        String userid = sharedPreferences.getString("user_id", null);
        mobileno = contectnoe.getText().toString();
        recamount = amount.getText().toString();
        String mobile = mobileno1.getText().toString();
        // The operator id is taken by spinner position from operator_id. When called from the
        // fetch button, that position is at least 1, past the "0" placeholder.
        String opercode = operator_id.get(spinner.getSelectedItemPosition());
        // The "0" in the third and last positions marks a fetch; payment sends the due amount and
        // the reference id in those same positions.
        api.billfatch(apikey, mobileno,"0",opercode, mobile, userid,"0").enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //Http Status 200
                if (response.isSuccessful()) {
                    try {
                        //receiving response
                        String jsonOutput = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonOutput);
                        // The fetch reply is a flat object. getString throws if a key is missing,
                        // and the catch block then shows "Transaction Failed" with the 2xx code,
                        // for example "Error Code: 200".
                        String status= jsonObject.getString("status");
                        // The status is trimmed and compared case-sensitively, so "success" takes
                        // the not-found branch.
                        if (status.trim().equals("SUCCESS")) {
                            gasbill.this.progressDialog.dismiss();
                            tv_amount.setText(jsonObject.getString("due_amount"));
                            tv_csname.setText(jsonObject.getString("customer_name"));
                            tv_billno.setText(jsonObject.getString("bill_number"));
                            tv_duedate.setText(jsonObject.getString("due_date"));
                            tv_refid.setText(jsonObject.getString("ref_id"));
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            // The operator id is stored in a view so that payment can send it
                            // without reading the spinner, which may have changed since the fetch.
                            tv_opid.setText(opercode);
                            // The pay section becomes visible only when the status is SUCCESS.
                            btn_pay.setVisibility(View.VISIBLE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("SUCCESS", "Bill Found.");
                        } else {
                            // This branch also reads due_amount and the other bill keys with
                            // getString. If a not-found reply omits any of them, the catch block
                            // runs and the server's message is not shown.
                            gasbill.this.progressDialog.dismiss();
                            tv_amount.setText(jsonObject.getString("due_amount"));
                            tv_csname.setText(jsonObject.getString("customer_name"));
                            tv_billno.setText(jsonObject.getString("bill_number"));
                            tv_duedate.setText(jsonObject.getString("due_date"));
                            tv_refid.setText(jsonObject.getString("ref_id"));
                            mob_no.setText(mobileno1.getText().toString());
                            acc_no.setText(contectnoe.getText().toString());
                            tv_opid.setText(opercode);
                            // Bill details stay visible but the pay section is hidden, so a failed
                            // lookup cannot be paid from here.
                            btn_pay.setVisibility(View.GONE);
                            ll_bill.setVisibility(View.VISIBLE);
                            show_success_dialog1("Not Found",  jsonObject.getString("message"));
                        }
                    } // Try Ends
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        gasbill.this.progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }//if ends
                else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");

                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("Transaction Failed","Error Code: "+response.code()+"\nPlease Try Again later ");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", which does not match and so
                // falls into the generic branch. A DNS failure, whose message starts "Unable to
                // resolve host", gets the network advice instead.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.");

                } else {
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.", "\"Error Failure: " + t.getMessage());

                     }
            }
        });
    }

    public void hitapi_payment() {
         // This uses the same blocking, non-cancelable dialog as the fetch, and every callback
         // branch below dismisses it.
         progressDialog = new ProgressDialog(gasbill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        //API Client
        final electricitybill.Service api = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build().create(electricitybill.Service.class);
        //execute service
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);
        String userid = sharedPreferences.getString("user_id", null);
        // Bill values come from the views, so they are exactly what the last fetch displayed,
        // including values left by a not-found reply.
        String billamount = tv_amount.getText().toString();
        String billno = tv_billno.getText().toString();
        String refid = tv_refid.getText().toString();
        String custmob=mob_no.getText().toString();
        // The payment request sends the account from acc_no, the fetched due amount, the operator
        // from tv_opid, "0" as the mobile and the fetched reference id.
        api.billfatch(apikey, acc_no.getText().toString(),billamount,tv_opid.getText().toString(), "0", userid,refid).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //Http Status 200
                if (response.isSuccessful()) {
                    try {
                        //receiving response
                        String jsonOutput = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonOutput);
                        // The payment reply is nested: a "response" array whose first object holds
                        // "status", "message" and a "data" array. An empty array makes
                        // optJSONObject return null, and the next call then throws into the catch
                        // block.
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        jsonObject = jsonArray.optJSONObject(0);
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        // An empty data array counts as a failure whatever the status says.
                        if (jsonArray1.length() > 0) {
                            String status = jsonObject.getString("status");
                            if (status.trim().equals("SUCCESS")) {
                                gasbill.this.progressDialog.dismiss();
                                // This success dialog's button leaves the screen for
                                // RechargeHistory, not just closing the dialog.
                                show_success_dialognew("SUCCESS", "REQUEST SUBMITED SUCCESSFULLY.");
                            } else {
                                gasbill.this.progressDialog.dismiss();
                                show_error_dialog("Bill Payment Failed.", jsonObject.getString("message"));
                            }
                        } else {
                            gasbill.this.progressDialog.dismiss();
                            show_error_dialog("Bill Payment Failed.", "Please Try Again later ");
                        }
                    } // Try Ends
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        gasbill.this.progressDialog.dismiss();
                        show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");
                    }
                }//if ends
                else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("Transaction Failed.","Error Code: "+response.code()+"\nPlease Try Again later ");

                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("Transaction Failed","Error Code: "+response.code()+"\nPlease Try Again later ");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    gasbill.this.progressDialog.dismiss();
                    show_error_dialog("An unexpected error has occured.", "\"Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * The button only dismisses, leaving the fetched bill and pay section on screen so the user
     * can go on to pay.
     */
    public void show_success_dialog1(String title, String message) {
        this.dialog_success = new Dialog(this);
        this.dialog_success.setContentView(R.layout.dialog_success);
        this.dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog_success.show();
        // Making the dialog non-cancelable means Back and outside taps do nothing; only the button
        // closes it.
        this.dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = this.dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = this.dialog_success.findViewById(R.id.tv_dial_succsdesc);

        Button btn_succsgotit = this.dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(message);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gasbill.this.dialog_success.dismiss();
            }
        });
    }

    /**
     * Unlike show_success_dialog1, its button calls finish() before starting RechargeHistory, so
     * this screen is removed from the back stack.
     */
    public void show_success_dialognew(String title, String message) {
        this.dialog_success = new Dialog(this);
        this.dialog_success.setContentView(R.layout.dialog_success);
        this.dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog_success.show();
        this.dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = this.dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = this.dialog_success.findViewById(R.id.tv_dial_succsdesc);

        Button btn_succsgotit = this.dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(message);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), RechargeHistory.class);
                finish();
                startActivity(i);
            }
        });
    }

    public void show_error_dialog(String title, String message) {
        this.dialog_success = new Dialog(this);
        // The error layout uses its own view ids with a "1" suffix, so they differ from those in
        // dialog_success.
        this.dialog_success.setContentView(R.layout.dialog_recharge_s);
        this.dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog_success.show();
        this.dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = this.dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_dial_succsdesc = this.dialog_success.findViewById(R.id.tv_dial_succsdesc1);

        Button btn_succsgotit = this.dialog_success.findViewById(R.id.btn_succsgotit1);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(message);

        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gasbill.this.dialog_success.dismiss();
            }
        });
    }

    /**
     * Retrofit contract: billfatch posts form fields, while operator1 and circle send the api key
     * as a query parameter on a POST.
     */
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
        Call<ResponseBody> operator1(@Query("api_key") String api_key);

        @POST("circle")
        Call<ResponseBody> circle(@Query("api_key") String api_key);

    }

    /**
     * This uses Retrofit's default client, without the longer timeouts set in the other two
     * requests. Its dialog keeps the default cancelable setting, so the user can dismiss it with
     * Back.
     */
    public void hitapi_Getoperator() {
        progressDialog = new ProgressDialog(gasbill.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        RechargeM.Service api = retrofit.create(RechargeM.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String apikey = sharedPreferences.getString("apikey", null);

        api.operator1(apikey).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //Http Status 200
                if (response.isSuccessful()) {
                    try {
                        //receiving response
                        String jsonOutput = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonOutput);

                        //retrieving data from response
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        jsonObject = jsonArray.optJSONObject(0);
                        // Only a non-empty list replaces the spinner contents; an empty array
                        // leaves the previous lists and adapter in place.
                        if (jsonArray.length() > 0) {
                            gasbill.this.progressDialog.dismiss();
                            saveProductData(jsonArray);
                            // The raw operator array is also kept in a static field, alongside the
                            // filtered lists built by saveProductData.
                            operator_array = jsonArray;
                        }
                        // This second dismiss covers the empty-array path, where the block above
                        // is skipped.
                        gasbill.this.progressDialog.dismiss();
                    } // Try Ends
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        gasbill.this.progressDialog.dismiss();
                    }
                }//if ends
                else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    gasbill.this.progressDialog.dismiss();
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    gasbill.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    gasbill.this.progressDialog.dismiss();
                } else {
                    gasbill.this.progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * The View parameter matches the signature a layout's onClick attribute requires.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Example: entries {GAS,"A","11"}, {WATER,"W","20"}, {GAS,"B","12"} give names ["Select
     * Operator","A","B"] and ids ["0","11","12"], so position 2 maps to "12".
     */
    public void saveProductData(JSONArray jsonArray) {
        // The lists are cleared first so repeated calls don't add the same items again.
        try {
            if (jsonArray.length() > 0) {
                operator_name.clear();
                operator_id.clear();

                operator_name.add("Select Operator");
                operator_id.add("0");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                    // optString returns an empty string for a missing key, so entries without a
                    // service_type are skipped. The match is exact and case-sensitive.
                    if (jsonObject1.optString("service_type").equals("GAS")) {
                        operator_name.add(jsonObject1.optString("operator_name"));
                        operator_id.add(jsonObject1.optString("operator_id"));


                    }

                }
                // The adapter wraps operator_name itself, so the list order is the spinner order.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operator_name);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                // The fetch reads the operator id from the spinner position when it runs, so this
                // listener's lookup has no effect on requests.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String iid = operator_id.get(position).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

            }

        } catch (Exception e) {
            // A parse error partway through leaves the lists partly rebuilt and the spinner
            // without the new adapter.
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
        }
    }

    public void Pop_Snackbar(String text, boolean error) {
        // The snackbar is anchored on the account field, which Snackbar uses to find a parent to
        // attach to.
        Snackbar snackbar = Snackbar.make(contectnoe, text, Snackbar.LENGTH_LONG);
        View snackbar1 = snackbar.getView();

        // Red marks an error; any other call gets the dgreen background.
        if (error) {
            snackbar1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            snackbar1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }

        // The settings action is added only for this exact text, with no trailing punctuation; the
        // texts passed by this class's validation do not match it.
        if (text.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }

        // The message text is set to white so it stays readable on both the red and the green
        // background.
        TextView textView = snackbar1.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbar2 = snackbar.getView();
        // Gravity TOP moves the bar from the bottom to the top edge; the cast relies on the bar's
        // parent supplying FrameLayout layout parameters.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbar2.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbar2.setLayoutParams(params);
        snackbar.show();
    }



}
