/*
 * onCreate binds the views, reads the extras, and then either starts the category load at once or
 * waits for a search click. Both loads share one callback factory that unwraps the response
 * envelope, hands the data array to show_products and switches among three panels: progress,
 * results, and error or no result. Because the product lists are static and shared with other
 * screens, each load replaces their contents entirely. The error panel's retry button repeats
 * whichever load matches the current mode.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.login.LoginContract;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Product list screen: with the extra "group_id" (a category id, title "category_tital") it lists
 * that category's products (getproduct); without it, it shows a search box and
 * lists the products matching the text (productsearch). Rows are bound by SearchProductsAdapter
 * from the static lists below, which ProductsListActivity also fills through show_products.
 */
public class SearchActivity extends AppCompatActivity {

    TextView tv_title, tv_error, tv_error_Desc, tv_btn;
    LinearLayout ll_search, ll_progress, ll_noresult, ll_yes_result;
    EditText et_search;
    Button btn_search;
    RecyclerView recyclerView;
    /**
     * Empty strings, not null, mark "no category" and "no search yet"; onCreate and the retry
     * button test group_id against "" to pick the mode.
     */
    String group_id = "", category_tital = "", search_text = "";

    /**
     * Parallel lists, one entry per product: post_url_ArrayList holds the selling price
     * (StandardPrice), prise_ArrayList the MRP, usershare_earning_ArrayList the share earning
     * (shareref), avrgrating a whole-number rating and post_deal_image_ArrayList the image URL.
     */
    public static ArrayList<String> post_id_ArrayList = new ArrayList<>();
    /**
     * Entry i of every list describes the same product; show_products clears and appends all seven
     * together to keep them aligned.
     */
    public static ArrayList<String> post_title_ArrayList = new ArrayList<>();
    public static ArrayList<String> post_url_ArrayList = new ArrayList<>();
    public static ArrayList<String> prise_ArrayList = new ArrayList<>();
    public static ArrayList<String> usershare_earning_ArrayList = new ArrayList<>();
    public static ArrayList<String> avrgrating = new ArrayList<>();
    public static ArrayList<String> post_deal_image_ArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init_data_utils();
        getExtras();
        // Category mode hides the search box and loads straight away; search mode only hides the
        // spinner and waits for the button.
        if (!group_id.equals("")) {
            tv_title.setText(category_tital);
            ll_search.setVisibility(View.GONE);
            hitapi_GetProduct();
        } else {
            ll_progress.setVisibility(View.GONE);
        }
    }

    public void goBack(View view) {
        onBackPressed();
    }

    private void getExtras() {
        if (getIntent().hasExtra("group_id")) {
            group_id = getIntent().getExtras().getString("group_id");
            // The title falls back to an empty string when the extra is absent.
            category_tital = getIntent().getExtras().getString("category_tital", "");
        }
    }

    public void init_data_utils() {
        tv_title = findViewById(R.id.tv_title);
        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc = findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);
        ll_search = findViewById(R.id.ll_search);
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);
        et_search = findViewById(R.id.et_search);
        btn_search = findViewById(R.id.btn_search);
        recyclerView = findViewById(R.id.recyclerView);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that a box holding only spaces counts as empty and the query sent
                // carries no surrounding blanks.
                search_text = et_search.getText().toString().trim();
                if (search_text.equals("")) {
                    et_search.setError("Enter a product name");
                } else {
                    hitapi_productsearch();
                }
            }
        });
    }

    /**
     * Clears the static lists, fills them from a getproduct / productsearch "data" array and, when
     * there is at least one product, sets SearchProductsAdapter on the given RecyclerView.
     * Returns the number of products.
     */
    public static int show_products(Context context, JSONArray jsonArray, RecyclerView recyclerView) {
        // All seven lists are cleared first, so a new result never mixes with the previous one,
        // even when the new result is empty.
        post_id_ArrayList.clear();
        post_title_ArrayList.clear();
        post_url_ArrayList.clear();
        prise_ArrayList.clear();
        usershare_earning_ArrayList.clear();
        avrgrating.clear();
        post_deal_image_ArrayList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject myObj = jsonArray.optJSONObject(i);
            post_id_ArrayList.add(myObj.optString("post_id"));
            post_title_ArrayList.add(myObj.optString("CoDescription"));
            post_url_ArrayList.add(myObj.optString("StandardPrice"));
            prise_ArrayList.add(myObj.optString("MRP"));
            usershare_earning_ArrayList.add(myObj.optString("shareref"));
            // The adapter parses the rating as a whole number.
            avrgrating.add(HomeFragment.whole(myObj.optString("avrgrating")));
            post_deal_image_ArrayList.add(YoutubeConfig.imageurl + myObj.optString("CoSmallImage"));
        }
        // The adapter is set only when there is at least one product; the returned count lets the
        // caller choose between the results panel and the no-result panel.
        if (post_id_ArrayList.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new SearchProductsAdapter(context));
        }
        return post_id_ArrayList.size();
    }

    /**
     * The products of the category group_id (ProductsListActivity's getproduct call).
     */
    public void hitapi_GetProduct() {
        // show_progress hides both result panels, so stale results are not visible while the
        // request runs.
        show_progress();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        ProductsListActivity.Service service = retrofit.create(ProductsListActivity.Service.class);
        service.GetProduct(group_id, "").enqueue(productsCallback());
    }

    /**
     * The products whose name or description contains search_text.
     */
    public void hitapi_productsearch() {
        show_progress();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        LoginContract.Service service = retrofit.create(LoginContract.Service.class);
        service.getproduct(search_text).enqueue(productsCallback());
    }

    /**
     * One factory serves both loads, so the two modes parse and report identically; each call
     * builds a new callback.
     */
    private Callback<ResponseBody> productsCallback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject res = new JSONObject(response.body().string());
                        // An empty response array gives null here, which fails on the next line
                        // and is reported through the catch as an unexpected error.
                        JSONObject mainobj1 = res.getJSONArray("response").optJSONObject(0);
                        JSONArray jsonArray = mainobj1.getJSONArray("data");
                        Log.d("Resp: ", "" + jsonArray);
                        if (show_products(SearchActivity.this, jsonArray, recyclerView) > 0) {
                            show_yesdata();
                        } else {
                            show_nodata();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // The null check comes first because getMessage may return null; a host-resolution
                // failure is the only case reported as no connection and offered the settings
                // button.
                if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        };
    }

    public void show_progress() {
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    public void show_yesdata() {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.VISIBLE);
        ll_noresult.setVisibility(View.GONE);
    }

    public void show_nodata() {
        // An empty button title hides the action button, since there is nothing to retry when the
        // search simply found no products.
        init_error("No Record Found", "We can't find anything right now.\n You can try back later", "");
    }

    /**
     * Shows the inline error panel; the retry label repeats the last load, the no-internet label
     * opens the wireless settings, an empty label hides the button.
     */
    public void init_error(String title, String desc, final String btn_title) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(title);
        tv_error_Desc.setText(desc);
        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }
        // The listener is replaced on every call and captures this call's btn_title, so the button
        // acts on the latest error shown.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by comparing the label with the same string resources the
                // callbacks pass in; a label matching neither does nothing.
                if (btn_title.equals(getString(R.string.error_tryagain))) {
                    // Retry follows the mode: a category screen reloads its category, otherwise
                    // the last search_text is searched again.
                    if (!group_id.equals("")) {
                        hitapi_GetProduct();
                    } else {
                        hitapi_productsearch();
                    }
                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });
    }
}
