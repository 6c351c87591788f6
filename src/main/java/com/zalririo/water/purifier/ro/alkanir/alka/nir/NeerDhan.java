/*
 * An activity that fetches the user's earnings summary when it is created and shows two of its
 * figures in animated ticker views. onCreate binds the tickers and calls hitapi_neerdhan, which
 * posts the stored user_id with fixed paging values to the neerdhan endpoint through Retrofit and
 * parses the JSON reply in the callback. Every outcome, whether success, empty data, parse error,
 * HTTP error or network failure, ends in show_yesdata, which hides the progress layouts and shows
 * the content layouts, so the spinners never stay on screen.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.robinhood.ticker.TickerView;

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

public class NeerDhan extends AppCompatActivity {
    TickerView tickerView4,tickerView5;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    /**
     * Static, so the list outlives any single activity instance and is shared with other classes;
     * setup_Adapter hands it to the adapter.
     */
    public static ArrayList<ModalJalPoints> myReferral_modelArrayList = new ArrayList<>();
    /**
     * These hold the last parsed figures as text, with "0" whenever the server sends null or
     * leaves the key out.
     */
    public String next_total_income, total_direct,  APPROX_NEXT_MONTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neer_dhan);
        tickerView4 = findViewById(R.id.tickerView4);
        tickerView5 = findViewById(R.id.tickerView5);
        hitapi_neerdhan();
    }
    public void goback(View view){
        onBackPressed();
    }
    public void hitapi_neerdhan() {

        // Connect, read and write timeouts are six minutes each, so a stalled server can keep the
        // progress layouts showing for that long before onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(6, TimeUnit.MINUTES)
                .writeTimeout(6, TimeUnit.MINUTES)
                .build();
        // No converter is added, so the service returns a raw ResponseBody and the JSON is parsed
        // by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurlP())
                .client(okHttpClient)
                .build();
        Service requestInterface = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // user_id is null if it was never saved, and Retrofit leaves a field with a null value out
        // of the form body.
        String user_id = sharedPreferences.getString("user_id", null);
        // Asks for page 1 with one row per page, so only the first data row is expected.
        Call<ResponseBody> call = requestInterface.neerdhan(user_id,"1","1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject json_result = new JSONObject(resp);
                        // The expected shape is {"response":[{"data":[{...}]}]}; only the first
                        // element of each array is read, and a missing array raises
                        // NullPointerException, which the catch below handles.
                        JSONArray jsonArray = json_result.getJSONArray("response");
                        JSONArray data_array = jsonArray.optJSONObject(0).optJSONArray("data");


                        if (data_array.length() > 0) {
                            JSONObject data_obj = data_array.optJSONObject(0);
                            // isNull is true both for a missing key and for JSON null; without it
                            // optString would return the text "null" for a null value, so
                            // {"NEXT_TOTAL_INCOME":null} gives "0" rather than "null".
                            if (data_obj.isNull("NEXT_TOTAL_INCOME")) {
                                next_total_income = "0";
                            } else {
                                next_total_income = data_obj.optString("NEXT_TOTAL_INCOME");
                            }

                            if (data_obj.isNull("TOTAL_DIRECT")) {
                                total_direct = "0";
                            } else {
                                total_direct = data_obj.optString("TOTAL_DIRECT");
                            }
                            if (data_obj.isNull("NEXT_PAYOUT_APPROX")) {
                                APPROX_NEXT_MONTH = "0";
                            } else {
                                APPROX_NEXT_MONTH = data_obj.optString("NEXT_PAYOUT_APPROX");
                            }

                           // Retrofit on Android runs this callback on the main thread, so the
                           // views can be updated here directly.
                           tickerView4.setText(next_total_income);
                            tickerView5.setText(APPROX_NEXT_MONTH);
                                 show_yesdata();

                        } else {
                            // With an empty data array the tickers keep their layout defaults and
                            // only the progress layouts are swapped out.
                            show_yesdata();

                        }

                    } catch (Exception e) {
                        // This catch covers reading the body, a null body, JSON parsing and
                        // missing arrays; each of them still reveals the content layouts.
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        show_yesdata();
                        Toast.makeText(NeerDhan.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() == 401) {
                    // A 401 gets the same log entry, toast and layout swap as any other
                    // non-success code.
                    Log.i("Resp Exc: ", "" + response.code());
                    show_yesdata();
                    Toast.makeText(NeerDhan.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    Toast.makeText(NeerDhan.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                    show_yesdata();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                show_yesdata();
                // String.valueOf turns a null message into "null" instead of throwing; a failure
                // to resolve the host gets the network-settings message and every other failure
                // gets the generic retry message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    Toast.makeText(NeerDhan.this, "Check Your Network Settings & try again.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NeerDhan.this, "Please Try Again later ", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    /**
     * The views are looked up on every call and only set fixed visibilities, so calling this more
     * than once leaves the same result.
     */
    void show_yesdata() {

        LinearLayout ll_prog5 = findViewById(R.id.ll_prog5);
        LinearLayout ll_prog6 = findViewById(R.id.ll_prog6);
        LinearLayout ll_yes6 = findViewById(R.id.ll_yes6);
        LinearLayout ll_yes5 = findViewById(R.id.ll_yes5);
        ll_prog5.setVisibility(View.GONE);
        ll_yes5.setVisibility(View.VISIBLE);
        ll_prog6.setVisibility(View.GONE);
        ll_yes6.setVisibility(View.VISIBLE);

    }

        /**
         * Binds rvStudent to a MyNeerPointAdaptor over the static list; the second
         * setLayoutManager call, a one-column grid, is the one in effect.
         */
        private void setup_Adapter() {
            recyclerView = findViewById(R.id.rvStudent);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            MyNeerPointAdaptor myReferralAdapter = new MyNeerPointAdaptor(getApplicationContext(), myReferral_modelArrayList);
            recyclerView.setAdapter(myReferralAdapter);

        }


    /**
     * A form-encoded POST to "neerdhan", resolved against the base URL from
     * YoutubeConfig.getapiurlP(), that sends all three values as strings.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("neerdhan")
        Call<ResponseBody> neerdhan(@Field("user_id") String user_id,
                                           @Field("RowsPerPage") String RowsPerPage,
                                    @Field("PageNumber") String PageNumber);
    }

}
