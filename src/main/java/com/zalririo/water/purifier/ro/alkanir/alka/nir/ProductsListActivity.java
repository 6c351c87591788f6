/*
 * Loads the products of one category from a form POST, parses the JSON reply into a set of static
 * parallel lists, and switches between a progress panel, a result panel and a no-result panel.
 * onCreate reads the category id from the intent, binds the views, then starts the request. The
 * Retrofit callback either hands the product array to saveProductData or reports the failure as a
 * toast. saveProductData rebuilds the static lists index by index, so entry i of each list belongs
 * to the same product. It then passes the raw array to SearchActivity.show_products for display
 * and reveals the result panel after a short delay.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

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

public   class ProductsListActivity extends AppCompatActivity {
    TextView tv_loading,tv_error,tv_error_Desc,tv_btn;
    LinearLayout ll_progress,ll_noresult,ll_yes_result;
    RecyclerView recyclerView_categories;
    /**
     * Stays empty when the intent has no "cat_id" extra, and is then sent as an empty categoryId
     * field.
     */
    String categoryId="";
    /**
     * These lists are static, so they outlive this activity and are shared by every instance; each
     * holds one entry per product at the same index.
     */
    public static ArrayList<String> post_id_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> post_title_ArrayList1 = new ArrayList<>();

    public static ArrayList<String> post_content_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> post_deal_image_ArrayList1 = new ArrayList<>();

    public static ArrayList<String> post_url_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> prise_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> usershare_earning_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> sharing_parent_ArrayList1 = new ArrayList<>();
    /**
     * Set by saveProductData; true once at least one product has been stored in the lists.
     */
    public static boolean products_loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_list);
        // Order matters: the category id must be read and the views bound before the request,
        // since hitapi_GetProduct sends categoryId and show_progress writes to tv_loading.
        getExtras();
        init_data_utils();
        hitapi_GetProduct();

    }


    public void goBack(View view) {
        onBackPressed();
    }

    private void getExtras() {
        if (getIntent().hasExtra("cat_id")) {
            categoryId = getIntent().getExtras().getString("cat_id");
        }

    }

    public void init_data_utils() {
        //TextViews
        tv_loading = findViewById(R.id.tv_loading);
        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc= findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);
        //RecyclerView
        recyclerView_categories = findViewById(R.id.recyclerView_categories);
        //LinearLayout
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);

    }
    /**
     * Form-encoded POST to "getproduct" relative to the base URL; this class always sends numdata
     * empty.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("getproduct")
        Call<ResponseBody> GetProduct(@Field("categoryId") String categoryId,
                                      @Field("numdata") String numdata
        );
    }

    public void hitapi_GetProduct() {

        show_progress("Please Wait..");
        // A new Retrofit instance is built on every call, including repeats started from the error
        // button.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        Service service = retrofit.create(Service.class);
        Call<ResponseBody> call = service.GetProduct(categoryId,
                "");
        // enqueue runs the request off the main thread and, on Android, delivers onResponse or
        // onFailure back on the main thread, so the callbacks can touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String responseString = null;
                    try {
                        responseString = response.body().string();
                        JSONObject res = new JSONObject(responseString);
                        // The reply is expected as {"response":[{"success":"true","data":[...]}]};
                        // only the first element of "response" is read.
                        JSONArray mainobj = res.getJSONArray("response");
                        // optJSONObject returns null for an empty "response" array, so the
                        // getString below throws and the catch reports it as an unexpected error.
                        JSONObject mainobj1 = mainobj.optJSONObject(0);
                        // success is compared as the string "true"; any other value, such as
                        // "false", ends in the credentials message.
                        if (mainobj1.getString("success").equals("true")) {
                            JSONArray jsonArray = mainobj1.getJSONArray("data");
                            Log.d("Resp: ", "" + jsonArray);
                            saveProductData(jsonArray);
                        } else {
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                    }

                } else {
                    // Both branches report the HTTP code the same way; a 404 reply, for example,
                    // shows "Error Code: 404".
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    }
                }

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", so startsWith cannot throw
                // here; a DNS failure and a timeout both get the connection message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Shows only the progress panel with the given text; this method and the other show_ methods
     * keep the three panels mutually exclusive.
     */
    public void show_progress(String message) {
        tv_loading.setText(message);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * The panel switch is posted 500 ms later on the current thread's looper rather than done at
     * once.
     */
    public void show_yesdata() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void show_nodata() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show_error("No Record Found", "We can't find anything right now.\n You can try back later", getString(R.string.error_gotit));
            }
        }, 200);
    }

    /**
     * Each branch below leaves tv_btn hidden; only tv_error_Desc and the button text change. The
     * listener is replaced on each call and acts on the button text: the try-again text repeats
     * the request, the no-internet text opens wireless settings, and the got-it text does nothing.
     */
    public void show_error(String message1, String message2, String button) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(message1);
        if (!message2.equals("")) {
            tv_btn.setVisibility(View.GONE);
            tv_error_Desc.setText(message2);
        } else {
            tv_btn.setVisibility(View.GONE);
        }
        if (!button.equals("")) {
            tv_btn.setVisibility(View.GONE);
            tv_btn.setText(button);
        } else {
            tv_btn.setVisibility(View.GONE);
        }

        final String btn_title = button;
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_title.equals(getString(R.string.error_tryagain))) {
                   hitapi_GetProduct();
                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_title.equals(getString(R.string.error_gotit))) {
                }
            }
        });
    }

    /**
     * Only shows a toast and leaves the panels alone, so after a failure the progress panel set by
     * hitapi_GetProduct stays on screen.
     */
    public void onFailed(String message1, String message2) {
        Toast.makeText(getApplicationContext(), message1 + "\n" + message2, Toast.LENGTH_LONG).show();
    }

    public void saveProductData(JSONArray jsonArray) {
        try {
            // An empty array leaves the lists from any earlier load untouched and shows the
            // no-record panel instead.
            if (jsonArray.length() > 0) {
                post_id_ArrayList1.clear();;
                post_title_ArrayList1.clear();
                post_content_ArrayList1.clear();
                post_deal_image_ArrayList1.clear();
                post_url_ArrayList1.clear();
                prise_ArrayList1.clear();
               usershare_earning_ArrayList1.clear();
               sharing_parent_ArrayList1.clear();



                // Reset before the loop so that an exception on the first product leaves it false;
                // a failure on a later product leaves it true with the lists partly filled.
                products_loaded = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element gives null here, so optString throws and the catch
                    // below reports it.
                    JSONObject myObj = jsonArray.optJSONObject(i);
                    post_id_ArrayList1.add(myObj.optString("post_id"));

                    post_title_ArrayList1.add(myObj.optString("CoDescription"));
                    post_content_ArrayList1.add(myObj.optString("CoLongDescription"));
                    post_deal_image_ArrayList1.add(myObj.optString("CoSmallImage"));

                    // Every product gets the same fixed URL rather than a value from the reply.
                    post_url_ArrayList1.add("https://store.example");
                    // Price, share earning and sharing parent all take the MRP field; a product
                    // with "MRP":"499" adds "499" to all three lists, and optString yields "" when
                    // the field is absent.
                    prise_ArrayList1.add(myObj.optString("MRP"));
                    usershare_earning_ArrayList1.add(myObj.optString("MRP"));
                    sharing_parent_ArrayList1.add(myObj.optString("MRP"));



                    products_loaded = true;
                }
                // The raw array is handed over, not the lists, together with the product
                // RecyclerView looked up from this activity's layout.
                SearchActivity.show_products(this, jsonArray, findViewById(R.id.recyclerView_products));
                show_yesdata();
            } else {
                show_nodata();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
            onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
        }
    }

}
