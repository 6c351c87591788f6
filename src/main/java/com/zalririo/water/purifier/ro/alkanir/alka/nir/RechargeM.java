package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mobile prepaid / postpaid recharge: the data card screen (datacardrec, same layout and
 * recharge form) with the mobile operators (PREPAID, or POSTPAID when RechargeAdaptor has set
 * is_postpaid), a circle spinner filled from "circle" whose state_code goes with rechargemob, a
 * "Browse Plans" button (prepaid) opening browsplan, and the amount of a plan picked there
 * (amount1 / amountstatut, set by BrowseplanAdaptor). The statics is_postpaid, amount1,
 * amountstatut and the Service interface (operator1, rechargemob, circle) are datacardrec's,
 * inherited.
 */
public class RechargeM extends datacardrec {
  Spinner spinner_circle;
  /**
   * postpaid is this screen's copy of is_postpaid. from_plan is true only when a plan amount was
   * waiting at creation, and only then are the saved operator and circle positions selected again.
   */
  boolean postpaid, from_plan;
  /** The operator and circle chosen when browsplan was opened, selected again on return. */
  private static int plan_operator, plan_circle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The flag is read once and reset, so a later prepaid open shows prepaid again.
    postpaid = is_postpaid;
    is_postpaid = false;
    // The flag is copied before super.onCreate, so saveProductData sees the right type whenever
    // datacardrec calls it.
    super.onCreate(savedInstanceState);
    ((TextView) findViewById(R.id.tv_rec_title)).setText(postpaid ? "Postpaid Bill" : "Mobile Recharge");
    // contectnoe, amount, spinner, ll_progress and container_list1 are datacardrec's views,
    // inherited.
    contectnoe.setHint("Mobile Number");
    spinner_circle = findViewById(R.id.spinercircle);
    spinner_circle.setVisibility(View.VISIBLE);
    TextView browse_plans = findViewById(R.id.browse_plans);
    // The server has plans for prepaid operators only.
    browse_plans.setVisibility(postpaid ? View.GONE : View.VISIBLE);
    // The picked plan's amount is used once and then cleared, so a later open does not reuse it.
    if (amountstatut) {
      from_plan = true;
      amount.setText(String.valueOf(amount1));
      amountstatut = false;
    }
    hitapi_circle();
    browse_plans.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Position 0 is the "Select ..." placeholder. An empty spinner reports -1, so <= 0 covers
        // both cases.
        if (spinner.getSelectedItemPosition() <= 0) {
          Pop_Snackbar("Select Operator", true);
        } else if (spinner_circle.getSelectedItemPosition() <= 0) {
          Pop_Snackbar("Select Circle", true);
        } else {
          // Positions are saved rather than codes. They map back correctly only if the server
          // returns the lists in the same order next time.
          plan_operator = spinner.getSelectedItemPosition();
          plan_circle = spinner_circle.getSelectedItemPosition();
          Intent intent = new Intent(RechargeM.this, browsplan.class);
          // The code lists line up with the spinner positions because each gets its own
          // placeholder at index 0.
          intent.putExtra("circode", circle_code.get(plan_circle));
          intent.putExtra("operatorcode", operator_id.get(plan_operator));
          startActivity(intent);
        }
      }
    });
  }

  /** Fills the operator spinner with the PREPAID or POSTPAID operators. */
  @Override
  public void saveProductData(JSONArray Jarray) {
    // The placeholder at index 0, with id "0", keeps operator_name and operator_id aligned with
    // spinner positions.
    operator_name.clear();
    operator_id.clear();
    operator_name.add("Select Operator");
    operator_id.add("0");
    String type = postpaid ? "POSTPAID" : "PREPAID";
    for (int i = 0; i < Jarray.length(); i++) {
      JSONObject jsonobj = Jarray.optJSONObject(i);
      // The match is exact and case-sensitive. Entries of any other service_type are skipped.
      if (jsonobj.optString("service_type").equals(type)) {
        operator_name.add(jsonobj.optString("operator_name"));
        operator_id.add(jsonobj.optString("operator_id"));
      }
    }
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operator_name);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(dataAdapter);
    // The bounds check covers an operator list that came back shorter than when the plan was
    // opened.
    if (from_plan && plan_operator < operator_name.size()) spinner.setSelection(plan_operator);
  }

  /** Loads the circles ({"response":[{state_code, circle_name}, ...]}) into the circle spinner. */
  public void hitapi_circle() {
    retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
    Service service = retrofit.create(Service.class);
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // apikey is null until User_detail has stored it, and it is sent as is.
    service.circle(sharedPreferences.getString("apikey", null)).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          // The HTTP status is not checked: a non-2xx reply has a null body, which throws and is
          // only logged, and the circle spinner keeps its previous contents.
          JSONArray Jarray = new JSONObject(response.body().string()).getJSONArray("response");
          circle_name.clear();
          circle_code.clear();
          circle_name.add("Select Circle");
          circle_code.add("0");
          for (int i = 0; i < Jarray.length(); i++) {
            circle_name.add(Jarray.optJSONObject(i).optString("circle_name"));
            circle_code.add(Jarray.optJSONObject(i).optString("state_code"));
          }
          ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RechargeM.this, android.R.layout.simple_spinner_item, circle_name);
          dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          spinner_circle.setAdapter(dataAdapter);
          // The same bounds check as for the operator position.
          if (from_plan && plan_circle < circle_name.size()) spinner_circle.setSelection(plan_circle);
        } catch (Exception e) {
          Log.i("Resp Exc: ", "" + e.getMessage());
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.i("Resp onFailure: ", "" + t.getMessage());
      }
    });
  }

  /**
   * As datacardrec's, but sends the chosen circle's state_code ("0" when none is chosen) and shows
   * the server's message in the result dialog.
   */
  @Override
  public void hitapi_recharge() {
    retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
    Service service = retrofit.create(Service.class);
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    String apikey = sharedPreferences.getString("apikey", null);
    String userid = sharedPreferences.getString("user_id", null);
    // Every exit from here on restores the form view: this early return as well as each callback
    // outcome.
    if (spinner.getSelectedItemPosition() <= 0) {
      // datacardrec's check lets an empty (not yet loaded) operator spinner through.
      ll_progress.setVisibility(View.GONE);
      container_list1.setVisibility(View.VISIBLE);
      Pop_Snackbar("Select Operator", true);
      return;
    }
    String opid = operator_id.get(spinner.getSelectedItemPosition());
    int circle = spinner_circle.getSelectedItemPosition();
    // With no circle chosen, the placeholder's code "0" is sent.
    String statecode = circle > 0 ? circle_code.get(circle) : "0";
    // Arguments go in rechargemob's parameter order: apikey, number, amount, operator id, state
    // code, user id. The amount is sent as typed text.
    service.rechargemob(apikey, contectnoe.getText().toString(), amount.getText().toString(), opid, statecode, userid)
        .enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ll_progress.setVisibility(View.GONE);
        container_list1.setVisibility(View.VISIBLE);
        if (!response.isSuccessful()) {
          show_error_dialog("Transaction Failed", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
          return;
        }
        try {
          JSONObject jobject = new JSONObject(response.body().string()).getJSONArray("response").getJSONObject(0);
          JSONArray data = jobject.getJSONArray("data");
          if (data.length() > 0) {
            // Success means a non-empty data array, not the success flag. The message comes from
            // the first data entry and falls back to the outer message when that key is missing.
            show_success_dialog1("Recharge Success", data.getJSONObject(0).optString("message", jobject.optString("message")));
          } else {
            show_error_dialog("Transaction Failed.", jobject.optString("message", "Please Try Again later "));
          }
        } catch (Exception e) {
          Log.i("Resp Exc: ", "" + e.getMessage());
          show_error_dialog("Transaction Failed.", "Error Code: " + response.code() + "\n" + "Please Try Again later ");
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.i("Resp onFailure: ", "" + t.getMessage());
        ll_progress.setVisibility(View.GONE);
        container_list1.setVisibility(View.VISIBLE);
        // String.valueOf turns a null message into "null", so startsWith cannot throw. The
        // host-resolution failure is treated as having no connection.
        if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
          show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.");
        } else {
          show_error_dialog("An unexpected error has occured.", "Error Failure: " + t.getMessage());
        }
      }
    });
  }
}
