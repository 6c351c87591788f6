/*
 * Shows a user's point total and point entries, fetched by posting the stored user id to a
 * "jalpoints" endpoint. onCreate binds the ticker view and starts the request. The asynchronous
 * callback parses the JSON and refills the shared static list. It then calls show_yesdata to swap
 * the progress layout for the content layout, and setup_Adapter to bind the list. Each response
 * branch, whether success, HTTP error, parse error or network failure, calls show_yesdata so the
 * progress layout is replaced.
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

public class jalpoint extends AppCompatActivity {
    /**
     * Static, so one list is shared by every instance of this screen. It is cleared only when a
     * response carries at least one entry, just before the refill.
     */
    public static ArrayList<ModalJalPoints> myReferral_modelArrayList= new ArrayList<>();
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    TickerView tickerView4;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalpoint);
        // Must be bound before the request starts, because the success callback writes the total
        // into it.
        tickerView4 = findViewById(R.id.tickerView4);
        hitapi_ReferalHistory();
    }
    public void goback(View view) {
        onBackPressed();
    }

    public void hitapi_ReferalHistory() {
        // Connect, read and write timeouts are each six minutes, so a stalled server keeps the
        // progress layout visible for up to that long.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(6, TimeUnit.MINUTES)
                .writeTimeout(6, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurlP()).client(okHttpClient).build();
        Service services = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Reads the id saved under "user_id" and sends it as a form field. It is null when nothing
        // was stored.
        String user_id = sharedPreferences.getString("user_id",null);
        // Paging values go out as fixed strings asking for page one with one row per page.
        String RowsPerPage = "1";
        String PageNumber = "1";
        Call<ResponseBody> post = services.jalpoints(user_id,RowsPerPage,PageNumber);
        // Runs asynchronously, and Retrofit delivers the callbacks on the Android main thread, so
        // they can touch views directly.
        post.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject json_result = new JSONObject(resp);
                        // Expected shape is an object whose "response" array holds, at index 0, an
                        // object with "TAMOUNT" and a "data" array. If that first element or
                        // "data" is absent, the null result throws on the next dereference and
                        // lands in the catch block.
                        JSONArray jsonArray = json_result.getJSONArray("response");
                        JSONObject jsonObject=jsonArray.optJSONObject(0);
                        JSONArray data_array=jsonObject.optJSONArray("data");
                        // With an empty "data" array the ticker and adapter are left untouched and
                        // only the content layout is shown.
                        if(data_array.length()>0)
                        {
                            tickerView4.setText(" ₹  "+ jsonObject.optString("TAMOUNT") );
                            myReferral_modelArrayList.clear();
                            for(int i=0;i<data_array.length();i++)
                            {
                                JSONObject obj = data_array.optJSONObject(i);
                                ModalJalPoints myReferral_model=new ModalJalPoints();
                                myReferral_model.setR_USER_ID(obj.optString("user_id"));
                                // isNull is true for a missing key as well as a JSON null. So
                                // {"user_id":"7","phone":null} yields an empty email and mobile,
                                // points "0", paid flag "0" and name "User".
                                if(obj.isNull("user_email"))
                                    myReferral_model.setR_EMAIL_ID("");
                                else
                                    myReferral_model.setR_EMAIL_ID(obj.optString("user_email"));

                                if(obj.isNull("phone"))
                                    myReferral_model.setR_MOBILE_NO("");
                                else
                                    myReferral_model.setR_MOBILE_NO(obj.optString("phone"));

                                if(obj.isNull("BonousAmount"))
                                    myReferral_model.setUSER_POINT("0");
                                else
                                    myReferral_model.setUSER_POINT(obj.optString("BonousAmount"));



                                // The "IsPaid" value is stored through setISDIRECT and defaults to
                                // "0".
                                if(obj.isNull("IsPaid"))
                                    myReferral_model.setISDIRECT("0");
                                else
                                    myReferral_model.setISDIRECT(obj.optString("IsPaid"));



                                if(obj.isNull("user_name"))
                                    myReferral_model.setR_USER_NAME("User");
                                else
                                    myReferral_model.setR_USER_NAME(obj.optString("user_name"));
                                // No null check here: optString returns "" when "PurchaseDate" is
                                // missing.
                                myReferral_model.setP_ADD_DATE(obj.optString("PurchaseDate"));
                                myReferral_modelArrayList.add(myReferral_model);
                            }
                            // The content layout is revealed before the adapter is attached and
                            // the rows are bound.
                            show_yesdata();
                            setup_Adapter();
                        }
                        else
                        {
                            show_yesdata();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ",  ""+e.getMessage());
                        show_yesdata();
                        Toast.makeText(jalpoint.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A 401 is handled like any other non-success code: log, show the content
                    // layout and toast, only in a different order.
                    if (response.code() == 401) {
                        //error 401
                        Log.i("Resp Exc: ",  ""+response.code());
                        show_yesdata();
                        Toast.makeText(jalpoint.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("Resp Exc: ",  ""+response.code());
                        Toast.makeText(jalpoint.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                        show_yesdata();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",  ""+t.getMessage());
                show_yesdata();
                // String.valueOf turns a null message into "null", which fails the prefix test and
                // falls through to the generic toast.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host"))
                    Toast.makeText(jalpoint.this, "Check Your Network Settings & try again.", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(jalpoint.this, "Please Try Again later ", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Hides the ll_prog5 progress layout and shows ll_yes5. Calling it more than once has the same
     * result.
     */
    void show_yesdata() {
        LinearLayout linearLayout = findViewById(R.id.ll_prog5);
        LinearLayout ll_yes = findViewById(R.id.ll_yes5);
        linearLayout.setVisibility(View.GONE);
        ll_yes.setVisibility(View.VISIBLE);
    }

    /**
     * The layout manager is assigned twice. The later one-column GridLayoutManager replaces the
     * LinearLayoutManager, so rows still stack vertically.
     */
    private void setup_Adapter() {
        recyclerView = findViewById(R.id.rvStudent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(new MyNeerPointAdaptor(getApplicationContext(), myReferral_modelArrayList));
    }
    /**
     * Retrofit interface for a form-encoded POST to "jalpoints", resolved against the configured
     * base URL, with the user id and paging values sent as string fields.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("jalpoints")
        Call<ResponseBody> jalpoints(@Field("user_id")
                                   String user_id,
                                     @Field("RowsPerPage")
                                    String RowsPerPage,
                                     @Field("PageNumber")
                                    String PageNumber
        );
    }
}
