/*
 * Shows the signed-in user's recharge history and hosts a purchase form built from tabbed panels,
 * store and product pickers, a date picker and a submit call. `onCreate` binds views first, then
 * starts the store download (`hitapi_getproduct`), wires the tabs and starts the history download
 * (`hitapi_rechargehistory`) through `init_history`. Each network call uses Retrofit with a raw
 * `ResponseBody`, parses the JSON by hand and reports failures either as a top snackbar
 * (`onFailed`) or as the in-page error panel (`init_error`). Parsed rows go into static lists,
 * which the `RecyclerView` adapters and the selection dialog then read. The history area is always
 * in one of three states: `ll_progress`, `ll_yes_result` or `ll_noresult`.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Implements `MyRechargeAdapter.Apply_Setting` so the history adapter can call back into
 * `getApply_Setting`, which reloads the history.
 */
public class RechargeHistory extends AppCompatActivity implements MyRechargeAdapter.Apply_Setting{
    //VARIABLES
    SharedPreferences sharedPreferences;

    /**
     * Static selection state shared beyond this activity; an empty `selected_merchnt_id` means no
     * store has been chosen, and the store picker refuses to close while it stays empty.
     */
    public static String selected_merchnt_id ="", selected_prod_id_txt = "", selected_prod_id = "";
    public static String selected_merchnt_txt ="", selected_prod_type = "",selected_prod_type_txt = "",user_idpr;
    /**
     * These lists are static, so their contents outlive this activity and are shared with any
     * other code that reads them; saveStoreData and hitapi_rechargehistory overwrite them on
     * each successful load.
     */
    public static  ArrayList<String> store_title = new ArrayList<>();
    public static ArrayList<String> store_id = new ArrayList<>();
    public static ArrayList<String> store_icon = new ArrayList<>();
    public static ArrayList<String> store_description = new ArrayList<>();
    public static ArrayList<Store_Model> store_modelArrayList= new ArrayList<>();
    public static ArrayList<rechargehistory_Model> recharge_modelArrayList= new ArrayList<>();
    public static String image_base_path ="";
    public static ArrayList<String> chcklst_id = new ArrayList<>();
    public static ArrayList<String> chcklst_TITLE = new ArrayList<>();
    public static ArrayList<String> chcklst_Selections = new ArrayList<>();
    /**
     * Chosen products as a single string; the product picker treats the empty string as "nothing
     * selected", and `hitapi_BulkSeller` sends it as `product_purchased`.
     */
    public static String selected_products = "";

    //            UI ELEMENTS//

    TabLayout tabLayout;
    /**
     * Tab panels; only `ll_1` to `ll_5` are looked up in `init_tabs`, and the `setup_N` methods
     * switch only those five.
     */
    LinearLayout ll_1,ll_2,ll_3,ll_4,ll_5,ll_6;
    ProgressBar progress_store;
    ProlistAdapter prodlistAdapter;

    DatePicker dialog_date_datePicker;
    /**
     * `dialog_loader` and `dialog_success` are created in `onCreate`, so `onFailed` can dismiss
     * the loader even if it was never shown. `dialog_progress` and `dialog_error` are only
     * assigned inside their show methods, so their hide methods need a prior show call to have a
     * dialog to act on.
     */
    Dialog dialog_loader, dialog_dyamic_selection,dialog_progress ,dialog_confirmation,dialog_success,dialog_error;
    TextView tv_selectstore,tv_selectproduct,et_order_date;
    /**
     * `selected_date` is set by `date_picker` in yyyy-MM-dd form; `address_id` is set from the
     * adapter callback in `getApply_Setting`.
     */
    String selected_date = "", own_brand = "",quantity ="", address_id = "";
    StoresAdapter storesAdapter;
    RecyclerView recyclerView, rcv_selections;
    TextView tv_btn,tv_error,tv_error_Desc, tv_loading ;
    LinearLayout ll_noresult,ll_yes_result,ll_progress;
    public static boolean cancelstatus = false ;

    RadioGroup rgrp_quantity, rgrp_ownbrand;

    EditText et_dialog_search, et_order_no, et_order_amt, et_order_qty, et_desc, et_gst, et_pan, et_pinc, et_mobile, et_address;
    
    Button btn_submit;

