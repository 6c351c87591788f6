/*
 * Shows the shipment-tracking history of one order and offers return, invoice and external
 * tracking-link actions, plus a store and product picker dialog with live search. onCreate binds
 * views, reads the intent extras, and, when "order_id1" is present, calls hitapi_tracking.
 * hitapi_tracking fetches tracking JSON through Retrofit, refills the static
 * myOrders_modelArrayList and shows it in recyclerView. Three panels (ll_progress, ll_yes_result,
 * ll_noresult) are switched by show_progress, show_yesdata, show_nodata and init_error, so
 * init_data_utils must bind them before any network call. The picker dialog reads public static
 * selection strings that other classes can set, and it reads the static store list and
 * HomeFragment.product_models_arylst.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import retrofit2.http.Query;

/**
 * One activity instance drives the whole screen, but many fields are public static, so their
 * values outlive the instance and are shared with every other instance and class that reads them.
 */
public class ordertrack extends AppCompatActivity {

    /**
     * Parsed from the string extra "isreturn" in onCreate. A value of 1 hides btn_track, and any
     * other number leaves it visible until a tracking response changes it.
     */
    public static int isreturn;
    Button btn_submit;
    /**
     * selected_date is written only by the date picker in yyyy-MM-dd form. own_brand holds the
     * label text of the checked radio button, not its id.
     */
    String selected_date="", own_brand="", quantity="", address_id="";
    ProlistAdapter prodlistAdapter;
    StoresAdapter storesAdapter;
    ProgressBar progress_store;
    LinearLayout ll_progress, ll_noresult, ll_yes_result;
    TextView tv_loading, tv_error, tv_error_Desc, tv_btn;
    /**
     * Only dialog_loader and dialog_success are created in onCreate. dialog_progress and
     * dialog_error are assigned only by their show_ methods, so each hide_ helper needs its show_
     * method to have run first.
     */
    Dialog dialog_loader, dialog_success, dialog_progress, dialog_error, dialog_confirmation;
    EditText et_gst, et_pan, et_pinc, et_mobile, et_address, et_desc, et_order_no, et_order_qty, et_order_amt;
    TextView tv_selectstore, tv_selectproduct, et_order_date, btn_more;
    RadioGroup rgrp_ownbrand, rgrp_quantity;
    TabLayout tabLayout;
    LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6;
    RecyclerView recyclerView, rcv_selections;
    /**
     * The store lists are static and start empty here. This class only reads store_modelArrayList,
     * which feeds both the full store list and the search filter.
     */
    public static  ArrayList<String> store_title=new ArrayList<>();
    public static ArrayList<String> store_id=new ArrayList<>();
    public static ArrayList<String> store_icon=new ArrayList<>();
    public static ArrayList<String> store_description=new ArrayList<>();
    public static ArrayList<Store_Model> store_modelArrayList=new ArrayList<>();
    /**
     * Cleared and refilled by each tracking response that has data, then handed to the tracking
     * adapter. Because it is static, the last order's rows stay in memory after this screen
     * closes.
     */
    public static ArrayList<MyOrders_Model> myOrders_modelArrayList=new ArrayList<>();
    public static String image_base_path="";
    SharedPreferences sharedPreferences;
    /**
     * The product picker clears these three lists on every open, so selections from an earlier
     * dialog never carry over.
     */
    public static ArrayList<String> chcklst_id=new ArrayList<>();
    public static ArrayList<String> chcklst_TITLE=new ArrayList<>();
    public static ArrayList<String> chcklst_Selections=new ArrayList<>();
    Dialog dialog_dyamic_selection;
    EditText et_dialog_search;
    /**
     * These are public static so that code outside this class can record the user's pick. The
     * picker's select button accepts the dialog only when selected_merchnt_id (store) or
     * selected_products (product) is non-empty.
     */
    public static String selected_prod_id_txt="", selected_prod_type_txt="", selected_prod_id="", selected_prod_type="";
    public static String selected_merchnt_txt="";
    public static String selected_merchnt_id="";
    public static String selected_products="";
    /**
     * orderid comes from the "order_id1" extra and is sent by both the tracking and the invoice
     * requests. moreurl is set from track_url in a tracking response with data and is opened by
     * moredetails.
     */
    String orderid, moreurl  ;  ProgressDialog progressDialog;

