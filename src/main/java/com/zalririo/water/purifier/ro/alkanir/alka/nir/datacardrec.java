/*
 * Lets the user pick a data-card operator, enter a number and an amount, and post a recharge
 * request to a remote API. On creation it fetches the operator list and keeps only DATACARD
 * entries. Those entries go into two static parallel lists behind the spinner, and the recharge
 * call reads the operator id at the spinner's selected position. Both requests read the API key,
 * and the recharge also reads the user id, from default SharedPreferences. Results appear in modal
 * dialogs whose buttons close this screen.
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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class datacardrec extends AppCompatActivity {
  ProgressDialog progressDialog;
  private Dialog dialog_success;
  TextView recharge_btn;
  EditText contectnoe, amount;
  Spinner spinner,spinner1;
  ImageView contactlist;
  LinearLayout container_list1,ll_progress;
  /**
   * Latest text of the number and amount fields, read again on each click and in hitapi_recharge
   * so the values sent are those at request time.
   */
  String mobileno,recamount;
  public static final int PICK_CONTACT = 1;
  /**
   * operator_name and operator_id are parallel lists: index i in each is spinner row i, with index
   * 0 the placeholder whose id is "0". Being static, they outlive this activity and are shared by
   * its instances, so saveProductData clears them before refilling.
   */
  public static ArrayList<String> operator_name = new ArrayList<>();
  public static ArrayList<String> operator_id = new ArrayList<>();
  public static ArrayList<String> circle_name = new ArrayList<>();
  public static ArrayList<String> circle_code = new ArrayList<>();
  SharedPreferences sharedPreferences;
  public static boolean is_postpaid = false;
  public static  boolean amountstatut  = false;
  public static  boolean operatcircode  =  false;
  public static  JSONArray operator_array;
  RadioButton rb_postpaid;
  public static int amount1;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_datacardrec);
    contectnoe = findViewById(R.id.contectnoe);
    amount = findViewById(R.id.amount);
    spinner = findViewById(R.id.spineroprtr);
    recharge_btn = findViewById(R.id.recharge_btn);
    ll_progress = findViewById(R.id.ll_progress);
    container_list1 = findViewById(R.id.container_list1);
    // Starts the asynchronous operator fetch; the spinner has no adapter until that response is
    // parsed.
    hitapi_Getoperator();
    mobileno = contectnoe.getText().toString();
    recamount =  amount.getText().toString();
    recharge_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mobileno = contectnoe.getText().toString();
        recamount =  amount.getText().toString();
        // Position 0 is the "Select Operator" placeholder, so it is rejected before any request is
        // made. This also covers the spinner still being empty (position -1) while the operator
        // list loads or after it failed.
        if (spinner.getSelectedItemPosition()<=0)
        {
          Pop_Snackbar("Select Operator",true);
        }
        else if(mobileno.equals("") || mobileno.equals(null))
        {
          Pop_Snackbar("Fill Correct Mobile No.",true);
        }
        else if(recamount.equals("") || recamount.equals(null))
        {
          Pop_Snackbar("Fill Correct Amount",true);
        }
        else
        {
          // The form stays hidden until a response body is parsed; other outcomes show an error
          // dialog whose button closes the activity.
          ll_progress.setVisibility(View.VISIBLE);
          container_list1.setVisibility(View.GONE);
          hitapi_recharge();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int reqCode, int resultCode, Intent data) {
    super.onActivityResult(reqCode, resultCode, data);

    switch (reqCode) {
      case (PICK_CONTACT) :
        if (resultCode == Activity.RESULT_OK) {
          Uri contactData = data.getData();
          Cursor c =  managedQuery(contactData, null, null, null, null);
          if (c.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no "number"
            // column.
            String number = c.getString(c.getColumnIndexOrThrow("number"));
            contectnoe.setText(number);
          }
        }
        break;
    }
  }
  /**
   * Posts the recharge as form fields through rechargemob, using a client with its own timeouts.
   * The apikey and user_id preferences come back null if they were never stored.
   */
  public void hitapi_recharge()
  {
    // A connection attempt may run up to 3 minutes, keeping the progress view up; reads wait 30
    // seconds and writes 15.
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.MINUTES)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build();
    RechargeM.Service service = new retrofit2.Retrofit.Builder()
        .baseUrl(YoutubeConfig.getapiurl())
        .client(okHttpClient)
        .build()
        .create(RechargeM.Service.class);
    this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    String apikey = this.sharedPreferences.getString("apikey", null);
    String userid = this.sharedPreferences.getString("user_id",null);
    mobileno = contectnoe.getText().toString();
    recamount =  amount.getText().toString();
    // The selected position indexes operator_id directly, since the adapter was built from
    // operator_name in the same order; the click handler never lets position 0 through.
    String opid = operator_id.get(spinner.getSelectedItemPosition());
    // The state code is always sent as "0".
    String statecode = "0";
    Call<ResponseBody> callapi =  service.rechargemob(apikey,mobileno,recamount,opid,statecode,userid);
    callapi.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()){
          try {
            String jsonData = response.body().string();
            JSONObject Jobject = new JSONObject(jsonData);
            JSONArray Jarray = Jobject.getJSONArray("response");
            JSONObject jobject = Jarray.optJSONObject(0);
            JSONArray jsonArray = jobject.getJSONArray("data");
            // Success means a non-empty "data" array in the first element of "response":
            // {"response":[{"data":[{}]}]} shows success, while {"response":[{"data":[]}]} shows
            // the failure dialog.
            if (jsonArray.length() > 0){
              show_success_dialog1("Recharge Success","Your recharge has been  successfully completed.");
              ll_progress.setVisibility(View.GONE);
              container_list1.setVisibility(View.VISIBLE);
            }else {
              show_error_dialog("Transaction Failed.", "Please Try Again later ");
              ll_progress.setVisibility(View.GONE);
              container_list1.setVisibility(View.VISIBLE);
            }
          } catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
            show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
          }
        }
        else{

          // A 401 and any other non-2xx code give the same dialog, differing only in the title's
          // trailing period.
          if (response.code() == 401){
            Log.i("Resp Exc: ", "" + response.code());
            show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
          }else {
            Log.i("Resp Exc: ", "" + response.code());
            show_error_dialog("Transaction Failed", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call,Throwable t) {
        Log.i("Resp onFailure: ", "" + t.getMessage());
        // String.valueOf turns a null message into "null", so startsWith cannot throw; a message
        // starting with this text is reported as a connectivity problem.
        if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
          show_error_dialog("Slow or No Connection!","Check Your Network Settings & try again.");
        } else {
          show_error_dialog("An unexpected error has occured.", "\"Error Failure: "+t.getMessage());
        }
      }
    });
  }
  /**
   * Shows a non-cancelable success dialog whose button returns to HomeActivity.
   */
  public void show_success_dialog1(String msgtitle,String msgbody) {
    dialog_success = new Dialog(datacardrec.this);
    dialog_success.setContentView(R.layout.dialog_success);
    dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog_success.show();
    // Because the back key cannot dismiss it, the button is the only way out.
    dialog_success.setCancelable(false);
    TextView top_text = dialog_success.findViewById(R.id.tv_dial_succstitle);
    TextView body_text = dialog_success.findViewById(R.id.tv_dial_succsdesc);
    Button btn = dialog_success.findViewById(R.id.btn_succsgotit);
    top_text.setText(msgtitle);
    body_text.setText(msgbody);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // finish() only schedules this activity to close, so the startActivity call after it still
        // launches HomeActivity.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        finish();
        startActivity(intent);
      }
    });
  }
  /**
   * Same dialog pattern on another layout; its button only finishes, returning to the previous
   * screen. It reuses dialog_success, so that field holds whichever dialog was shown last.
   */
  public void show_error_dialog(String msgtitle,String msgbody){
    dialog_success = new Dialog(datacardrec.this);
    dialog_success.setContentView(R.layout.dialog_recharge_s);
    dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog_success.show();
    dialog_success.setCancelable(false);
    TextView top_text = dialog_success.findViewById(R.id.tv_dial_succstitle1);
    TextView body_text = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
    Button btn = dialog_success.findViewById(R.id.btn_succsgotit1);
    top_text.setText(msgtitle);
    body_text.setText(msgbody);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }
  /**
   * Shows a progress dialog, then requests operator1 with the stored key on a default client with
   * Retrofit's default timeouts. Every callback branch dismisses the progress dialog. The spinner
   * is filled only when "response" has elements.
   */
  public void hitapi_Getoperator()
  {
    progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
    progressDialog.setMessage("Loading...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    retrofit2.Retrofit retrofit;
    retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
        .baseUrl(YoutubeConfig.getapiurl());
    retrofit = builder.build();
    RechargeM.Service userClient = retrofit.create(RechargeM.Service.class);
    this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    String apikey = sharedPreferences.getString("apikey", null);
    Call<ResponseBody> callapi =  userClient.operator1(apikey);
    callapi.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()){
          try {
            String jsonData = response.body().string();
            JSONObject Jobject = new JSONObject(jsonData);
            JSONArray Jarray = Jobject.getJSONArray("response");
            JSONObject jobject = Jarray.optJSONObject(0);
            if (Jarray.length() > 0){
              progressDialog.dismiss();
              saveProductData(Jarray);
              // Keeps the unfiltered array, all service types included, in the static field.
              operator_array = Jarray;
            }
            progressDialog.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
            progressDialog.dismiss();
          }
        }
        else{

          if (response.code() == 401){
            Log.i("Resp Exc: ", "" + response.code());
            progressDialog.dismiss();
          }else {
            Log.i("Resp Exc: ", "" + response.code());
            progressDialog.dismiss();
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call,Throwable t) {
        Log.i("Resp onFailure: ", "" + t.getMessage());
        if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
          progressDialog.dismiss();
        } else {
          progressDialog.dismiss();
        }
      }
    });
  }
  public void goBack(View view) {
    onBackPressed();
  }
  /* Fill the operator spinner with the DATACARD operators */
  public void saveProductData(JSONArray Jarray) {
    try {
      if (Jarray.length() > 0){
        operator_name.clear();
        operator_id.clear();
        operator_name.add("Select Operator");
        operator_id.add("0");
        for (int i = 0; i < Jarray.length(); i++){
          // A non-object element makes optJSONObject return null; the exception ends the loop in
          // the catch, leaving the lists partly filled and the spinner's adapter unchanged.
          JSONObject jsonobj = Jarray.optJSONObject(i);
          String service_type = jsonobj.optString("service_type");
          // The match is case-sensitive, and optString yields "" for a missing key, so such
          // entries are skipped.
          if (service_type.equals("DATACARD")){
            operator_name.add(jsonobj.optString("operator_name"));
            operator_id.add(jsonobj.optString("operator_id"));
          }
        }
        // The adapter is backed by operator_name itself, which keeps spinner positions aligned
        // one-to-one with operator_id indices.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operator_name);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            String selectedItemText = operator_id.get(i).toString();
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {

          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.i("Resp Exc: ", "" + e.getMessage());
    }
  }
  /**
   * Shows a long snackbar anchored on the phone field, red for errors and dgreen otherwise, with
   * white text and moved to the top of its parent.
   */
  public void Pop_Snackbar(String msg, boolean isError) {
    Snackbar snackbar = Snackbar.make(contectnoe, msg, Snackbar.LENGTH_LONG);
    View snackBarView = snackbar.getView();

    if (isError)
      snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
    else
      snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));

    // Only this exact text adds an action that opens the wireless settings screen.
    if (msg.equals("Slow or No Connection")) {
      snackbar.setAction("Check Settings", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
      });
    }

    TextView textView = snackBarView.findViewById(R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

    View view = snackbar.getView();
    // The cast requires the snackbar view's params to be FrameLayout.LayoutParams, which depends
    // on the parent Snackbar attaches to; setting gravity TOP moves it up.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
    params.gravity = Gravity.TOP;
    view.setLayoutParams(params);
    snackbar.show();
  }

  public interface Service {
    @POST("circle")
    Call<ResponseBody> circle(@Query("api_key") String apiKey);

    @POST("operator1")
    Call<ResponseBody> operator1(@Query("api_key") String apiKey);

    @FormUrlEncoded
    @POST("rechargemob")
    Call<ResponseBody> rechargemob(@Field("api_key") String apiKey, @Field("number") String number,
        @Field("amount") String amount, @Field("opid") String opid, @Field("state_code") String stateCode,
        @Field("userid") String userId);
  }
}