    /**
     * The order matters: `tv_selectstore` and `progress_store` must be bound before
     * `hitapi_getproduct`, because `show_progress_store` touches them at once. `dialog_loader`
     * must exist before any network failure calls `onFailed`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);

        //            UI ELEMENTS//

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

        // Created once and reused: `show_loading_dialog` only swaps its content, so repeated calls
        // show the same window rather than stacking new ones.
        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);

        rgrp_ownbrand = findViewById(R.id.rgrp_ownbrand);

        // Starts the store list download before the tab panels are bound; the callback arrives
        // later, so it does not depend on `init_tabs` having finished.
        hitapi_getproduct();
        init_tabs();
        init_history();

    }

    /**
     * Also called again from the success dialog's button, so it re-binds the history views and
     * fetches the history a second time.
     */
    private void init_history(){
        inits();
        get_Extras();
    }

    /**
     * Each `setup_N` leaves exactly one of `ll_1` to `ll_5` visible and hides the other four.
     */
    private void setup_1(){
        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.GONE);
    }
    private void setup_2(){
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.VISIBLE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.GONE);
    }

    /**
     * Replaces the default back behaviour: this activity finishes and `HomeActivity` is started in
     * its place, so back never returns to whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        finish();
        startActivity(intent);
    }

    private void setup_3(){
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.VISIBLE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.GONE);
    }

    private void setup_4(){
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.VISIBLE);
        ll_5.setVisibility(View.GONE);
    }

    private void setup_5(){
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.VISIBLE);
    }

    /**
     * Called for tab positions 5 and above; it changes no visibility, so the previously shown
     * panel stays on screen.
     */
    private void setup_6(){
    }

    /**
     * Binds the five panels and maps tab positions to them. The mapping is 0→`setup_1` through
     * 4→`setup_5`, and any other position goes to `setup_6`.
     */
    private void init_tabs()
    {

        tabLayout = findViewById(R.id.tabs);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_4 = findViewById(R.id.ll_4);
        ll_5 = findViewById(R.id.ll_5);

        //        Tabs Handler
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Fires when the user switches tabs, and also when `show_success_dialog` calls
            // `select()` on a different tab.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0)
                {
                    setup_1();
                }
                else if (tab.getPosition() == 1)
                {
                    setup_2();
                }
                else if (tab.getPosition() == 2)
                {
                    setup_3();
                }
                else if (tab.getPosition() == 3)
                {
                    setup_4();
                }
                else if (tab.getPosition() == 4)
                {
                    setup_5();
                }
                else if (tab.getPosition() == 5)
                {
                    setup_6();
                } else {
                    setup_6();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Mirrors `onTabSelected` so that tapping the current tab, or selecting tab 0
            // programmatically while it is already current, re-applies its panel. The success
            // dialog's reset relies on this.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0)
                {
                    setup_1();
                }
                else if (tab.getPosition() == 1)
                {
                    setup_2();
                }
                else if (tab.getPosition() == 2)
                {
                    setup_3();
                }
                else if (tab.getPosition() == 3)
                {
                    setup_4();
                }
                else if (tab.getPosition() == 4)
                {
                    setup_5();
                }
                else if (tab.getPosition() == 5)
                {
                    setup_6();
                } else {
                    setup_6();
                }

            }

        });
    }


    /**
     * Opens a date dialog capped at the current moment, so no future date can be chosen. On submit
     * it writes a zero-padded yyyy-MM-dd string into both `selected_date` and `et_order_date`;
     * cancel just closes the dialog and leaves both unchanged.
     */
    public void date_picker() {

        Dialog dialog = new Dialog(RechargeHistory.this);
        dialog.setContentView(R.layout.dialogue_datepicker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
        dialog_date_datePicker = dialog.findViewById(R.id.dialog_date_datePicker);
        // Both `setMaxDate` calls give "now", so the picker's upper limit is the current instant.
        dialog_date_datePicker.setMaxDate(new Date().getTime());

        final Calendar myCalendar= Calendar.getInstance();
        dialog_date_datePicker.setMaxDate(myCalendar.getTimeInMillis());

        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int day = dialog_date_datePicker.getDayOfMonth();
                // `DatePicker` months are zero-based, so a picker month index of 2 becomes 3 here
                // and is then padded to "03".
                int month = dialog_date_datePicker.getMonth()+1;
                int year = dialog_date_datePicker.getYear();

                String month_fd= "";
                if (month<10)
                {
                    month_fd = "0"+month;
                }
                else {
                    month_fd = ""+month;
                }

                String day_fd= "";
                // Pads single digits so the string always has fixed width: day 5 becomes "05",
                // while day 12 stays "12".
                if (day<10)
                {
                    day_fd = "0"+day;
                }
                else {
                    day_fd = ""+day;
                }
                // Example: year Y, month index 2 and day 5 give "Y-03-05", which
                // `hitapi_BulkSeller` later reads back from `et_order_date` as the purchase date.
                selected_date = year+"-"+month_fd+"-"+day_fd;
                et_order_date.setText(""+selected_date);
                dialog.dismiss();
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

    }
    /**
     * Downloads the store list. The spinner shows and `tv_selectstore` is disabled until the
     * callback runs; the callback hides the spinner on every path. Only a non-empty list
     * re-enables the field, through `saveStoreData`.
     */
    public void hitapi_getproduct(){

        show_progress_store();
        // A new Retrofit instance is built on every call, using `YoutubeConfig.getapiurl()` as the
        // base that relative endpoint paths like "Getallstore" are resolved against.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        Service request = retrofit.create(Service.class);
        Call<ResponseBody> call = request.Getallstore();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {

                        // The body is expected as {"response":[{"success":"true","data":[...]}]}.
                        // If the first array element is missing, `optJSONObject(0)` yields null,
                        // the next line throws, and the catch reports it through `onFailed`.
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArry = jsonObject.getJSONArray("response");
                        JSONObject obj = jsonArry.optJSONObject(0);
                        // `success` is compared as the string "true"; any other value is reported
                        // as invalid credentials.
                        String suc = obj.getString("success");
                        if(suc.equals("true")) {
                            JSONArray jsonArray = obj.getJSONArray("data");
                            Log.d("Resp: ", "" + jsonArray);
                            saveStoreData(jsonArray);
                            hide_progress_store();
                        }
                        else {
                            onFailed("Invalid Credentials","Please Re-check & try again");
                            hide_progress_store();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ",""+e.getMessage());
                        onFailed("An unexpected error has occured.","Error: "+e.getMessage()+"\n"+"Please Try Again later ");
                        hide_progress_store();
                    }
                }
                else {
                    // The 401 branch and the other branch show the same message; only the logged
                    // and displayed code differs.
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ",""+response.code());
                        onFailed("An unexpected error has occured.","Error Code: "+response.code()+"\n"+"Please Try Again later ");
                        hide_progress_store();
                    }
                    else {
                        Log.i("Resp Exc: ",""+response.code());
                        onFailed("An unexpected error has occured.","Error Code: "+response.code()+"\n"+"Please Try Again later ");
                        hide_progress_store();
                    }
                }

            }
            // Transport failures such as DNS errors and timeouts arrive here. `String.valueOf`
            // turns a null message into "null", so the prefix checks cannot throw.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                hide_progress_store();
                // A message starting with "Unable to resolve host" or "timeout" gets the
                // connection message; anything else shows the raw throwable message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                }
                else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                }
                else {
                    onFailed("An unexpected error has occured.","Error Failure: "+t.getMessage());
                }
            }
        });
    }
    /**
     * Rebuilds the static `store_modelArrayList` from the server array. An empty array leaves the
     * previous contents in place and disables `tv_selectstore`. `store_title`, `store_id`,
     * `store_icon` and `store_description` are cleared here but not refilled.
     */
    public void saveStoreData(JSONArray jsonArray){
        try{
            if (jsonArray.length()>0) {
                store_title.clear();
                store_id.clear();
                store_icon.clear();
                store_description.clear();
                store_modelArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    Store_Model store_model = new Store_Model();
                    // Maps server keys to model fields: `CoorderID` to id, `CoProduct` to
                    // description and `CoDescription` to title. A missing key becomes the empty
                    // string, because `optString` is used.
                    store_model.setStore_id(obj.optString("CoorderID"));
                    store_model.setStore_description(obj.optString("CoProduct"));
                    // The small-image name is prefixed with `YoutubeConfig.imageurl`, so the model
                    // holds a full image address rather than a bare file name.
                    store_model.setStore_icon(YoutubeConfig.imageurl+""+obj.optString("CoSmallImage"));
                    store_model.setStore_title(obj.optString("CoDescription"));
                    store_modelArrayList.add(store_model);
                }
                // Re-enables the store field that `show_progress_store` disabled; this is the only
                // place in this class that enables it.
                tv_selectstore.setEnabled(true);
                setup_Adapter_store();
            }
            else {
                tv_selectstore.setEnabled(false);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ",""+e.getMessage());
            onFailed("An unexpected error has occured.","Error: "+e.getMessage()+"\n"+"Please Try Again later ");
        }
    }


    private void setup_Adapter_store() {

    }

    /**
     * Shown while stores load; the field stays disabled so the picker cannot open on a half-built
     * list.
     */
    private void show_progress_store() {
        tv_selectstore.setEnabled(false);
        progress_store.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the spinner; whether `tv_selectstore` becomes usable again is decided in
     * `saveStoreData`.
     */
    private void hide_progress_store() {
        progress_store.setVisibility(View.GONE);
    }

    /**
     * Takes a `View` so it can serve as a click handler; it routes to `onBackPressed`, which goes
     * to `HomeActivity`.
     */
    public void goBack(View view) {
        onBackPressed();
    }


    /**
     * Reuses the single `dialog_loader`, resets its layout and sets the caption. Being
     * non-cancelable, it stays up until `onFailed` or the success dialog's button dismisses it.
     */
    public void show_loading_dialog(String desc){

        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        //Intializing TextView
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(desc);
    }

    /**
     * Submits the purchase form through `AddOrderInfoActivity.Service.Product_purchase`, showing
     * the blocking loader while the call runs. On a parsable reply it shows the success dialog; on
     * any failure it reports through `onFailed`, which also removes the loader.
     */
    public void hitapi_BulkSeller()
    {

        show_loading_dialog("Please Wait..");

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        AddOrderInfoActivity.Service request = retrofit.create(AddOrderInfoActivity.Service.class);
        // Field order follows the interface's parameters. The `et_order_amt` text is sent three
        // times, as invoice amount, product cost and total bill amount, and the member id comes
        // from the `user_id` preference (null if never stored).
        Call<ResponseBody> call = request.Product_purchase(
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("user_id",null),
                et_order_no.getText().toString(),
                selected_merchnt_id,
                et_order_amt.getText().toString(),
                et_order_date.getText().toString(),
                selected_products,
                et_order_amt.getText().toString(),
                et_order_qty.getText().toString(),
                et_order_amt.getText().toString());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any successful HTTP reply whose body parses as a JSON object counts as success;
                // the object is only logged, not inspected. A body that is not JSON falls to the
                // catch instead.
                if (response.isSuccessful()){
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);

                        Log.i("Resp Exc: ",""+jsonObject);

                        // The loader is not dismissed here; it stays behind the success dialog
                        // until that dialog's button is pressed.
                        show_success_dialog("Request Submitted Successfully","Your request has been submitted "+
                                "successfully, You will be notified for any update on this.");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ",""+e.getMessage());
                        onFailed("An unexpected error has occured.","Error: "+e.getMessage()+"\n"+"Please Try Again later ");
                    }
                }
                else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ",""+response.code());
                        onFailed("An unexpected error has occured.","Error Code: "+response.code()+"\n"+"Please Try Again later ");
                    }
                    else {
                        Log.i("Resp Exc: ",""+response.code());
                        onFailed("An unexpected error has occured.","Error Code: "+response.code()+"\n"+"Please Try Again later ");
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                }
                else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!","Check Your Network Settings & try again.");
                }
                else {
                    onFailed("An unexpected error has occured.","Error Failure: "+t.getMessage());
                }
            }
        });
    }

    /**
     * Clears the blocking loader and shows `desc` as a red snackbar; the `title` argument is not
     * displayed.
     */
    public void onFailed(String title, String desc){
        dialog_loader.dismiss();
        dialog_loader.hide();
        Pop_Snackbar(desc,true);
    }

    /**
     * Builds a long snackbar anchored on `tv_selectstore`, coloured red for errors and dark green
     * otherwise, with white text and pinned to the top of its parent.
     */
    public void Pop_Snackbar(String message, boolean isError){
        Snackbar snackbar = Snackbar
                .make(tv_selectstore, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if (isError){
            snackbarView.
                    setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        else {
            snackbarView.
                    setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // The "Check Settings" action is attached only when the message equals this exact text;
        // other messages show no action.
        if (message.equals("Slow or No Connection")){
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = snackbarView
                .findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbarLayout = snackbar.getView();
        // The cast assumes the snackbar's parent lays it out with `FrameLayout` parameters;
        // changing gravity to TOP moves it from the bottom edge to the top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarLayout.setLayoutParams(params);
        snackbar.show();

    }

    /**
     * The `GridLayoutManager` with span 1 is the last one set, so it is the one in effect, giving
     * a one-column list of all stores.
     */
    private void setup_storelistAdapter(){
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        rcv_selections
                .setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        storesAdapter = new StoresAdapter(getApplicationContext(), store_modelArrayList);
        rcv_selections.setAdapter(storesAdapter);
    }
    /**
     * Same layout as the store list, but backed by the static
     * `HomeFragment.product_models_arylst`, so it shows whatever that list held when the dialog
     * opened.
     */
    private void setup_productsAdapter(){
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        rcv_selections
                .setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        prodlistAdapter = new ProlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }
    /**
     * Opens a searchable picker. `type` is the id name of the field that asked for it:
     * "tv_selectstore" lists stores and "tv_selectproduct" lists products. Any other value leaves
     * the list without an adapter.
     */
    public void dialog_dyamic_selection(final String type){

        dialog_dyamic_selection = new Dialog(RechargeHistory.this);
        dialog_dyamic_selection.setContentView(R.layout.dialog_dyamic_selection);
        dialog_dyamic_selection.show();
        dialog_dyamic_selection.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // `rcv_selections` and `et_dialog_search` are reassigned on every open, so the search and
        // select helpers always act on the newest dialog.
        rcv_selections = dialog_dyamic_selection.findViewById(R.id.rcv_selections);
        if (type.equals("tv_selectstore")){
            setup_storelistAdapter();
        }
        else if (type.equals("tv_selectproduct")){
            setup_productsAdapter();
        }

        TextView button_select = dialog_dyamic_selection.findViewById(R.id.button_select);
        LinearLayout ll_select = dialog_dyamic_selection.findViewById(R.id.ll_select);
        // Confirming with nothing chosen shakes the list and shows a toast, leaving the dialog
        // open. Otherwise the chosen text is copied into the calling field and the dialog is
        // closed.
        ll_select.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.error_shake);

                if (type.equals("tv_selectstore")){
                    if (selected_merchnt_id.equals(""))
                    {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(RechargeHistory.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        tv_selectstore.setText(selected_merchnt_txt);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }


                }
                else if (type.equals("tv_selectproduct")){
                    // Product choice is judged by `selected_products` being non-empty, and that
                    // same string becomes the visible product label.
                    if (selected_products.equals(""))
                    {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(RechargeHistory.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        tv_selectproduct.setText(selected_products);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }

                }



            }
        });




        // Filters the list as the search text changes
        et_dialog_search = dialog_dyamic_selection.findViewById(R.id.et_search);

        // Re-filters on each keystroke. An empty box restores the full list; otherwise the
        // matching search method builds a new filtered adapter.
        et_dialog_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (type.equals("tv_selectstore")){
                    // This check uses the untrimmed text, so a box holding only spaces still goes
                    // to the search. The search trims the query to "", which every title contains,
                    // so all rows still show.
                    if (et_dialog_search.getText().toString().equals(""))
                    {
                        setAllList();
                    }
                    else {
                        displaySearchList();
                    }

                }
                else  if (type.equals("tv_selectproduct")){
                    if (et_dialog_search.getText().toString().equals(""))
                    {
                        setAllList_plist();
                    }
                    else {
                        displaySearchList_plist();
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Case-insensitive substring match on store titles with a trimmed query. Example: "lab"
     * matches "City Lab Store" but not "Aqua". A fresh adapter over the result copy is installed,
     * so the static store list itself is never filtered.
     */
    public void displaySearchList()
    {

        ArrayList<Store_Model> searchResults = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();

        for (int i = 0; i < store_modelArrayList.size(); i++) {

            Log.i("i ", ""+ i);
            Log.i("searchChar: ", ""+ searchChar);
            // A store whose title is null would throw here; titles from `saveStoreData` come from
            // `optString`, which yields "" rather than null.
            if (store_modelArrayList.get(i)
                    .getStore_title().toLowerCase().contains(searchChar.toLowerCase())) {

                searchResults.add(store_modelArrayList.get(i));
            }


        }
        storesAdapter = new StoresAdapter(getApplicationContext(), searchResults );
        rcv_selections.setAdapter(storesAdapter);
        storesAdapter.notifyDataSetChanged();

    }
    /**
     * Puts back an adapter over the full static store list after the search box is emptied.
     */
    public void setAllList()
    {

        storesAdapter = new StoresAdapter(getApplicationContext(), store_modelArrayList);
        rcv_selections.setAdapter(storesAdapter);

    }
    /**
     * Same matching as `displaySearchList`, but on product names from
     * `HomeFragment.product_models_arylst`; the shared list is read, never modified.
     */
    public void displaySearchList_plist()
    {

        ArrayList<Product_Model> searchResults = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();

        for (int i = 0; i < HomeFragment.product_models_arylst.size(); i++) {

            Log.i("i ", ""+ i);
            Log.i("getVehicle_type_name: ", ""+ HomeFragment.product_models_arylst.get(i).getProduct_name());
            Log.i("searchChar: ", ""+ searchChar);
            if (HomeFragment.product_models_arylst.get(i)
                    .getProduct_name().toLowerCase().contains(searchChar.toLowerCase())) {

                searchResults.add(HomeFragment.product_models_arylst.get(i));
            }


        }
        prodlistAdapter = new ProlistAdapter(getApplicationContext(), searchResults );
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();

    }
    /**
     * Restores the unfiltered product list when the search text becomes empty.
     */
    public void setAllList_plist()
    {

        prodlistAdapter = new ProlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);

    }


    /**
     * Views must be bound by `init_data_utils` first, because `hitapi_rechargehistory` immediately
     * calls `show_progress` on `ll_progress` and the other result panels.
     */
    private void inits(){
        init_data_utils();
        hitapi_rechargehistory();

    }

    /**
     * Binds the three result states and the error widgets used by `init_error`, `show_progress`,
     * `show_yesdata` and `setup_Adapter`.
     */
    public void init_data_utils(){
        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc = findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);

        recyclerView = findViewById(R.id.recyclerView);
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);

    }

    /**
     * Switches the history area to its error state and sets up the action button. The button's
     * effect is chosen by matching `btntitle` against string resources: try-again refetches,
     * no-internet opens wireless settings, and got-it goes back to `HomeActivity`.
     */
    public void init_error(String title, String desc, final String btntitle){

        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(title);
        // The later `btntitle` check overrides the visibility set here. With an empty `desc` but a
        // non-empty `btntitle` the button ends up visible, and the old description text stays on
        // screen.
        if (desc.equals("")){
            tv_btn.setVisibility(View.GONE);
        }
        else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(desc);
        }

        if (btntitle.equals("")){
            tv_btn.setVisibility(View.GONE);
        }
        else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btntitle);
        }
        // A new listener replaces the old one on each call, so the button always acts on the most
        // recent `btntitle`.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btntitle.equals(getString(R.string.error_tryagain))){
                    hitapi_rechargehistory();
                }
                else if (btntitle.equals(getString(R.string.error_nointernet))){
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
                else if (btntitle.equals(getString(R.string.error_gotit))){
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Called by `MyRechargeAdapter`; it keeps the row's id in `address_id` and reloads the whole
     * history, which first switches the list back to the progress state.
     */
    @Override
    public void getApply_Setting(String status, String iid){
        address_id = iid;

        hitapi_rechargehistory();
    }
    /**
     * `hide()` followed by `dismiss()`; the dismiss is what actually tears the window down.
     */
    public void hide_success_dialog(){
        dialog_success.hide();
        dialog_success.dismiss();
    }
    /**
     * Precondition: `show_progress_dialog` must have run, because `dialog_progress` is only
     * assigned there.
     */
    public void hide_progress_dialog(){
        dialog_progress.hide();
        dialog_progress.dismiss();
    }
    /**
     * Precondition: `show_error_dialog` must have run, because it is the only place `dialog_error`
     * is assigned.
     */
    public void hide_error_dialog(){
        dialog_error.hide();
        dialog_error.dismiss();
    }
    /**
     * Builds a new non-cancelable loader each time, separate from the shared `dialog_loader`; it
     * is closed only through `hide_progress_dialog`.
     */
    public void show_progress_dialog(String desc){
        dialog_progress = new Dialog(this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        //Intializing TextView
        TextView tv_loading = dialog_progress.findViewById(R.id.tv_loading);
        tv_loading.setText(desc);
    }
    /**
     * Replaces `dialog_success` with a new non-cancelable dialog, so back cannot close it; the
     * "got it" button is the only way out.
     */
    public void show_success_dialog(String title,String desc){

        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);

        //Intializing TextView
        TextView tv_dial_succstitle  = dialog_success.findViewById(R.id.tv_dial_succstitle );
        TextView tv_dial_succsdesc  = dialog_success.findViewById(R.id.tv_dial_succsdesc );
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);

        //Setting The Texts
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);

        // Resets the screen after a submit: it closes both dialogs, refetches the history through
        // `init_history` and returns to the first tab. The re-select listener re-applies panel 1
        // even if tab 0 was already current.
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_success_dialog();

                dialog_loader.hide();
                dialog_loader.dismiss();

                // Re-binds the history views and starts a new history request; earlier rows stay
                // in the static list until that reply replaces them.
                init_history();

                tabLayout.getTabAt(0).select();
            }
        });

    }

    /**
     * Shows a cancelable full-width error dialog. An empty `desc` hides the description and an
     * empty `btntitle` hides the button. The button gets no click listener here.
     */
    public void show_error_dialog(String title, String desc,String btntitle){
        dialog_error = new Dialog(this);
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);

        //Intializing TextView
        TextView mtitle = dialog_error.findViewById(R.id.tv_error);
        TextView mdesc = dialog_error.findViewById(R.id.tv_error_Desc);
        TextView mbtn = dialog_error.findViewById(R.id.tv_btn);

        //Setting The Texts
        mtitle.setText(title);
        if (desc.equals("")){
            mdesc.setVisibility(View.GONE);
        }
        else {
            mdesc.setText(desc);
        }
        if (btntitle.equals("")){
            mbtn.setVisibility(View.GONE);
        }
        else {
            mbtn.setVisibility(View.VISIBLE);
            mbtn.setText(btntitle);
        }

        // Showing the error dialog also starts a new history fetch, so the list behind it moves to
        // its progress state.
        hitapi_rechargehistory();

    }

    /**
     * Same effect as `goBack`: it takes a `View` for use as a click handler and leaves for
     * `HomeActivity`.
     */
    public void goback(View v){
        onBackPressed();
    }

    /**
     * Fetches the history for the stored `user_id` and rebuilds `recharge_modelArrayList`. The
     * result area then ends in the list, no-data or error state; every path leaves `ll_progress`
     * through `show_yesdata`, `show_nodata` or `init_error`.
     */
    public void hitapi_rechargehistory(){

        show_progress("Please Wait..");
        // Read on each call, so a `user_id` stored after the activity started is picked up on the
        // next reload.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        Service request = retrofit.create(Service.class);
        Call<ResponseBody> call =  request.rechargehistory(sharedPreferences.getString("user_id",null));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        // Rows are read from response[0].data. If "data" is missing,
                        // `optJSONArray` gives null and the length check throws, which the catch
                        // turns into the try-again error panel.
                        JSONArray jsonArry = jsonObject.getJSONArray("response");
                        JSONObject obj = jsonArry.optJSONObject(0);
                        JSONArray jsonArray = obj.optJSONArray("data");
                        // The list is cleared only when the new array has rows. An empty reply
                        // goes to the no-data state and leaves the previous static rows in memory.
                        if (jsonArray.length()>0) {
                            recharge_modelArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobject = jsonArray.optJSONObject(i);
                                rechargehistory_Model recharge_model = new rechargehistory_Model();
                                recharge_model.setrec_id(jobject.optString("rec_id"));
                                // Each field is normalised so the adapter never sees JSON null: a
                                // null or absent key becomes "" (`isNull` is true for both),
                                // except `cramount`, which becomes "0".
                                if (jobject.isNull("number")){
                                    recharge_model.setnumber("");
                                }
                                else {
                                    recharge_model.setnumber(jobject.optString("number"));
                                }
                                if (jobject.isNull("amount")){
                                    recharge_model.setamount("");
                                }
                                else {
                                    recharge_model.setamount(jobject.optString("amount"));
                                }
                                if (jobject.isNull("message")){
                                    recharge_model.setmessage("");
                                }
                                else {
                                    recharge_model.setmessage(jobject.optString("message"));
                                }
                                if (jobject.isNull("recdate1")){
                                    recharge_model.setrecdate1("");
                                }
                                else {
                                    recharge_model.setrecdate1(jobject.optString("recdate1"));
                                }
                                if (jobject.isNull("status1")){
                                    recharge_model.setstatus1("");
                                }
                                else {
                                    recharge_model.setstatus1(jobject.optString("status1"));
                                }
                                if (jobject.isNull("paytypeimg")){
                                    recharge_model.setpaytypeimg("");
                                }
                                else {
                                    // The image name is prefixed with `YoutubeConfig.apiurlPS`
                                    // plus "recimg/", so the model stores a full image address.
                                    recharge_model.setpaytypeimg(YoutubeConfig.apiurlPS+"recimg/"+jobject.optString("paytypeimg"));
                                }
                                if (jobject.isNull("order_id")){
                                    recharge_model.setorder_id("");
                                }
                                else {
                                    recharge_model.setorder_id(jobject.optString("order_id"));
                                }
                                if (jobject.isNull("cramount")){
                                    recharge_model.setcramount("0");
                                }
                                else {
                                    recharge_model.setcramount(jobject.optString("cramount"));
                                }
                                recharge_modelArrayList.add(recharge_model);
                            }
                            // The panel switch is delayed by 500 ms while the adapter is attached
                            // at once, so the list is already filled when `ll_yes_result` appears.
                            show_yesdata();
                            setup_Adapter();
                        }
                        else {
                            show_nodata();
                        }

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ",""+e.getMessage());
                        // Parse failures use the try-again button, so tapping it calls
                        // `hitapi_rechargehistory` again.
                        init_error("An unexpected error has occured.","Error: "+e.getMessage()+"\n"+"Please Try Again later ",getString(R.string.error_tryagain));
                    }
                }
                else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ",""+response.code());
                        init_error("An unexpected error has occured.","Error Code: "+response.code()+"\n"+"Please Try Again later ",getString(R.string.error_tryagain));
                    }
                    else {
                        Log.i("Resp Exc: ",""+response.code());
                        init_error("An unexpected error has occured.","Error Code: "+response.code()+"\n"+"Please Try Again later ",getString(R.string.error_tryagain));
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ",""+t.getMessage());
                // Only an unresolved host gets the no-internet button, which opens wireless
                // settings. Timeouts and every other failure get the try-again button.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!","Check Your Network Settings & try again.",getString(R.string.error_nointernet));
                }
                else {
                    init_error("An unexpected error has occured.","Error Failure: "+t.getMessage()+"\n"+"Please Try Again later ",getString(R.string.error_tryagain));
                }
            }
        });
    }

    /**
     * Shows only the progress panel; the `desc` text is not shown anywhere in this state.
     */
    public void show_progress(String desc){
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * The `Handler` is created on the thread that calls this. Retrofit on Android runs its
     * callbacks on the main thread, so the delayed visibility change also runs there, 500 ms
     * later.
     */
    public void show_yesdata(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
            }
        }, 500);
    }
    /**
     * After 200 ms this shows the no-data error with the got-it button, whose action in
     * `init_error` is `onBackPressed`, leaving for `HomeActivity`.
     */
    public void show_nodata(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init_error("No Record Found","We can't find anything right now.\n"+
                        " You can try back later",getString(R.string.error_gotit));

            }
        }, 200);
    }
    /**
     * As with the picker lists, the span-1 `GridLayoutManager` set last is the one in effect. The
     * adapter gets the static history list plus this activity as its `Apply_Setting` callback.
     */
    private void setup_Adapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView
                .setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        MyRechargeAdapter recyclerViewAdapter = new MyRechargeAdapter(getApplicationContext(), recharge_modelArrayList , RechargeHistory.this);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    public void get_Extras(){
    }


    public interface  Service  {
        @FormUrlEncoded
        @POST("User_detail")
        Call<ResponseBody>  User_detail(
                @Field("id") String user_id,
                @Field("device_token") String device_token);

        @FormUrlEncoded
        @POST("getReferalbonus")
        Call<ResponseBody>  getReferalbonus(
                @Field("MemberID") String MemberID);

        @FormUrlEncoded
        @POST("ReferalHistory")
        Call<ResponseBody>  ReferalHistory(
                @Field("user_id") String user_id,
                @Field("RowsPerPage") String RowsPerPage,
                @Field("PageNumber") String PageNumber);
        @FormUrlEncoded
        @POST("cancelorder")
        Call<ResponseBody>  cancelorder(
                @Field("userid") String userid,
                @Field("OrderId") String OrderId,
                @Field("ProductId") String ProductId,
                @Field("OrderStatus") String OrderStatus);
        /**
         * Sends the id in a field named `userid`; `hitapi_rechargehistory` fills it from the
         * `user_id` preference.
         */
        @FormUrlEncoded
        @POST("rechargehistory")
        Call<ResponseBody>  rechargehistory(
                @Field("userid") String userid);
        @FormUrlEncoded
        @POST("Product_purchase")
        Call<ResponseBody>  Product_purchase(
                @Field("MemberID") String MemberID,
                @Field("OrderNumber") String OrderNumber,
                @Field("MerchantID") String MerchantID,
                @Field("InvoiceAmount") String InvoiceAmount,
                @Field("PurchaseDate") String PurchaseDate,
                @Field("product_purchased") String product_purchased,
                @Field("product_cost") String product_cost,
                @Field("total_quantity") String total_quantity,
                @Field("total_bill_amount") String total_bill_amount);

        /**
         * The only GET here; it takes no parameters, and its reply is the store array read by
         * `hitapi_getproduct`.
         */
        @GET("Getallstore")
        Call<ResponseBody>  Getallstore();

        @FormUrlEncoded
        @POST("Individualseller")
        Call<ResponseBody>  Individualseller(
                @Field("product_name") String product_name,
                @Field("customer_name") String customer_name,
                @Field("Bank_transaction_id") String Bank_transaction_id,
                @Field("transaction_date") String transaction_date,
                @Field("area_pin") String area_pin,
                @Field("address") String address,
                @Field("mobile_number") String mobile_number,
                @Field("comment") String comment);
    }
}
