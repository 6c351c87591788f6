/*
 * Runs a screen for recording a purchase order and viewing past purchases, arranged as five tabbed
 * panels plus a history list. On creation it requests the store list, binds the tabs, then binds
 * the history views and requests the user's purchase history, each over its own Retrofit call that
 * returns a raw ResponseBody parsed with org.json. Store and product choices are made in a
 * searchable dialog that reads public static fields such as selected_merchnt_id and
 * selected_products; this class itself only clears selected_products and the checklist lists.
 * Submitting validates three fields, posts a form to Product_purchase, and on success reloads the
 * history and returns to the first tab. Several lists and selections are static, so they outlive a
 * single instance of the activity within the process.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Product_Model;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.ProlistAdapter;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Store_Model;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.StoresAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Implements MyOrdersAdapter.Apply_Setting so the orders adapter, which receives this activity as
 * its third constructor argument in setup_Adapter, can call getApply_Setting and make this screen
 * reload the purchase history.
 */
public class AddOrderInfoActivity extends AppCompatActivity implements MyOrdersAdapter.Apply_Setting {

    public static boolean cancelstatus;
    TabLayout tabLayout;
    ProgressBar progress_store;
    ProlistAdapter prodlistAdapter;
    public static String selected_prod_id = "";
    public static String selected_prod_id_txt = "";
    /**
     * Static, so a merchant id chosen in an earlier visit is still set when the screen opens
     * again; the select button of the store dialog accepts the choice only when this is non-empty,
     * and hitapi_ProductPurchase sends it as MerchantID.
     */
    public static String selected_merchnt_id = "";
    public static String selected_merchnt_txt = "";
    TextView tv_selectstore;
    public static String selected_prod_type = "";
    Dialog dialog_dyamic_selection;
    Dialog dialog_confirmation;
    public static String selected_prod_type_txt = "";
    Button btn_submit;
    EditText et_gst, et_pan, et_pinc,et_mobile,et_address,et_desc,et_order_no,et_order_qty,et_order_amt;
    SharedPreferences sharedPreferences;
    TextView tv_selectproduct,et_order_date;
    StoresAdapter storesAdapter;
    EditText et_dialog_search;
    Dialog dialog_loader;
    TextView tv_loading;

    /**
     * Of the store lists, only store_modelArrayList is filled, by saveStoreData; the four string
     * lists are only cleared there.
     */
    public static  ArrayList<String> store_title = new ArrayList<>();
    public static  ArrayList<String> store_id = new ArrayList<>();
    public static  ArrayList<String> store_icon = new ArrayList<>();
    public static  ArrayList<String> store_description = new ArrayList<>();
    public static ArrayList<Store_Model> store_modelArrayList = new ArrayList<>();