    TextView btn_track;
    /**
     * Reassigned to the picker of the newest date dialog on each date_picker call.
     */
    DatePicker dialog_date_datePicker;


    /**
     * The order of steps matters. Views are bound first, then the listeners that use them are set,
     * then init_tabs and init_history run, and the tracking request comes last because
     * show_progress needs the views bound by init_history.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertrack);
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
        btn_more = findViewById(R.id.btn_more);
        et_order_no = findViewById(R.id.et_order_no);
        et_order_qty = findViewById(R.id.et_order_qty);
        et_order_amt = findViewById(R.id.et_order_amt);
        et_order_date = findViewById(R.id.et_order_date);
        btn_track = findViewById(R.id.btn_track);
        dialog_loader = new Dialog(this);
        dialog_success= new Dialog(this);
        rgrp_ownbrand = findViewById(R.id.rgrp_ownbrand);
        Intent intent = getIntent();
        // The extras bundle must exist and hold "isreturn" as a numeric string. A missing bundle
        // or a missing or non-numeric value throws here and the screen does not open. For example,
        // "1" hides the track button and "0" keeps it.
        isreturn = Integer.parseInt(getIntent().getExtras().getString("isreturn"));
        if (isreturn==1){
            btn_track.setVisibility(View.GONE);
        }
        // All extras are read when the button is clicked, not when the screen is created. Only the
        // deliverstatus extra decides the branch; the other three locals are read but do not
        // change what happens.
        btn_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String deliverstatus = getIntent().getExtras().getString("Delivered");
                String my_order_id = getIntent().getExtras().getString("order_id");
                String deliverdate = getIntent().getExtras().getString("deliverdate");
                String productid = getIntent().getExtras().getString("product_id");

                // The "Delivered" extra must be present, because calling equals on a null string
                // throws. The match is exact and case-sensitive, so "delivered" takes the toast
                // branch.
                if(deliverstatus.equals("Delivered")){
                    Intent intent = new Intent(getApplicationContext(),returnproduct.class);
                    // String.valueOf turns a missing "ordercanclid" extra into the text "null"
                    // rather than a null extra.
                    intent.putExtra("orderreturnid",String.valueOf(getIntent().getExtras().getString("ordercanclid")));
                    // The flag is required because the activity is started from the application
                    // context, not from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);

                }
                else {

                    Toast.makeText(ordertrack.this, "Your Product is not delivered.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The checked id passed in is ignored and looked up again from the group. A cleared group
        // returns -1, so findViewById would return null and reading its text would throw.
        rgrp_ownbrand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selectedId);
                own_brand = radioButton.getText().toString();
            }
        });
        // The dialog must be created before the adapter is attached, because
        // dialog_dyamic_selection assigns rcv_selections, and setup_storelistAdapter writes into
        // that field.
        tv_selectstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_dyamic_selection("tv_selectstore");
                setup_storelistAdapter();
            }
        });
        // Clearing selected_products before the dialog opens makes its select button reject the
        // dialog until a new product selection is recorded.
        tv_selectproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chcklst_id.clear();
                chcklst_TITLE.clear();
                chcklst_Selections.clear();
                selected_products  = "";
                dialog_dyamic_selection("tv_selectproduct");
                setup_productsAdapter();
            }
        });
        // Only the first empty field is reported, checked in the order store, product, then
        // et_pinc, which is labelled here as the product cost. Each failure goes through onFailed,
        // which closes the loader and shows a red top snackbar.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_selectstore.getText().equals("")) {
                    onFailed("", "Select a Store");
                } else if (tv_selectproduct.getText().equals("")) {
                    onFailed("", "Select a Product");
                } else if (et_pinc.getText().toString().equals("")) {
                    onFailed("", "Enter Product Cost");
                }
            }
        });

        // The date field is a TextView that opens the picker dialog, so its text is only ever a
        // picked date in yyyy-MM-dd form.
        et_order_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date_picker();
            }
        });
        // init_tabs binds ll_1 to ll_5 for the setup_ methods. init_history binds the progress,
        // result and error views, which every tracking, return and invoice path writes to.
        init_tabs();
        init_history();
        // Tracking runs only when this extra is present. Without it, the panels keep whatever
        // visibility the layout gives them.
        if (intent.hasExtra("order_id1")) {
            orderid=getIntent().getExtras().getString("order_id1");
            hitapi_tracking();
        }
    }

    /**
     * Called again from the success and failure dialogs' buttons. Each call rebinds the same views
     * and runs get_Extras.
     */
    private void init_history() {
        inits();
        get_Extras();
    }

