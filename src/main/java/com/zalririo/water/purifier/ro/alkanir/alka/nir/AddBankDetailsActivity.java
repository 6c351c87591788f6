/*
 * Collects a user's bank account details, auto-fills bank name, MICR and branch address from an
 * IFSC lookup, and posts the record to the app's backend. onCreate binds the form and installs the
 * IFSC watcher through init_BankDetails. Typing an 11-character IFSC triggers hitapi_fetchIFSC,
 * whose reply fills static suggestion lists and the three dependent fields. Submit checks the
 * fields in a fixed order and only then calls hitapi_AddUserBankDetail, which sends the member id
 * read from default SharedPreferences. Network and parse failures go through onFailed to a red top
 * snackbar, while the server's verdict appears in a modal dialog whose button leaves the screen.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Prodlist_indAdapter;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Product_Model;
import com.google.android.material.snackbar.Snackbar;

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
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Most state is view references bound in onCreate. The loader and success dialogs are created once
 * and get their layout again each time they are shown, while show_error_dialog replaces
 * dialog_success with a new Dialog.
 */
public class AddBankDetailsActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    Button btn_submit;
    Dialog dialog_loader,dialog_success;



    RadioGroup rgrp_quantity,rgrp_ownbrand;
    CheckBox cb_default;
    EditText et_ifsc,et_acc_nbr,et_c_acc_nbr,et_gst,et_pan;
    AutoCompleteTextView et_bankname,et_address,et_micr;
    EditText et_customername;


    Dialog dialog_dyamic_selection,dialog_confirmation;
    RecyclerView rcv_selections;
    EditText et_dialog_search;
    DatePicker dialog_date_datePicker;
    Prodlist_indAdapter prodlistAdapter;
    /**
     * These lists are static, so they outlive any one activity instance. After a successful lookup
     * each holds exactly one entry, and all four are emptied whenever the IFSC length becomes
     * anything other than 11.
     */
    public  static ArrayList<String> ary_ifsc = new ArrayList<>();
    public  static ArrayList<String> ary_micr = new ArrayList<>();
    public  static ArrayList<String> ary_bankName = new ArrayList<>();
    public  static ArrayList<String> ary_bankAddress = new ArrayList<>();

    public static String selected_prod_id_txt = "";
    public static String selected_prod_id = "";

    public static String selected_prod_type_txt = "";
    public static String selected_prod_type = "";


    public static String selectedd_date_txt = "";
    public static String selectedd_date = "";
    String selected_date = "";
    /**
     * Kept in a field so the same watcher instance is the one attached to et_ifsc.
     */
    TextWatcher bank_textWatcher;
    ProgressBar progress_horizontal_Bname,progress_horizontal_Bifsc,progress_horizontal_Bmicr,progress_horizontal_Baddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_details);
        cb_default = findViewById(R.id.cb_default);
        btn_submit = findViewById(R.id.btn_submit);
        et_gst = findViewById(R.id.et_gst);
        et_ifsc = findViewById(R.id.et_ifsc);
        et_acc_nbr  = findViewById(R.id.et_acc_nbr);
        et_c_acc_nbr = findViewById(R.id.et_c_acc_nbr);
        et_bankname = findViewById(R.id.et_bankname);
        et_address = findViewById(R.id.et_address);
        et_micr = findViewById(R.id.et_micr);
        et_customername = findViewById(R.id.et_customername);
        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);
        rgrp_quantity = findViewById(R.id.rgrp_quantity);
        rgrp_ownbrand = findViewById(R.id.rgrp_ownbrand);
        et_pan = findViewById(R.id.et_pan);


        // Must run after setContentView, because it looks up the progress bars and attaches the
        // watcher to et_ifsc; without it no lookup ever fires.
        init_BankDetails();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and only the first failing one is reported, so a form
                // with both name and IFSC empty shows only "Enter Customer Name Details".
                if (et_customername.getText().toString().equals("")){
                    onFailed("","Enter Customer Name Details");
                }else   if (et_bankname.getText().toString().equals("")){
                    onFailed("","Enter Bank Name");
                }else   if (et_ifsc.getText().toString().equals("")){
                    onFailed("","Enter IFSC");
                }else   if (et_acc_nbr.getText().toString().equals("")){
                    onFailed("","Enter Account Number");
                }else   if (et_pan.getText().toString().equals("")){
                    onFailed("","Enter PAN Account Number");
                }else   if (et_c_acc_nbr.getText().toString().equals("")){
                    onFailed("","Enter Confirm Account Number");
                }else   if (!et_acc_nbr.getText().toString().equals(et_c_acc_nbr.getText().toString())){
                    onFailed("","Account Numbers do not match");
                }else   if (et_address.getText().toString().equals("")){
                    onFailed("","Enter Bank Address");
                }else {
                    // MICR and GST are not checked here, so MICR may be sent empty when no lookup
                    // filled it.
                    hitapi_AddUserBankDetail();
                }
            }
        });
    }
    /**
     * Has the public void (View) shape that a layout onClick attribute needs; it only performs
     * back navigation.
     */
    public void goBack(View view) {
        onBackPressed();
    }
    /**
     * The dialog is non-cancelable, so back press cannot close it; in this class only onFailed
     * dismisses it.
     */
    public void show_loading_dialog(String txt){
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(txt);
    }
    /**
     * The button calls onBackPressed, so confirming the success message also closes this screen.
     */
    public void show_success_dialog(String title,String desc){
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Uses a different layout whose view ids end in 1. Like the success dialog, its button
     * performs back navigation rather than returning the user to the form.
     */
    public void show_error_dialog(String title,String desc){
        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_recharge_s);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle1);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc1);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit1);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Rebinds the four lookup-related fields already bound in onCreate, then binds the four
     * progress bars that show_horz_progress and hide_hor_progress toggle.
     */
    public  void init_BankDetails() {
        et_ifsc = findViewById(R.id.et_ifsc);
        et_address = findViewById(R.id.et_address);
        et_micr = findViewById(R.id.et_micr);
        et_bankname = findViewById(R.id.et_bankname);

        progress_horizontal_Bifsc = findViewById(R.id.progress_horizontal_Bifsc);
        progress_horizontal_Bmicr = findViewById(R.id.progress_horizontal_Bmicr);
        progress_horizontal_Bname = findViewById(R.id.progress_horizontal_Bname);
        progress_horizontal_Baddress = findViewById(R.id.progress_horizontal_Baddress);


        bank_textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // a complete IFSC code has 11 characters
                if (s.length() == 11) {
                    // Reads et_ifsc rather than s, which holds the same text. Any edit that leaves
                    // the length at 11 fires another lookup, including replacing one character of
                    // a complete code.
                    hitapi_fetchIFSC(et_ifsc.getText().toString());
                }else {

                    // Any other length, such as deleting one character from an 11-character code
                    // (leaving 10) or pasting 12, drops the suggestions and empties the dependent
                    // fields. Setting their text here does not re-enter this watcher, which is
                    // attached only to et_ifsc.
                    ary_ifsc.clear();
                    ary_micr.clear();
                    ary_bankName.clear();
                    ary_bankAddress.clear();

                    et_address.setText("");
                    et_micr.setText("");
                    et_bankname.setText("");
                }
            }
        };


        // Attached only to et_ifsc; the bank name, MICR and address fields have no watcher.
        et_ifsc.addTextChangedListener(bank_textWatcher);
    }
    /**
     * All four bars are always shown or hidden together, so they act as one busy indicator for the
     * lookup.
     */
    public  void hide_hor_progress(){
        progress_horizontal_Baddress.setVisibility(View.GONE);
        progress_horizontal_Bifsc.setVisibility(View.GONE);
        progress_horizontal_Bmicr.setVisibility(View.GONE);
        progress_horizontal_Bname.setVisibility(View.GONE);
    }
    public  void show_horz_progress(){
        progress_horizontal_Baddress.setVisibility(View.VISIBLE);
        progress_horizontal_Bifsc.setVisibility(View.VISIBLE);
        progress_horizontal_Bmicr.setVisibility(View.VISIBLE);
        progress_horizontal_Bname.setVisibility(View.VISIBLE);
    }
    public void hitapi_fetchIFSC(String str_ifsc) {
        show_horz_progress();

        // Base URLs must end in "/" for Retrofit to resolve the relative paths in Service against
        // them. The lookup's address is the setting "alkanir.ifsc", by default the public one.
        final Service service = new Retrofit.Builder()
                .baseUrl(System.getProperty("alkanir.ifsc", "https://ifsc.razorpay.com/"))
                .build()
                .create(AddBankDetailsActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id_ = sharedPreferences.getString("user_id", null);
        // The code becomes a path segment, so "ABCD0123456" is requested as the base URL followed
        // by ABCD0123456.
        Call<ResponseBody> response_call = service.hitapi_fetchIFSC(str_ifsc);

        response_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful covers only 2xx codes; anything else falls through to the
                // code-based branches below.
                if (response.isSuccessful()) {
                    try {

                        // The body can be read only once, so it is turned into a string before
                        // parsing.
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        Log.i("Resp Exc: ", ""+jsonObject);
                        // Clearing before adding keeps one entry per list. If any of the four keys
                        // is missing, getString throws and the catch below reports it, so the form
                        // text is not replaced.
                        ary_ifsc.clear();
                        ary_micr.clear();
                        ary_bankName.clear();
                        ary_bankAddress.clear();
                        ary_bankName.add(jsonObject.getString("BANK"));
                        ary_micr.add(jsonObject.getString("MICR"));
                        ary_ifsc.add(jsonObject.getString("IFSC"));
                        ary_bankAddress.add(jsonObject.getString("ADDRESS"));

                        // Each AutoCompleteTextView gets a one-item suggestion list, but the user
                        // can still type a different value.
                        ArrayAdapter<String> dataAdapter_ary_bankName = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, ary_bankName);
                        dataAdapter_ary_bankName.setDropDownViewResource(R.layout.spinner_item);
                        et_bankname.setAdapter(dataAdapter_ary_bankName);

                        ArrayAdapter<String> dataAdapter_ary_micr = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, ary_micr);
                        dataAdapter_ary_micr.setDropDownViewResource(R.layout.spinner_item);
                        et_micr.setAdapter(dataAdapter_ary_micr);


                        ArrayAdapter<String> dataAdapter_ary_bankaddress = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, ary_bankAddress);
                        dataAdapter_ary_bankaddress.setDropDownViewResource(R.layout.spinner_item);
                        et_address.setAdapter(dataAdapter_ary_bankaddress);


                        // Fills the fields from the single entries just added. Clearing focus on
                        // et_ifsc moves the cursor off the code field once the lookup succeeds.
                        et_bankname.setText(ary_bankName.get(0));
                        et_micr.setText(ary_micr.get(0));
                        et_address.setText(ary_bankAddress.get(0));
                        et_ifsc.clearFocus();


                        // Every branch, including the catch and onFailure, hides the bars, so the
                        // indicator never stays on after a reply.
                        hide_hor_progress();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", e.getMessage() + "");
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        hide_hor_progress();
                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", response.code() + "");
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_hor_progress();
                } else {
                    Log.i("Resp Exc: ", response.code() + "");
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_hor_progress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", t.getMessage() + "");
                hide_hor_progress();
                // String.valueOf turns a null message into "null", so these prefix checks cannot
                // throw. A DNS failure or a timeout both produce the connection message.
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

    public void hitapi_AddUserBankDetail() {
        // The loader stays up until onFailed runs or the activity closes.
        show_loading_dialog("Please Wait..");

        final Service service = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build()
                .create(AddBankDetailsActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id_ = sharedPreferences.getString("user_id", null);
        Log.i("user_id : ", ""+user_id_);
        // Retrofit matches these arguments by position, so their order must follow
        // Service.AddUserBankDetail. The checkbox becomes IsActive: checked sends "1", unchecked
        // "0".
        Call<ResponseBody> response_call = service.AddUserBankDetail(user_id_,et_pan.getText().toString(),et_customername.getText().toString(),
                et_bankname.getText().toString(), et_acc_nbr.getText().toString()
                ,et_ifsc.getText().toString(),et_micr.getText().toString(),et_address.getText().toString(),cb_default.isChecked() ? "1" : "0");

        response_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        Log.d("Resp: ", ""+jsonObject);

                        // Expects a body of the form
                        // {"response":[{"success":...,"message":...,"data":[...]}]}. An empty
                        // response array makes optJSONObject return null, the next getString
                        // throws, and the catch shows the generic failure.
                        JSONObject Res = jsonObject.getJSONArray("response").optJSONObject(0);
                        String success = Res.getString("success");
                        String message = Res.getString("message");
                        // Compared as text, so only a success value that reads exactly "true"
                        // counts.
                        if (success.equals("true")) {
                            // The success path needs a data array; if it is absent, getJSONArray
                            // throws and the user sees the snackbar instead of the success dialog.
                            JSONArray data_arr = Res.getJSONArray("data");
                            Log.d("Resp_success: ", ""+data_arr);


                            show_success_dialog("Bank Added Successfully",message);
                        } else {
                            show_error_dialog("Error",message);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", e.getMessage() + "");
                        // Unlike the lookup's catch, this message leaves out the exception text.
                        onFailed("An unexpected error has occured.",  "Please Try Again later ");
                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", response.code() + "");
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");

                } else {
                    Log.i("Resp Exc: ", response.code() + "");
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", t.getMessage() + "");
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
     * Title is not shown; only msg reaches the snackbar, and it is always styled as an alert.
     * Dismissing first is harmless when the loader was never shown.
     */
    public void onFailed(String Title, String msg) {
        dialog_loader.dismiss();
        dialog_loader.hide();
        Pop_Snackbar(msg, true);
    }
    /**
     * The snackbar finds its parent through et_address. Its layout params are cast to
     * FrameLayout.LayoutParams so gravity can move it to the top of the screen; is_alert picks
     * red, otherwise dark green.
     */
    public void Pop_Snackbar(String Message, boolean is_alert) {
        Snackbar snackbar = Snackbar.make(et_address, Message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if (is_alert) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // The settings action is added only when the message is exactly "Slow or No Connection"; a
        // text such as "Check Your Network Settings & try again." does not match.
        if (Message.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbarView1 = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView1.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView1.setLayoutParams(params);
        snackbar.show();
    }
    /**
     * One interface serves two hosts. AddUserBankDetail is created against
     * YoutubeConfig.getapiurl(), and the IFSC lookup against the lookup base URL.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("AddUserBankDetail")
        Call<ResponseBody> AddUserBankDetail(
                @Field("MemberID") String MemberID
                ,@Field("pan_number") String pan_number
                ,@Field("fullName") String fullName
                ,@Field("bank_name") String bank_name
                ,@Field("acconut_number") String account_number
                ,@Field("ifsc_code") String ifsc_code
                ,@Field("micrCode") String micrCode
                ,@Field("Branch_address") String Branch_address
                ,@Field("IsActive") String IsActive
        );

        /**
         * The placeholder is filled from the ifsc_val argument and resolved against the base URL,
         * so the request has no query string.
         */
        @GET("{IFSC}")
        Call<ResponseBody> hitapi_fetchIFSC(@Path("IFSC") String ifsc_val);
    }
    /**
     * rcv_selections is never bound in this class, so it must be assigned before this runs.
     */
    private void setup_productlistAdapter() {
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        // This one-column grid manager replaces the linear one set just above, so items lay out as
        // a single vertical column.
        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        final LinearLayoutManager mManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        // The adapter is built on HomeFragment's shared static product list.
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }
    /**
     * Filters products by a case-insensitive substring match on their names. An empty or all-space
     * search trims to "", which every name contains, so the full list is shown.
     */
    public void displaySearchList() {
        ArrayList<Product_Model> ary_searchlst = new ArrayList<>();
        String searchchar = "" + et_dialog_search.getText().toString().trim();
        // Indices run up to the size of HomeFragment.post_id_ArrayList, but each product is read
        // from HomeFragment.product_models_arylst at the same index.
        for (int i = 0; i < HomeFragment.post_id_ArrayList.size(); i++) {
            Log.i("i ", ""+i);
            Log.i("getVehicle_type_name: ", ""+HomeFragment.product_models_arylst.get(i).getProduct_name());
            Log.i("searchChar: ", ""+searchchar);
            if (HomeFragment.product_models_arylst.get(i).getProduct_name().toLowerCase().contains(searchchar.toLowerCase())) {
                ary_searchlst.add(HomeFragment.product_models_arylst.get(i));
            }
        }
        // A new adapter is built for every search, so the adapter set in setup_productlistAdapter
        // is replaced.
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), ary_searchlst);
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();
    }
    /**
     * Shows the whole product list again, for example after a search has narrowed it.
     */
    public void setAllList() {
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }

}