    RecyclerView recyclerView;
    /**
     * Shared with MyOrdersAdapter through setup_Adapter; it is cleared and refilled only on a
     * non-empty history response, so an empty response leaves the earlier entries in place and
     * only switches the panel to the empty state.
     */
    public static ArrayList<MyOrders_Model> myOrders_modelArrayList = new ArrayList<>();
    /**
     * Null when no "user_id" has been saved in the default shared preferences.
     */
    public static String user_idpr ;
    public static  String image_base_path = "";
   RadioGroup rgrp_ownbrand,rgrp_quantity;
   /**
    * Holds the picked date as year, two-digit month and two-digit day joined by dashes; the submit
    * call reads the same text back from et_order_date.
    */
   String selected_date ="";
   /**
    * own_brand receives the label text of the checked radio button, not its id.
    */
   String own_brand ="",quantity ="";
   LinearLayout ll_noresult;
   Dialog dialog_success, dialog_error,dialog_progress;
   TextView tv_btn, tv_error, tv_error_Desc;
   LinearLayout ll_progress, ll_yes_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, which return null until
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order_info);

        progress_store = findViewById(R.id.progress_store);
        tv_selectproduct = findViewById(R.id.tv_selectproduct);
        tv_selectstore = findViewById(R.id.tv_selectstore);
        btn_submit = findViewById(R.id.btn_submit);
        et_gst = findViewById(R.id.et_gst);
        et_pan = findViewById(R.id.et_pan);
        et_pinc = findViewById(R.id.et_pinc);
        et_mobile = findViewById(R.id.et_mobile);
        et_address = findViewById(R.id.et_address);
        et_desc = findViewById(R.id.et_desc);
        et_order_no = findViewById(R.id.et_order_no);
        et_order_qty = findViewById(R.id.et_order_qty);
        et_order_amt = findViewById(R.id.et_order_amt);
        et_order_date = findViewById(R.id.et_order_date);
        // dialog_loader is created once and reused by show_loading_dialog and onFailed, while
        // dialog_success is replaced by a new Dialog every time show_success_dialog runs.
        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);

        rgrp_ownbrand = findViewById(R.id.rgrp_ownbrand);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        user_idpr = sharedPreferences.getString("user_id", null);
        rgrp_ownbrand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the checked button up in the activity layout by id and copies its visible
                // label into own_brand.
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton rb = findViewById(selectedId);
                own_brand = rb.getText().toString();


            }
        });

        tv_selectstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog must be built first: dialog_dyamic_selection assigns rcv_selections,
                // which setup_storelistAdapter then fills; in the other order the adapter would go
                // to the previous dialog's list or to a null field.
                dialog_dyamic_selection("tv_selectstore");
                setup_storelistAdapter();
            }
        });
        tv_selectproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the static checklists and selected_products on every open means the
                // dialog's select button rejects the choice until a product is picked again in
                // this dialog.
                chcklst_id.clear();
                chcklst_TITLE.clear();
                chcklst_Selections.clear();
                selected_products = "";
                dialog_dyamic_selection("tv_selectproduct");
                setup_productsAdapter();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order store, product, then et_pinc; the first empty one shows a
                // red snackbar through onFailed and stops, and the request is sent only when all
                // three hold text.
                if (tv_selectstore.getText().equals(""))
                {
                    onFailed("","Select a Store");

                }else if (tv_selectproduct.getText().equals(""))
                {
                    onFailed("","Select a Product");


                }else if (et_pinc.getText().toString().equals(""))
                {
                    onFailed("","Enter Product Cost");

                }else
                {
                    hitapi_ProductPurchase();
                }

            }
        });

        // The date field is a TextView, so a click opens the custom picker instead of accepting
        // typed input.
        et_order_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date_picker();
            }
        });

        // The store request is enqueued and its callback arrives later on the main thread;
        // init_tabs binds the panels and init_history binds the history views and starts the
        // second request, so both callbacks find their views already bound.
        hitapi_getstores();
        init_tabs();
        init_history();

    }


    /**
     * Runs from onCreate and again from the success dialog's button, so the history is rebound and
     * reloaded after each successful submission.
     */
    private void init_history() {
        inits();
        get_Extras();
    }


    /**
     * Each setup_N shows panel ll_N and hides the other four, so exactly one panel is visible; tab
     * position 0 maps to setup_1, position 1 to setup_2 and so on up to position 4.
     */
    private void setup_1() {
        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.GONE);
    }

    private void setup_2() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.VISIBLE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed(){
        // Always returns to HomeActivity with a fresh Intent, finishing this activity first;
        // goBack, goback and the "got it" buttons all route here.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        finish();
        startActivity(intent);
    }
    private void setup_3() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.VISIBLE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.GONE);

    }

    private void setup_4() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.VISIBLE);
        ll_5.setVisibility(View.GONE);
    }

    private void setup_5() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.VISIBLE);
    }

    /**
     * Tab positions 5 and above land here, and since the body is empty they leave whichever panel
     * was visible unchanged.
     */
    private void setup_6() {

    }

    private void init_tabs() {
        tabLayout=findViewById(R.id.tabs);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_4 = findViewById(R.id.ll_4);
        ll_5 = findViewById(R.id.ll_5);

        // Selected and reselected tabs use the same position mapping, so tapping the current tab
        // reapplies its panel; nothing is done on unselect because the next selection hides the
        // other panels.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition()==0){
                    setup_1();

                }else if (tab.getPosition()==1){
                    setup_2();
                }else if (tab.getPosition()==2){

                    setup_3();
                }else if (tab.getPosition()==3){
                    setup_4();
                }else if (tab.getPosition()==4){
                    setup_5();
                }
                else if (tab.getPosition()==5){
                    setup_6();
                }
                else {
                    setup_6();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (tab.getPosition()==0){
                    setup_1();

                }else if (tab.getPosition()==1){
                    setup_2();
                }else if (tab.getPosition()==2){

                    setup_3();
                }else if (tab.getPosition()==3){
                    setup_4();
                }else if (tab.getPosition()==4){
                    setup_5();
                }
                else if (tab.getPosition()==5){
                    setup_6();
                }
                else {
                    setup_6();
                }
            }
        });
    }

    /**
     * Builds a new dialog on every call, so each open starts from the picker's default date.
     */
    public void date_picker() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_datepicker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");



        dialog_date_datePicker =
                dialog.findViewById(R.id.dialog_date_datePicker);
        // Both calls cap the picker at the present instant, the second from Calendar replacing the
        // first, so future dates cannot be chosen.
        dialog_date_datePicker.setMaxDate(new Date().getTime());
        Calendar c = Calendar.getInstance();
        dialog_date_datePicker.setMaxDate(c.getTimeInMillis());

        Button confirmButton = dialog.findViewById(R.id.btn_submit);
        Button cancelButton = dialog.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = dialog_date_datePicker.getDayOfMonth();
                // DatePicker months are zero-based, so index 0 becomes month 1.
                int month = dialog_date_datePicker.getMonth() + 1;
                int year = dialog_date_datePicker.getYear();
                String monthStr;
                String dayStr;
                // Pads single digits to two places; month index 2 and day 5 become "03" and "05",
                // giving a year followed by "-03-05".
                if(month < 10)
                {
                    monthStr = "0"+month;
                }else
                {
                    monthStr = ""+month;
                }

                if (day < 10)
                {
                    dayStr = "0"+day;
                }else
                {
                    dayStr = ""+day;
                }

                // Written both to selected_date and to et_order_date; the submit call reads the
                // text view, so the shown text is what the server receives.
                selected_date = year + "-" + monthStr + "-" + dayStr;
                et_order_date.setText(""+selected_date);


                dialog.dismiss();


            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
    }

    DatePicker dialog_date_datePicker ;

    /**
     * Builds a Retrofit instance with no converter, so the call yields a raw ResponseBody; the
     * expected shape is an object whose "response" array holds one object with a string "success"
     * and a "data" array.
     */
    public void hitapi_getstores() {
        show_progress_store();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        Service service = retrofit.create(Service.class);
        Call<ResponseBody> call = service.Getallstore();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every branch below ends by hiding the spinner, but the store picker is
                // re-enabled only by saveStoreData when stores arrive, so any failure leaves it
                // disabled.
                if (response.isSuccessful())
                {
                    try {
                        String posts = response.body().string();

                        JSONObject jsonObject =  new JSONObject(posts);
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        // An empty "response" array gives null here, and the exception that
                        // follows is caught below, which logs it and hides the spinner.
                        JSONObject object = jsonArray.optJSONObject(0);
                        String success = object.getString("success");
                        // "success" is compared as the text "true", so a JSON boolean true also
                        // matches once getString converts it.
                        if (success.equals("true")) {
                            JSONArray jArray = object.getJSONArray("data");
                            Log.d("Resp: ", "" + jArray);
                            // Extract data from json and store into ArrayList as class objects
                            saveStoreData(jArray);
                            hide_progress_store();

                        } else {
                            hide_progress_store();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        hide_progress_store();
                    }
                }
                else if (response.code() ==  401)
                {
                    Log.i("Resp Exc: ", "" + response.code());
                    hide_progress_store();
                }else
                {
                    Log.i("Resp Exc: ", "" + response.code());
                    hide_progress_store();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_store();
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {

                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                }
            }
        });
    }
    // Get all stores data from JSON and store it in class objects
    public void saveStoreData(JSONArray jArray) {
        // Retrieve stores one by one from json array and store in the class objects for later use
        try {
            // Only a non-empty array replaces the stored list; an empty one keeps the previous
            // stores and disables the picker.
            if (jArray.length()>0){
                store_title.clear();
                store_id.clear();
                store_icon.clear();
                store_description.clear();
                store_modelArrayList.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject ustObj = jArray.optJSONObject(i);
                    Store_Model store_model = new Store_Model();
                    // CoDescription becomes the title, which the store search matches against,
                    // while CoProduct becomes the description; optString gives "" for a missing
                    // key, so titles are never null.
                    store_model.setStore_id(ustObj.optString("CoorderID"));
                    store_model.setStore_description(ustObj.optString("CoProduct"));

                    // The icon is YoutubeConfig.imageurl followed by the server's CoSmallImage
                    // value.
                    store_model.setStore_icon(YoutubeConfig.imageurl+ustObj.optString("CoSmallImage"));
                    store_model.setStore_title(ustObj.optString("CoDescription"));
                    store_modelArrayList.add(store_model);

                }

                tv_selectstore.setEnabled(true);
                // The list reaches a RecyclerView only when the store dialog opens and
                // setup_storelistAdapter binds it.
                setup_Adapter_store();

            }else {
                tv_selectstore.setEnabled(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
            // A parsing failure shows a red snackbar via onFailed, which also dismisses
            // dialog_loader.
            onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");

        }
    }
    /**
     * Disables the store picker while loading; hide_progress_store does not undo this.
     */
    private void show_progress_store() {
        tv_selectstore.setEnabled(false);
        progress_store.setVisibility(View.VISIBLE);
    }
    private void hide_progress_store() {
        progress_store.setVisibility(View.GONE);
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Reuses the single dialog_loader; setCancelable(false) keeps it up against the back button
     * until onFailed or the success dialog's button dismisses it.
     */
    public void show_loading_dialog(String title)
    {
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        // tv_loading is bound in init_data_utils, so this must run after onCreate has called
        // init_history.
        tv_loading.setText(title);

    }

    public void hitapi_ProductPurchase() {
        show_loading_dialog("Please Wait..");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        // The user id is read again from preferences rather than from user_idpr; Retrofit omits a
        // form field whose value is null.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userId = sharedPreferences.getString("user_id", null);
        Service service = retrofit.create(Service.class);
        // Arguments bind to the interface parameters by position: et_order_amt supplies
        // InvoiceAmount, product_cost and total_bill_amount, selected_merchnt_id supplies
        // MerchantID and selected_products supplies product_purchased.
        Call<ResponseBody> call = service.Product_purchase(userId,et_order_no.getText().toString(),selected_merchnt_id,et_order_amt.getText().toString(),et_order_date.getText().toString(),
               selected_products,et_order_amt.getText().toString(),et_order_qty.getText().toString(),et_order_amt.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String posts = response.body().string();
                        JSONObject jsonObject =  new JSONObject(posts);

                        Log.i("Resp Exc: ", "" + jsonObject);
                        JSONObject object = jsonObject.getJSONArray("response").optJSONObject(0);
                        // On success the success dialog opens over the still-visible loader;
                        // otherwise the server's "message" text, or "" when it is absent, goes to
                        // the snackbar.
                        if (object.getString("success").equals("true")) {
                            show_success_dialog("Request Submitted Successfully", "Your request has been submitted successfully, You will be notified for any update on this.");
                        } else {
                            onFailed("An unexpected error has occured.", object.optString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");

                    }
                }
                else if (response.code() == 401)
                {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");

                }else
                {
                    Log.i("Resp Exc: ", "" + response.code());

                    onFailed("An unexpected error has occured.", "Error Code: " + response.code()+ "\nPlease Try Again later ");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // Host resolution failures and timeouts both show the same connection message; any
                // other failure shows its own text.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");

                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");

                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());

                }
            }
        });
    }
    /**
     * Only msg is shown and always on red; title is not displayed.
     */
    public void onFailed(String title, String msg) {
        dialog_loader.dismiss();
        dialog_loader.hide();
        Pop_Snackbar(msg,true);

    }
    /**
     * The Snackbar is anchored on tv_selectstore to find a parent view, then moved to the top of
     * the screen by changing the gravity of its layout params.
     */
    public void Pop_Snackbar(String msg, boolean isred) {
        Snackbar snackbar = Snackbar
                .make(tv_selectstore, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if (isred)
        {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));

        }else
        {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));

        }


        // Adds a settings action only when msg equals this text exactly, without the trailing
        // exclamation mark.
        if (msg.equals("Slow or No Connection")){
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }


        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View view = snackbar.getView();
        // The cast requires the Snackbar's view to carry FrameLayout.LayoutParams; params of
        // another type would raise ClassCastException here.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }

    private void setup_Adapter_store() {

    }

    /**
     * The layout manager is set twice and the second, a one-column GridLayoutManager, is the one
     * that stays; the adapter is bound directly to the static store list.
     */
    private void setup_storelistAdapter() {

        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);

        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        storesAdapter = new StoresAdapter(getApplicationContext(), store_modelArrayList);
        rcv_selections.setAdapter(storesAdapter);
    }

    private void setup_productsAdapter() {

        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);

        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Products come from the static list HomeFragment.product_models_arylst, so the dialog
        // lists nothing if that list is empty when it opens.
        prodlistAdapter = new ProlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }

    RecyclerView rcv_selections;
    /**
     * Each call builds a new dialog and points rcv_selections at its list, so search and adapter
     * updates always target the most recent dialog; type must be "tv_selectstore" or
     * "tv_selectproduct", since any other value leaves both the select button and search inert.
     */
    public void dialog_dyamic_selection(final String type)
    {
        dialog_dyamic_selection = new Dialog(this);
        dialog_dyamic_selection.setContentView(R.layout.dialog_dyamic_selection);
        dialog_dyamic_selection.show();
        dialog_dyamic_selection.getWindow().
                setBackgroundDrawableResource(android.R.color.transparent);
        rcv_selections = dialog_dyamic_selection.findViewById(R.id.rcv_selections);

        TextView button_select = dialog_dyamic_selection.findViewById(R.id.button_select);
        LinearLayout ll_select = dialog_dyamic_selection.findViewById(R.id.ll_select);
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation mShakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.error_shake);

                // Loaded on every click, then used only to shake the list when no choice has been
                // made.
                if (type.equals("tv_selectstore"))
                {
                    if (selected_merchnt_id.equals(""))
                    {
                        rcv_selections.startAnimation(mShakeAnimation);
                        Toast.makeText(AddOrderInfoActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    }else
                    {

                        tv_selectstore.setText(selected_merchnt_txt);

                        // Closes the dialog only after a valid choice has been copied into the
                        // form field.
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();

                    }
                }else if (type.equals("tv_selectproduct"))
                {
                    // Because selected_products was cleared when the dialog opened, this accepts
                    // only a product chosen during this dialog's lifetime.
                    if (selected_products.equals(""))
                    {
                        rcv_selections.startAnimation(mShakeAnimation);
                        Toast.makeText(AddOrderInfoActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    }else
                    {

                        tv_selectproduct.setText(selected_products);

                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();

                    }
                }



            }
        });
        et_dialog_search = dialog_dyamic_selection.findViewById(R.id.et_search);
        et_dialog_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty search text restores the full list and anything else filters it; each
                // keystroke builds a new adapter.
                if (type.equals("tv_selectstore"))
                {
                    if (et_dialog_search.getText().toString().equals(""))
                    {
                        setAllList();
                    }else
                    {
                        displaySearchList();
                    }
                }else if (type.equals("tv_selectproduct"))
                {
                    if (et_dialog_search.getText().toString().equals(""))
                    {
                        setAllList_plist();
                    }else
                    {
                        displaySearchList_plist();
                    }
                }

            }
            @Override
            public void afterTextChanged(Editable s) { }
        });


    }
    /**
     * Static text shown in tv_selectproduct and sent as product_purchased; it is reset to "" each
     * time the product dialog opens.
     */
    public static  String selected_products = "";
    /**
     * Matches by case-insensitive substring after trimming the query; typing " ro " searches for
     * "ro" and keeps any title containing it, such as "Pro Filter".
     */
    public void displaySearchList() {
        ArrayList<Store_Model> newList = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();
        for (int i = 0; i < store_modelArrayList.size(); i++) {
            Log.i("i ", "" + i);
            Log.i("searchChar: ", "" + searchChar);
            if (store_modelArrayList.get(i).getStore_title().toLowerCase().contains(searchChar.toLowerCase())) {
                newList.add(store_modelArrayList.get(i));

            }
        }

        storesAdapter = new StoresAdapter(getApplicationContext(), newList);
        rcv_selections.setAdapter(storesAdapter);
        storesAdapter.notifyDataSetChanged();
    }
    /**
     * Rebinds the unfiltered static store list.
     */
    public void setAllList() {

        storesAdapter = new StoresAdapter(getApplicationContext(), store_modelArrayList);
        rcv_selections.setAdapter(storesAdapter);
    }
    /**
     * Same matching as displaySearchList, applied to each product's name from the shared
     * HomeFragment list.
     */
    public void displaySearchList_plist() {
        ArrayList<Product_Model> newList = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();
        for (int i = 0; i < HomeFragment.product_models_arylst.size(); i++) {
            Log.i("i ", "" + i);
            Log.i("getVehicle_type_name: ", "" + HomeFragment.product_models_arylst.get(i).getProduct_name());
            Log.i("searchChar: ", "" + searchChar);
            if (HomeFragment.product_models_arylst.get(i).getProduct_name().toLowerCase().contains(searchChar.toLowerCase())) {
                newList.add(HomeFragment.product_models_arylst.get(i));

            }
        }

        prodlistAdapter = new ProlistAdapter(getApplicationContext(), newList);
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();
    }
    /**
     * Rebinds the unfiltered product list from HomeFragment.
     */
    public void setAllList_plist() {

        prodlistAdapter = new ProlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }



    LinearLayout ll_1,ll_2,ll_3,ll_4,ll_5,ll_6;
    /**
     * Views must be bound before the request, because hitapi_purchasehistoryself starts by calling
     * show_progress, which uses ll_progress.
     */
    private void inits() {
        init_data_utils();
        hitapi_purchasehistoryself();

    }

    public void init_data_utils() {
        tv_loading = findViewById(R.id.tv_loading);


        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc = findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);
        recyclerView = findViewById(R.id.recyclerView);
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);
    }
    /**
     * Shows the empty-or-error panel; since the btn_title check runs after the desc check, the
     * button's visibility ends up decided by btn_title alone, and an empty desc leaves
     * tv_error_Desc with whatever text it had before.
     */
    public void init_error(String title, String desc, final String btn_title) {

        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);

        tv_error.setText(title);
        if (desc.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(desc);
        }
        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }

        // The listener is replaced on each call, and the action is chosen by comparing btn_title
        // with the three string resources; any other title makes the button do nothing.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (btn_title.equals(getString(R.string.error_tryagain))) {
                    hitapi_purchasehistoryself();
                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }

                else if (btn_title.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }

            }
        });
    }

    @Override
    public void getApply_Setting(String orderID_txt,String address_id) {
        this.address_id = address_id;
        hitapi_purchasehistoryself();
    }

    String address_id = "";

    /**
     * The hide methods require their dialog to have been created first; dialog_progress and
     * dialog_error are null until show_progress_dialog or show_error_dialog has run.
     */
    public void hide_success_dialog() {
        dialog_success.hide();
        dialog_success.dismiss();
    }

    public void hide_progress_dialog() {
        dialog_progress.hide();
        dialog_progress.dismiss();
    }

    public void hide_error_dialog() {
        dialog_error.hide();
        dialog_error.dismiss();
    }

    /**
     * Builds a new loader dialog each time and sets its own tv_loading, found inside the dialog
     * layout.
     */
    public void show_progress_dialog(String title) {

        dialog_progress = new Dialog(this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        TextView tv_dial_succstitle = dialog_progress.findViewById(R.id.tv_loading);
        tv_dial_succstitle.setText(title);

    }

    /**
     * Builds a new, non-cancelable dialog on each call, so only its button closes it.
     */
    public void show_success_dialog(String title, String msg) {

        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);

        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(msg);

        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes both the success dialog and the loader still open from the submission,
                // rebinds and reloads the history, then selects tab 0, which shows panel 1 through
                // either onTabSelected or onTabReselected.
                hide_success_dialog();
                dialog_loader.hide();
                dialog_loader.dismiss();
                init_history();
                tabLayout.getTabAt(0).select();

            }
        });


    }

    /**
     * Builds a new full-width, cancelable dialog; its local tv_error, tv_error_Desc and tv_btn
     * refer to the dialog's views, not the activity fields of the same names.
     */
    public void show_error_dialog(String title, String desc, final String btn_title) {

        dialog_error = new Dialog(this);
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);
        TextView tv_error = dialog_error.findViewById(R.id.tv_error);
        TextView tv_error_Desc = dialog_error.findViewById(R.id.tv_error_Desc);
        TextView tv_btn = dialog_error.findViewById(R.id.tv_btn);

        tv_error.setText(title);
        if (desc.equals("")) {
            // Unlike init_error, an empty desc hides the description view itself here.
            tv_error_Desc.setVisibility(View.GONE);
        } else {

            tv_error_Desc.setText(desc);
        }
        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the dialog before acting, so retry, settings or back start with it gone.
                hide_error_dialog();
                if (btn_title.equals(getString(R.string.error_tryagain))) {
                    hitapi_purchasehistoryself();
                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }

                else if (btn_title.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }

            }
        });

    }

    public void goback(View v) {
        onBackPressed();
    }

    /**
     * Uses its own OkHttp client with a six-minute connect timeout, a 30-second read timeout and a
     * 15-second write timeout, unlike the other two calls, which use Retrofit's default client.
     */
    public void hitapi_purchasehistoryself() {

        show_progress("Please Wait..");

        final OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        // Reassigns the activity's sharedPreferences field before reading the user id.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userId = sharedPreferences.getString("user_id", null);
        Service service = retrofit.create(Service.class);
        Call<ResponseBody> call = service.purchasehistoryself(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String posts = response.body().string();

                        JSONObject jsonObject =  new JSONObject(posts);
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        JSONObject object = jsonArray.optJSONObject(0);
                        // A missing "data" key gives null here, and the exception from length() is
                        // caught below and shown with a try-again button.
                        JSONArray orderarry = object.optJSONArray("data");
                        if (orderarry.length() > 0){
                            myOrders_modelArrayList.clear();
                            for (int i = 0; i < orderarry.length(); i++) {
                                JSONObject order_object = orderarry.optJSONObject(i);
                                MyOrders_Model myOrders_model = new MyOrders_Model();

                                myOrders_model.setInvoiceID(order_object.optString("CoOrderID"));
                                myOrders_model.setCoProductID(order_object.optString("CoProductID"));
                                // isNull is true for a missing key and for JSON null; without the
                                // guard, optString on a JSON null returns the text "null", so each
                                // guarded field gets a default instead: "" for most, "1" for
                                // quantity and "0" for iscancel, isreturn, shareprice and
                                // individual_status.
                                if (order_object.isNull("CoAddedat1")) {
                                    myOrders_model.setPurchaseDate("");
                                } else {
                                    myOrders_model.setPurchaseDate(order_object.optString("CoAddedat1"));
                                }
                                if (order_object.isNull("CoDescription")) {
                                    myOrders_model.setPost_title("");
                                } else {
                                    myOrders_model.setPost_title(order_object.optString("CoDescription"));
                                }
                                if (order_object.isNull("StandardPrice")) {
                                    myOrders_model.setProduct_cost("");
                                } else {
                                    myOrders_model.setProduct_cost(order_object.optString("StandardPrice"));
                                }
                                if (order_object.isNull("CoPaymentMode")) {
                                    myOrders_model.setIsPaid("");
                                } else {
                                    myOrders_model.setIsPaid(order_object.optString("CoPaymentMode"));
                                }
                                // CoOrderStatus fills both setIsActive here and setCoOrderStatus
                                // further down.
                                if (order_object.isNull("CoOrderStatus")) {
                                    myOrders_model.setIsActive("");
                                } else {
                                    myOrders_model.setIsActive(order_object.optString("CoOrderStatus"));
                                }
                                if (order_object.isNull("CoTotalAmount")) {
                                    myOrders_model.setBonousAmount("");
                                } else {
                                    myOrders_model.setBonousAmount(order_object.optString("CoTotalAmount"));
                                }
                                if (order_object.isNull("CoSmallImage")) {
                                    myOrders_model.setProductimage("");
                                } else {
                                    // The image base URL is prefixed only when CoSmallImage is
                                    // present, so a missing image gives "" rather than the bare
                                    // base URL.
                                    myOrders_model.setProductimage(YoutubeConfig.imageurl +order_object.optString("CoSmallImage"));
                                }

                                if (order_object.isNull("CoProduct")) {
                                    myOrders_model.setCoProduct("");
                                } else {
                                    myOrders_model.setCoProduct(order_object.optString("CoProduct"));
                                }
                                if (order_object.isNull("CoOrderStatus")) {
                                    myOrders_model.setCoOrderStatus("");
                                } else {
                                    myOrders_model.setCoOrderStatus(order_object.optString("CoOrderStatus"));
                                }
                                if (order_object.isNull("order_id")) {
                                    myOrders_model.setorder_id("");
                                } else {
                                    myOrders_model.setorder_id(order_object.optString("order_id"));
                                }
                                if (order_object.isNull("channel_id")) {
                                    myOrders_model.setchannel_id("");
                                } else {
                                    myOrders_model.setchannel_id(order_object.optString("channel_id"));
                                }

                                if (order_object.isNull("CoQuantity")) {
                                    myOrders_model.setqty("1");
                                } else {
                                    myOrders_model.setqty(order_object.optString("CoQuantity"));
                                }

                                if (order_object.isNull("iscancel")) {
                                    myOrders_model.setiscancel("0");
                                } else {
                                    myOrders_model.setiscancel(order_object.optString("iscancel"));
                                }
                                // Unguarded like CoOrderID and CoProductID, so a JSON null here is
                                // stored as the text "null".
                                myOrders_model.setCoDeatilID(order_object.optString("CoDeatilID"));

                                if (order_object.isNull("isreturn")) {
                                    myOrders_model.setisreturn("0");
                                } else {
                                    myOrders_model.setisreturn(order_object.optString("isreturn"));
                                }
                                if (order_object.isNull("shareprice")) {
                                    myOrders_model.setshareprice("0");
                                } else {
                                    myOrders_model.setshareprice(order_object.optString("shareprice"));
                                }
                                if (order_object.isNull("individual_status")) {
                                    myOrders_model.setindividual_status("0");
                                } else {
                                    myOrders_model.setindividual_status(order_object.optString("individual_status"));
                                }

                                if (order_object.isNull("cancelreview")) {
                                    myOrders_model.setrecancel("");
                                } else {
                                    myOrders_model.setrecancel(order_object.optString("cancelreview"));
                                }

                                if (order_object.isNull("M_POINT")) {
                                    myOrders_model.setM_POINT("");
                                } else {
                                    myOrders_model.setM_POINT(order_object.optString("M_POINT"));
                                }


                                myOrders_modelArrayList.add(myOrders_model);

                            }
                            // The adapter is attached at once, while show_yesdata switches the
                            // panel after its delay.
                            show_yesdata();
                            setup_Adapter();
                        }else
                        {
                            show_nodata();
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        // Errors use the try-again button, whose handler in init_error reruns this
                        // request.
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ",
                                getString(R.string.error_tryagain));

                    }
                }
                else if (response.code() == 401)
                {
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ",
                            getString(R.string.error_tryagain));
                }else
                {
                    Log.i("Resp Exc: ", "" + response.code());
                    init_error("An unexpected error has occured.", "Error Code: " + response.code()+ "\nPlease Try Again later ",
                            getString(R.string.error_tryagain));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // Only host resolution failures get the no-internet button that opens wireless
                // settings; timeouts and other failures get try-again.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!",
                            "Check Your Network Settings & try again.",
                            getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.",
                            "Error Failure: " + t.getMessage() + "\nPlease Try Again later ",
                            getString(R.string.error_tryagain));
                }
            }
        });
    }

    /**
     * Only toggles the panels; the title argument is not shown.
     */
    public void show_progress(String title)
    {
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    public void show_yesdata
            ()
    {
        Handler handler = new Handler();

        // Delay in milliseconds before showing the results

        int delay = 500;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);

            }
        }, delay);

    }

    /**
     * Shown with the "got it" button, which init_error wires to onBackPressed, so acknowledging an
     * empty history leaves the screen.
     */
    public void show_nodata()
    {
        Handler handler = new Handler();

        // Delay in milliseconds before showing the empty state

        int delay = 200;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init_error("No Record Found",
                        "We can't find anything right now.\n You can try back later",
                        getString(R.string.error_gotit));


            }
        }, delay);

    }

    /**
     * A new adapter is built on each load, with this activity passed as the callback for
     * getApply_Setting; the one-column GridLayoutManager set second replaces the
     * LinearLayoutManager.
     */
    private void setup_Adapter() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(new MyOrdersAdapter(getApplicationContext(), myOrders_modelArrayList, this));
    }
    public void get_Extras() {

    }
    /**
     * Static checklists that this class only clears, when the product dialog opens.
     */
    public static  ArrayList<String> chcklst_id = new ArrayList<>();
    public static  ArrayList<String> chcklst_TITLE = new ArrayList<>();
    public static  ArrayList<String> chcklst_Selections = new ArrayList<>();
    /**
     * Paths are relative to YoutubeConfig.getapiurl(), which Retrofit requires to end in "/";
     * every endpoint is a form-encoded POST except Getallstore, and this class calls only
     * purchasehistoryself, Getallstore and Product_purchase.
     */
    public interface Service {

        @FormUrlEncoded
        @POST("purchasehistoryself")
        Call<ResponseBody> purchasehistoryself(
                @Field("userid") String userid
        );

        @FormUrlEncoded
        @POST("returnorder")
        Call<ResponseBody> returnorder(
                @Field("userid") String userid,
                @Field("OrderId") String OrderId,
                @Field("ProductId") String ProductId,
                @Field("OrderStatus") String OrderStatus
        );
        @FormUrlEncoded
        @POST("cancelorder")
        Call<ResponseBody> cancelorder(
                @Field("userid") String userid,
                @Field("OrderId") String OrderId,
                @Field("ProductId") String ProductId,
                @Field("OrderStatus") String OrderStatus,
                @Field("review") String review
        );
        @FormUrlEncoded
        @POST("getReferalbonus")
        Call<ResponseBody> getReferalbonus(
                @Field("MemberID") String MemberID
        );


        @FormUrlEncoded
        @POST("ReferalHistory")
        Call<ResponseBody> ReferalHistory(
                @Field("user_id") String user_id,
                @Field("RowsPerPage") String RowsPerPage,
                @Field("PageNumber") String PageNumber
        );
        @FormUrlEncoded
        @POST("ReferalHistory1")
        Call<ResponseBody> ReferalHistory1(
                @Field("user_id") String user_id,
                @Field("RowsPerPage") String RowsPerPage,
                @Field("PageNumber") String PageNumber
        );


        @FormUrlEncoded
        @POST("User_detail")
        Call<ResponseBody> User_detail(
                @Field("id") String id,
                @Field("device_token") String device_token
        );

        /**
         * Takes no parameters, so it returns the same store list for every user.
         */
        @GET("Getallstore")
        Call<ResponseBody> Getallstore();

        /**
         * The parameter order must match the argument order in hitapi_ProductPurchase, because Retrofit
         * binds by position.
         */
        @FormUrlEncoded
        @POST("Product_purchase")
        Call<ResponseBody> Product_purchase(
                @Field("MemberID") String MemberID,
                @Field("OrderNumber") String OrderNumber,
                @Field("MerchantID") String MerchantID,
                @Field("InvoiceAmount") String InvoiceAmount,
                @Field("PurchaseDate") String PurchaseDate,
                @Field("product_purchased") String product_purchased,
                @Field("product_cost") String product_cost,
                @Field("total_quantity") String total_quantity,
                @Field("total_bill_amount") String total_bill_amount
        );
        @FormUrlEncoded
        @POST("Individualseller")
        Call<ResponseBody> Individualseller(
                @Field("product_name") String product_name,
                @Field("customer_name") String customer_name,
                @Field("Bank_transaction_id") String Bank_transaction_id,
                @Field("transaction_date") String transaction_date,
                @Field("area_pin") String area_pin,
                @Field("address") String address,
                @Field("mobile_number") String mobile_number,
                @Field("comment") String comment
        );
    }
}