    /**
     * Each setup_ method makes exactly one of ll_1 to ll_5 visible and hides the other four. None
     * of them changes ll_6.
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
     * Only binds views. No tab-selection listener is attached in this class, so the setup_ methods
     * are not linked to tabLayout here.
     */
    private void init_tabs() {
        tabLayout=findViewById(R.id.tabs) ;
        ll_1 =findViewById(R.id.ll_1) ;
        ll_2 =findViewById(R.id.ll_2) ;
        ll_3 =findViewById(R.id.ll_3) ;
        ll_4 =findViewById(R.id.ll_4) ;
        ll_5 =findViewById(R.id.ll_5) ;
    }
    /**
     * Public, with a single View parameter, which is the signature an XML android:onClick
     * attribute requires.
     */
    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Builds a new dialog on each call and reassigns dialog_date_datePicker, so the submit handler
     * reads the picker of the dialog the user is looking at.
     */
    public void date_picker() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_datepicker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
        dialog_date_datePicker = dialog.findViewById(R.id.dialog_date_datePicker);
        dialog_date_datePicker.setMaxDate(new Date().getTime());
        Calendar currentCalDate = Calendar.getInstance();
        // Sets the latest selectable day to today, so future dates cannot be picked. This second
        // call replaces the limit set by the line above it.
        dialog_date_datePicker.setMaxDate(currentCalDate.getTimeInMillis());
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day = dialog_date_datePicker.getDayOfMonth();
                // DatePicker months are zero-based, so the index 2 becomes month 3.
                int month = dialog_date_datePicker.getMonth() + 1;
                int year = dialog_date_datePicker.getYear();
                String month_s = "";
                // Zero-pads the month and the day to two digits. For example, month 3 and day 5
                // give "03" and "05", so selected_date becomes year + "-03-05", and a date of 12
                // and 25 stays "12-25".
                if (month < 10)
                    month_s = "0" + month;
                else month_s = "" + month;
                String day_s = "";
                if (day < 10)
                    day_s = "0" + day;
                else day_s = "" + day;
                selected_date = year + "-" + month_s + "-" + day_s;
                et_order_date.setText(selected_date + "");
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Disables the store field while the bar is shown so the picker cannot be opened during
     * loading.
     */
    private void show_progress_store() {
        tv_selectstore.setEnabled(false);
        progress_store.setVisibility(View.VISIBLE);
    }

    private void hide_progress_store() {
        progress_store.setVisibility(View.GONE);
    }
    /**
     * Reuses the single dialog_loader created in onCreate and reloads its layout on every call.
     * Because it is not cancelable, only code such as onFailed or the success dialog's button
     * closes it.
     */
    public void show_loading_dialog(String msg) {
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(msg);
    }

    /**
     * Title is not shown. Only msg reaches the snackbar, which is always coloured as a failure.
     */
    public void onFailed(String Title, String msg) {
        dialog_loader.dismiss();
        dialog_loader.hide();
        Pop_Snackbar(msg, true);
    }

