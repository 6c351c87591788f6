/*
 * Shows the signed-in user's payout history. On creation the screen posts the stored user id to
 * the userpayout endpoint and parses response[0].data. Each entry's TOTAL, TDS, Amount and
 * effectdate go into public static lists, and a payoutAdeptor is then attached that reads those
 * lists by row position. The static lists are the only channel between this screen and the
 * adapter, so they must be filled before setup_Adapter runs. A non-cancelable progress dialog
 * covers the request, and each path through the callbacks dismisses it.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class payout extends AppCompatActivity {
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    /**
     * Holds the row index as text, one per parsed entry. Its size is the row count that
     * payoutAdeptor reports, so the total, tds, Amount and effectdate lists must grow in step with
     * it. The lists are static so the adapter can reach them without a reference to this activity.
     * They keep their contents after the screen closes, until the next successful reply clears
     * them.
     */
    public static ArrayList<String> Sno_ArrayList = new ArrayList<String>();
    public static ArrayList<String> total_ArrayList = new ArrayList<String>();
    public static ArrayList<String> tds_ArrayList = new ArrayList<String>();
    public static ArrayList<String> Amount_ArrayList = new ArrayList<String>();
    public static ArrayList<String> effectdate_ArrayList = new ArrayList<String>();
    public static ArrayList<String> orderid_ArrayList = new ArrayList<String>();
    public static ArrayList<String> Cstatus_ArrayList = new ArrayList<String>();
    public static ArrayList<String> orid_ArrayList = new ArrayList<String>();
    ImageView ll_img;
    LinearLayout ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);
        recyclerView = findViewById(R.id.rvStudent);

        // Runs on every creation, including after a rotation, so each new instance fetches again.
        hitapi_userpayout();
    }

    public void goBack(View view) {
        onBackPressed();
    }



    /**
     * Posts the stored user id to "userpayout" and fills the payout lists from response[0].data.
     */
    public void hitapi_userpayout() {
        // The dialog is not cancelable, so the screen stays blocked until a callback branch
        // dismisses it.
        progressDialog = new ProgressDialog(payout.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        // Connecting may take up to 6 minutes, reading 30 seconds and writing 15 seconds; going
        // past any of these lands in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // No converter is added, so the call yields a raw ResponseBody and the JSON is parsed by
        // hand.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build();

        Service service = retrofit.create(Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userid = sharedPreferences.getString("user_id", null);


        // Retrofit runs the call in the background and delivers both callbacks on the main thread,
        // so they can touch views and show toasts directly.
        service.userpayout(userid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // The lists are emptied only on an HTTP success, so a failed request leaves
                    // earlier contents in place.
                    Sno_ArrayList.clear();
                    total_ArrayList.clear();
                    tds_ArrayList.clear();
                    Amount_ArrayList.clear();
                    effectdate_ArrayList.clear();
                    orderid_ArrayList.clear();
                    Cstatus_ArrayList.clear();
                    orid_ArrayList.clear();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // The expected shape is {"response":[{"data":[...]}]}, and only the first
                        // element of response is used. A missing response key throws here. A
                        // missing first element or data array yields null, and length() below then
                        // throws a NullPointerException. Both cases end in the catch.
                        JSONObject jsonObj = jsonObject.getJSONArray("response").optJSONObject(0);
                        JSONArray response_array = jsonObj.optJSONArray("data");
                        // An empty data array only closes the dialog; no adapter is attached.
                        if (response_array.length() > 0) {
                            for (int i = 0; i < response_array.length(); i++) {
                                JSONObject response_obj = response_array.optJSONObject(i);

                                // The serial is the loop index, not a server value: three entries
                                // give "0", "1", "2".
                                Sno_ArrayList.add(String.valueOf(i));
                                // TOTAL goes to total and TDS to tds; the adapter depends on this
                                // mapping.
                                total_ArrayList.add(response_obj.optString("TOTAL"));
                                tds_ArrayList.add(response_obj.optString("TDS"));
                                // A missing key becomes an empty string through optString, which
                                // keeps the lists aligned by index.
                                Amount_ArrayList.add(response_obj.optString("Amount"));
                               effectdate_ArrayList.add(response_obj.optString("effectdate"));

                            }

                            // The adapter is attached only after the loop, so it sees fully
                            // populated lists.
                            setup_Adapter();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Parse and null errors end here after the lists were cleared, so no
                        // adapter is set and a generic toast is shown.
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        Toast.makeText(payout.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

                else {
                    // A 401 gets the same log, toast and dismissal as every other error code.
                    if (response.code() == 401) {

                        Log.i("Resp Exc: ", "" + response.code());
                        Toast.makeText(payout.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else {

                        Log.i("Resp Exc: ", "" + response.code());
                        Toast.makeText(payout.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                       progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null" instead of throwing. Only a
                // failed host lookup gets the connection toast; timeouts and other errors get the
                // generic one.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    Toast.makeText(payout.this, "Slow or No Connection!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(payout.this, "An unexpected error has occured.", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Attaches a new payoutAdeptor, which holds no data and reads the static lists at bind time.
     * Of the layout managers set here, the one-column GridLayoutManager, set last, is the one in
     * effect.
     */
    private void setup_Adapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        payoutAdeptor adp = new payoutAdeptor(getApplicationContext());
        recyclerView.setAdapter(adp);
    }





    /**
     * Sends a form-encoded POST to userpayout, relative to the configured base URL, with the id in
     * field user_id.
     */
    public interface Service {

        @FormUrlEncoded
        @POST("userpayout")
        Call<ResponseBody> userpayout(@Field("user_id") String user_id);

    }
}