    /**
     * The snackbar is anchored to tv_selectstore, so the screen it appears on is the one holding
     * that view. It is red for failures and dgreen otherwise.
     */
    public void Pop_Snackbar(String msg, boolean isFailed) {
        Snackbar snackbar = Snackbar.make(tv_selectstore, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if (isFailed)
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        else sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        // The settings action is added only when the text matches exactly, with no trailing "!".
        // The init_error messages use "Slow or No Connection!", which is a separate path.
        if (msg.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        // Changing message text color
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        // Changing the snackbar position from BOTTOM to TOP.
        View view = snackbar.getView();
        // The cast expects the snackbar view's parent to supply FrameLayout parameters; any other
        // parameter type would throw ClassCastException here. Setting the gravity to TOP moves the
        // bar from the bottom edge to the top edge.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        // Showing the snackbar
        snackbar.show();
    }
    /**
     * rcv_selections must already belong to the open picker dialog. The last layout manager set, a
     * one-column grid, is the one that takes effect and lays rows out like a vertical list. The
     * adapter is given the static store list itself, not a filtered copy.
     */
    private void setup_storelistAdapter() {
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        storesAdapter = new StoresAdapter(getApplicationContext(), store_modelArrayList);
        rcv_selections.setAdapter(storesAdapter);
    }
    /**
     * Same setup as the store list, but it lists HomeFragment.product_models_arylst in full.
     */
    private void setup_productsAdapter() {
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        prodlistAdapter = new ProlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }
    /**
     * str_type must be "tv_selectstore" or "tv_selectproduct". It picks which selection is
     * validated and which list is searched; any other value gives a dialog whose select and search
     * do nothing. Each call reassigns the rcv_selections and et_dialog_search fields to the new
     * dialog's views.
     */
    public void dialog_dyamic_selection(String str_type) {
        dialog_dyamic_selection = new Dialog(this);
        dialog_dyamic_selection.setContentView(R.layout.dialog_dyamic_selection);
        dialog_dyamic_selection.show();
        dialog_dyamic_selection.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rcv_selections = dialog_dyamic_selection.findViewById(R.id.rcv_selections);
        TextView button_select = dialog_dyamic_selection.findViewById(R.id.button_select);
        LinearLayout ll_select = dialog_dyamic_selection.findViewById(R.id.ll_select);
        // When nothing is selected, the list shakes, a toast is shown and the dialog stays open.
        // Otherwise the chosen text is copied to the matching field and the dialog closes.
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.error_shake);
                if (str_type.equals("tv_selectstore")) {
                    if (selected_merchnt_id.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(ordertrack.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_selectstore.setText(selected_merchnt_txt);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }
                } else if (str_type.equals("tv_selectproduct")) {
                    if (selected_products.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(ordertrack.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_selectproduct.setText(selected_products);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }

                }
            }
        });
        et_dialog_search = dialog_dyamic_selection.findViewById(R.id.et_search);
        // Runs on every text change. Empty text restores the full list; any other text rebuilds a
        // filtered adapter. The text is read from the field, which holds the same content as s.
        et_dialog_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (str_type.equals("tv_selectstore")) {
                    if (et_dialog_search.getText().toString().equals(""))
                        setAllList();
                    else displaySearchList();
                } else if (str_type.equals("tv_selectproduct")) {
                    if (et_dialog_search.getText().toString().equals(""))
                        setAllList_plist();
                    else displaySearchList_plist();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,int after) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * Case-insensitive substring match against the trimmed query. For example, typing " Main "
     * becomes "main" and matches "Old Main Road Store". Text made only of spaces trims to "",
     * which every title contains, so the full list is shown. Each keystroke builds a new list and
     * a new adapter.
     */
    public void displaySearchList() {
        ArrayList<Store_Model> searchResultsList = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();
        for (int i = 0; i < store_modelArrayList.size(); i++) {
            Log.i("i ", i + "");
            Log.i("searchChar: ", searchChar + "");
            if (store_modelArrayList.get(i).getStore_title().toLowerCase().contains(searchChar.toLowerCase()))
                searchResultsList.add(store_modelArrayList.get(i));
        }
        storesAdapter = new StoresAdapter(getApplicationContext(), searchResultsList);
        rcv_selections.setAdapter(storesAdapter);
        storesAdapter.notifyDataSetChanged();
    }
    /**
     * Puts a fresh adapter over the whole static store list back on the dialog's list.
     */
    public void setAllList() {
        storesAdapter = new StoresAdapter(getApplicationContext(), store_modelArrayList);
        rcv_selections.setAdapter(storesAdapter);
    }
    /**
     * Same filtering as displaySearchList, but it compares product names from
     * HomeFragment.product_models_arylst.
     */
    public void displaySearchList_plist() {
        ArrayList<Product_Model> searchResultsList = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();
        for (int i = 0; i < HomeFragment.product_models_arylst.size(); i++) {
            Log.i("i ", i + "");
            Log.i("getVehicle_type_name: ", HomeFragment.product_models_arylst.get(i).getProduct_name() + "");
            Log.i("searchChar: ", searchChar + "");
            if (HomeFragment.product_models_arylst.get(i).getProduct_name().toLowerCase().contains(searchChar.toLowerCase()))
                searchResultsList.add(HomeFragment.product_models_arylst.get(i));
        }
        prodlistAdapter = new ProlistAdapter(getApplicationContext(), searchResultsList);
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();
    }
    /**
     * Restores the full product list after the search box has been emptied.
     */
    public void setAllList_plist() {
        prodlistAdapter = new ProlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }
    private void inits() {
        init_data_utils();
    }
    /**
     * Binds the shared progress, result and error views. show_progress, show_yesdata, init_error
     * and setup_Adapter all need it to have run first.
     */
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
     * Switches to the error panel. An empty desc or btn_txt hides that view. The button's action
     * is chosen by comparing btn_txt with string resources: try-again reruns hitapi_tracking,
     * no-internet opens wireless settings, got-it goes back, and any other text does nothing. The
     * listener is replaced on every call, so only the latest button text counts.
     */
    public void init_error(String error_txt, String desc, String btn_txt) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(error_txt);
        if (desc.equals(""))
            tv_error_Desc.setVisibility(View.GONE);
        else {
            tv_error_Desc.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(desc);
        }
        if (btn_txt.equals(""))
            tv_btn.setVisibility(View.GONE);
        else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_txt);
        }
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_txt.equals(getString(R.string.error_tryagain))) {
                    hitapi_tracking();
                } else if (btn_txt.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_txt.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }
            }
        });
    }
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
     * Creates a new dialog on each call and replaces dialog_progress, so hide_progress_dialog
     * closes only the most recent one.
     */
    public void show_progress_dialog(String msg) {
        dialog_progress = new Dialog(ordertrack.this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        TextView tv_loading = dialog_progress.findViewById(R.id.tv_loading);
        tv_loading.setText(msg);
    }
    /**
     * Replaces dialog_success. Its button closes this dialog and the loader, then runs
     * init_history to rebind the screen's views.
     */
    public void show_success_dialog(String Title, String desc) {
        dialog_success = new Dialog(ordertrack.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(Title);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_success_dialog();
                dialog_loader.hide();
                dialog_loader.dismiss();
                init_history();
            }
        });
    }
    /**
     * Cancelable, and as wide as the window. A non-empty desc is set without changing its
     * visibility, so it shows when the layout leaves that view visible. The dialog is hidden
     * before the button's action runs, and try-again restarts tracking rather than the request
     * that failed.
     */
    public void show_error_dialog(String Title, String desc, String btn_txt) {
        dialog_error = new Dialog(ordertrack.this);
        dialog_error.setContentView(R.layout.lay_resp);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);
        TextView tv_error = dialog_error.findViewById(R.id.tv_error);
        TextView tv_error_Desc = dialog_error.findViewById(R.id.tv_error_Desc);
        TextView tv_btn = dialog_error.findViewById(R.id.tv_btn);
        tv_error.setText(Title);
        if (desc.equals(""))
            tv_error_Desc.setVisibility(View.GONE);
        else tv_error_Desc.setText(desc);
        if (btn_txt.equals(""))
            tv_btn.setVisibility(View.GONE);
        else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_txt);
        }
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_error_dialog();
                if (btn_txt.equals(getString(R.string.error_tryagain))) {
                    hitapi_tracking();
                } else if (btn_txt.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_txt.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Has no statements, so init_history reads no extras through it.
     */
    public void get_Extras() {
    }
    /**
     * Starts AddOrderInfoActivity as a new screen instead of finishing this one.
     */
    public void goback(View v) {
        startActivity(new Intent(getApplicationContext(), AddOrderInfoActivity.class));
    }

    /**
     * moreurl is set only by a tracking response that has data, the same point at which btn_more
     * becomes visible. Before that it is null and Uri.parse would throw.
     */
    public void moredetails(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(moreurl));
        startActivity(Intent.createChooser(intent, "Open With"));
    }
    /**
     * Builds a Retrofit client with a 6-minute connect timeout, 30-second read timeout and
     * 15-second write timeout, and no converter, so the raw body is parsed by hand. It sends
     * user_id from AddOrderInfoActivity.user_idpr, the order id, the total and the status
     * "Returned" through AddOrderInfoActivity's Service.
     */
    public void returnorder(final String orderid1,final String ordersumtotal){
        show_progress("Please Wait..");
        String user_id=AddOrderInfoActivity.user_idpr;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl1())
                .client(okHttpClient)
                .build();
        AddOrderInfoActivity.Service service = retrofit.create(AddOrderInfoActivity.Service.class);
        service.returnorder(user_id,orderid1,ordersumtotal,"Returned").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body().string();
                        JSONObject jsonObject = new JSONObject(response1);
                        Log.d("Resp: ", jsonObject + "");
                        JSONArray jResult = jsonObject.getJSONArray("response");
                        // The expected body is {"response":[{"success":"true","data":[...]}]}. An
                        // empty "response" array makes optJSONObject return null, and the next
                        // line then throws into the catch block, which shows the error panel.
                        JSONObject jsonObject1 = jResult.optJSONObject(0);
                        String status = jsonObject1.getString("success");
                        // success is compared as the text "true". A JSON boolean true also passes,
                        // because getString converts it to that text.
                        if (status.equals("true")) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            Log.d("Resp_success: ", jsonArray + "");
                            // A non-empty data array counts as a successful return. An empty one
                            // shows the failure dialog, but show_yesdata still switches to the
                            // result panel in both cases.
                            if (jsonArray.length() > 0) {
                                show_success_dialog("Order Return.", "Order return success.");
                            } else {
                                show_error_dialog11("Failed","Return Failed");
                            }
                            show_yesdata();
                        } else {
                            show_error_dialog11("Failed","Return Failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", e.getMessage() + "");
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", response.code() + "");
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                } else {
                    Log.i("Resp Exc: ", response.code() + "");
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", t.getMessage() + "");
                // Only a host-lookup failure is treated as no connection.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure: \nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Uses the dialog_success field with a different layout, so hide_success_dialog closes
     * whichever of the two dialogs was opened last. Its button also rebuilds the screen through
     * init_history.
     */
    public void show_error_dialog11(String Title, String desc) {
        dialog_success = new Dialog(ordertrack.this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit1);
        tv_dial_succstitle.setText(Title);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_success_dialog();
                dialog_loader.hide();
                dialog_loader.dismiss();
                init_history();
            }
        });
    }

    /**
     * Requests an invoice for orderid, with user_id read from default shared preferences, where it
     * may be null. The progress dialog is not cancelable, so every response branch below dismisses
     * it.
     */
    public void hitapi_generateinvoice(View view) {
        String getorderid = orderid;
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog .setCancelable(false);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl1())
                .client(okHttpClient)
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final String user_id=sharedPreferences.getString("user_id", null);
        service.invoice(getorderid,user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body().string();
                        JSONObject jsonObject1  = new JSONObject(response1);

                        // The expected body is a flat object with a boolean "is_invoice_created".
                        // When it is true, "invoice_url" is opened through an app chooser; the
                        // new-task flag is carried on the viewing intent.
                        boolean status = jsonObject1.getBoolean("is_invoice_created");
                        if (status==true) {
                               String url=jsonObject1.getString("invoice_url");
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setData(Uri.parse(url));


                        startActivity(Intent.createChooser(intent, "Open With"));
                            progressDialog .dismiss();
                        }
                        else {
                            progressDialog .dismiss();
                                show_error_dialog11("Invoice","Invoice will be generated after seller order acceptance.");
                        }  }
                        catch(Exception e){
                              e.printStackTrace();
                            progressDialog .dismiss();
                            Log.i("Resp Exc: ", e.getMessage() + "");
                            show_error_dialog11("Invoice","Invoice will be generated after seller order acceptance.");

                            }
                        }
                    else if (response.code() == 401) {
                        Log.i("Resp Exc: ", response.code() + "");
                        progressDialog .dismiss();
                        show_error_dialog11("Invoice","Invoice will be generated after seller order acceptance.");
                    } else {
                        progressDialog .dismiss();
                        Log.i("Resp Exc: ", response.code() + "");
                        show_error_dialog11("Invoice","Invoice will be generated after seller order acceptance.");

                    }
                }




            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", t.getMessage() + "");
                progressDialog .dismiss();
                // Network failures here report through the on-screen error panel, not a dialog.
                // Its try-again button runs hitapi_tracking, not another invoice request.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure: \nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }

    public interface Service {
        @GET("Getallstore")
        Call<ResponseBody> Getallstore();

        @FormUrlEncoded
        @POST("User_detail")
        Call<ResponseBody> User_detail(@Field("id") String id,
                                       @Field("device_token") String device_token

        );

        @FormUrlEncoded
        @POST("getReferalbonus")
        Call<ResponseBody> getReferalbonus(@Field("MemberID") String MemberID

        );

        @FormUrlEncoded
        @POST("ReferalHistory")
        Call<ResponseBody> ReferalHistory(@Field("user_id") String user_id,
                                          @Field("RowsPerPage") String RowsPerPage,
                                          @Field("PageNumber") String PageNumber

        );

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
                @Field("Bank_transaction_id") String   Bank_transaction_id ,
                @Field("transaction_date") String transaction_date,
                @Field("area_pin") String area_pin,
                @Field("address") String address,
                @Field("mobile_number") String mobile_number,
                @Field("comment") String comment
        );

        /**
         * Sends GET tracking?order_detail_id=<orderid>&user_id=<user_id>.
         */
        @GET("tracking")
        Call<ResponseBody> tracking(@Query("order_detail_id") String order_id, @Query("user_id") String user_id);


        @FormUrlEncoded
        @POST("invoice")
        Call<ResponseBody> invoice(@Field("order_detail_id") String order_id, @Field("user_id") String user_id

        );

    }

    /**
     * Shows the progress panel, then requests tracking for orderid. A successful body with data
     * fills myOrders_modelArrayList and shows it; empty data shows the waiting-for-seller panel.
     * Every error path hides btn_track except onFailure, which leaves it unchanged.
     */
    public void hitapi_tracking() {
        show_progress("Please Wait..");

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl1())
                .client(okHttpClient)
                .build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id=sharedPreferences.getString("user_id", null);
        service.tracking(orderid, user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body().string();
                        JSONObject jsonObject = new JSONObject(response1);
                        // The expected shape is response[0].data[0].tracking_data, holding
                        // track_url and shipment_track_activities. Only the first element of data
                        // is used.
                        JSONArray jResult = jsonObject.getJSONArray("response");
                        JSONObject jsonObject1 = jResult.optJSONObject(0);
                        JSONArray jsonArray = jsonObject1.getJSONArray("data");

                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject_last=jsonArray.optJSONObject(0);
                            // A missing "tracking_data" gives null, and the next line then throws
                            // into the catch block, which shows the error panel.
                            JSONObject jsonObject_lastn=jsonObject_last.optJSONObject("tracking_data");
                            JSONArray jsonArray_last=jsonObject_lastn.getJSONArray("shipment_track_activities");

                            moreurl=jsonObject_lastn.getString("track_url");
                            btn_more.setVisibility(View.VISIBLE);
                            // Clearing first keeps repeated calls, such as try-again, from adding
                            // the same rows twice.
                            myOrders_modelArrayList.clear();
                            if (jsonArray_last.length() > 0) {
                                for (int i = 0; i < jsonArray_last.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray_last.optJSONObject(i);
                                    MyOrders_Model myOrders_model = new MyOrders_Model();

                                    // isNull is true both for a missing key and for a JSON null,
                                    // so either becomes an empty string. The fields map as
                                    // follows: date to PurchaseDate, activity to Post_title,
                                    // location to CoProduct.
                                    if (jsonObject2.isNull("date"))
                                        myOrders_model.setPurchaseDate("");
                                    else myOrders_model.setPurchaseDate(jsonObject2.optString("date"));

                                    if (jsonObject2.isNull("activity"))
                                        myOrders_model.setPost_title("");
                                    else myOrders_model.setPost_title(jsonObject2.optString("activity"));

                                    if (jsonObject2.isNull("location"))
                                        myOrders_model.setCoProduct("");
                                    else myOrders_model.setCoProduct(jsonObject2.optString("location"));

                                    myOrders_modelArrayList.add(myOrders_model);
                                    // The track button becomes visible only when at least one
                                    // activity row exists. An empty activities array leaves it in
                                    // its current state while showing an empty list.
                                    btn_track.setVisibility(View.VISIBLE);


                                }
                            }
                            // show_yesdata switches panels only after 500 ms, while the adapter
                            // below is attached at once, so the list is already filled when its
                            // panel appears.
                            show_yesdata();

                            setup_Adapter();
                        } else {
                            show_nodata();
                            btn_track.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", e.getMessage() + "");
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                        btn_track.setVisibility(View.GONE);
                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", response.code() + "");
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    btn_track.setVisibility(View.GONE);
                } else {
                    Log.i("Resp Exc: ", response.code() + "");
                    init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    btn_track.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", t.getMessage() + "");
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure:" + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }


            }
        });
    }

    /**
     * Needs init_data_utils to have bound tv_loading and the three panels; it shows only the
     * progress panel.
     */
    public void show_progress(String msg) {
        tv_loading.setText(msg);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * new Handler() binds to the looper of the calling thread, here the main thread on which
     * Retrofit delivers Android callbacks. The panel switch runs 500 ms later.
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

    /**
     * After 200 ms the error panel shows a waiting message with a got-it button, which calls
     * onBackPressed through init_error.
     */
    public void show_nodata() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init_error("Waiting for seller responce.", "", getString(R.string.error_gotit));
            }
        }, 200);
    }

    /**
     * The one-column grid set last is the layout that takes effect. A new ordertrcakadapter wraps
     * the static myOrders_modelArrayList on each call.
     */
    private void setup_Adapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ordertrcakadapter myOrdersAdapter = new ordertrcakadapter(getApplicationContext(), myOrders_modelArrayList);
        recyclerView.setAdapter(myOrdersAdapter);
    }

    private void setup_6() {
    }

    private void setup_Adapter_store() {
    }
}
