/*
 * Shows a user's account screen with profile fields filled from default shared preferences, a tab
 * strip that switches which of five panels is visible, and a change-password form. Submitting the
 * form checks the three password fields in order, then posts the stored user id with the old and
 * new passwords through Retrofit and reads a success flag from the JSON reply. Failure paths end
 * in onFailed, which closes any loader or progress dialog and shows a red snackbar pinned to the
 * top. A separate selection dialog lists products from HomeFragment's static list, filters them as
 * the user types, and copies a chosen label into tv_selectproduct.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Prodlist_indAdapter;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Product_Model;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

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

/**
 * Holds view references looked up once during onCreate and reused by the click, tab and network
 * handlers; dialog_loader and dialog_success are built once and have their content reset each time
 * they are shown.
 */
public class MyAccountActivity extends AppCompatActivity {

    TabLayout tabLayout;
    LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6;
    String selected_date = "";
    /**
     * Created anew for each password request and dismissed by the response handlers or by
     * onFailed; it stays null until the first request is sent.
     */
    ProgressDialog progressDialog;
    EditText et_oldpass, et_Newpass, et_c_Newpass;
    Dialog dialog_loader, dialog_success, dialog_confirmation, dialog_dyamic_selection;
    TextView btn_submit;
    TextView tv_selectproduct;
    /**
     * Public static selection labels read by the selection dialog's select button; being static,
     * they keep their values across dialog openings and activity instances until other code resets
     * them.
     */
    public static String selected_prod_id = "", selected_prod_id_txt = "";
    public static String selected_prod_type = "", selected_prod_type_txt = "";
    RecyclerView rcv_selections;
    public static String selectedd_date = "", selectedd_date_txt = "";
    EditText et_dialog_search;
    EditText et_fullname, et_email, et_mobile;
    RadioGroup rgrp_ownbrand, rgrp_quantity;
    TextView et_individual_date, tv_name;
    DatePicker dialog_date_datePicker;
    Prodlist_indAdapter prodlistAdapter;
    /**
     * Reassigned from the default shared preferences both in inits and at the start of each
     * password request.
     */
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before inits, because inits looks up views in this layout and
        // would get null references otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        inits();

        et_oldpass = findViewById(R.id.et_oldpass);
        et_Newpass = findViewById(R.id.et_Newpass);
        et_c_Newpass = findViewById(R.id.et_c_Newpass);

        btn_submit = findViewById(R.id.tv_update1);
        // Both dialogs are created once here and reused; their layouts are set again each time
        // they are shown.
        dialog_loader = new Dialog(MyAccountActivity.this);
        dialog_success = new Dialog(MyAccountActivity.this);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks stop at the first failure: empty old password, then empty new password,
                // then a confirmation that differs from the new one. For example old "a", new "b",
                // confirm "" gives "Passwords do not match". The confirmation needs no empty check
                // of its own, since it must equal a new password already known to be non-empty.
                if(et_oldpass.getText().toString().equals("")){
                    onFailed("", "Enter Old Password");
                }else if(et_Newpass.getText().toString().equals("")){
                    onFailed("", "Enter New Password");
                }else if(!et_c_Newpass.getText().toString().equals(et_Newpass.getText().toString())){
                    onFailed("", "Passwords do not match");
                }else{

                    // Reached only when all three checks pass.
                    hitapi_userpasswordupdate();
                }

            }
        });

        // inits has already added a tab listener, so this adds a second one and each tab selection
        // runs the matching setup method twice; those methods only set visibility, so the second
        // run leaves the same result.
        init_tabs();
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Re-applies the layout on each call and sets the dialog non-cancelable, so the back button
     * cannot close it; onFailed is where it gets dismissed.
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
     * The dialog cannot be cancelled, so its button is the only way out, and that button finishes
     * the whole activity rather than just closing the dialog.
     */
    public void show_success_dialog(String title, String desc) {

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

                finish();
            }
        });
    }

    /**
     * Form-encoded POST to "changenewpass", resolved against the base URL from
     * YoutubeConfig.getapiurl(), sending the fields user_id, oldpassword and newpassword.
     */
    public interface Service {

        @FormUrlEncoded
        @POST("changenewpass")
        Call<ResponseBody> changenewpass(
                @Field("user_id") String userid,
                @Field("oldpassword") String oldpassword,
                @Field("newpassword") String newpassword
        );
    }

    /**
     * Shows a blocking progress dialog, builds a new OkHttp client and Retrofit instance for this
     * single call, and sends the stored user id with the text of the old and new password fields.
     * Every outcome closes the progress dialog, either directly or through onFailed.
     */
    public void hitapi_userpasswordupdate() {
        progressDialog = new ProgressDialog(MyAccountActivity.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");

        progressDialog.show();
        progressDialog.setCancelable(false);

        // Connecting may take up to six minutes, while reading and writing are limited to thirty
        // and fifteen seconds.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(httpClient)
                .build();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Yields null when no "user_id" was ever stored under the default preferences.
        String userid = sharedPreferences.getString("user_id", null);
        Service service = retrofit.create(Service.class);

        Call<ResponseBody> call1 = service.changenewpass(userid, et_oldpass.getText().toString(), et_Newpass.getText().toString());

        // The request runs asynchronously; on Android, Retrofit delivers these callbacks on the
        // main thread, so they can open dialogs and snackbars directly.
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // isSuccessful covers only 2xx codes; every other code falls to the branches
                // below.
                if (response.isSuccessful()) {

                    try {
                        String myResponse = response.body().string();
                        JSONObject responseObject = new JSONObject(myResponse);
                        Log.d("Resp: ", "" + responseObject);
                        // Expects a body shaped like {"response":[{"success":"true"}]}; success is
                        // compared as text, so any value other than "true" counts as a rejected
                        // password.
                        JSONArray jsonArray = responseObject.getJSONArray("response");
                        // optJSONObject returns null for an empty array, so the getString call
                        // below then throws and control lands in the catch, giving the generic
                        // error.
                        JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                        String success = jsonObject1.getString("success");
                        if (success.equals("true")) {
                            progressDialog.dismiss();
                            show_success_dialog("Password Change Successfully.","Password Change Successfully.");
                        }else{
                            progressDialog.dismiss();
                            onFailed("wrong password.","Password not change.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Please Try Again later                     ");
                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Please Try Again later ");
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Please Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", so startsWith cannot throw;
                // only a message starting with this prefix is shown as a connection problem.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Please Try Again later ");
                }
            }
        });
    }

    /**
     * Only desc reaches the user, as snackbar text; title is not displayed. Dismissing the loader
     * has no effect if it was never shown.
     */
    public void onFailed(String title, String desc) {

        dialog_loader.dismiss();
        dialog_loader.hide();
        // progressDialog is null until the first request, so the exception from dismissing it at
        // that point is caught and ignored.
        try{
            progressDialog.dismiss();
        }catch (Exception e){

        }

        Pop_Snackbar(desc, true);
    }

    /**
     * error true paints the bar red, false green; the bar is moved to the top by rewriting its
     * FrameLayout params, which assumes the snackbar's parent lays it out in a FrameLayout.
     */
    public void Pop_Snackbar(String msg, boolean error) {
        // The snackbar is anchored to et_Newpass, from which it finds a parent in this screen's
        // view hierarchy to attach to.
        Snackbar snackbar = Snackbar.make(et_Newpass, msg, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        if (error) {
            view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // The settings action is attached only when the message text is exactly this string.
        if (msg.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            });
        }

        // snackbar_text is the Material library's id for the snackbar's message view, recoloured
        // white to stand out on the red or green background.
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View sbView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.TOP;
        sbView.setLayoutParams(params);

        snackbar.show();
    }

    /**
     * The one-column GridLayoutManager replaces the LinearLayoutManager set just before it, so the
     * list appears as a single column of HomeFragment's full product list.
     */
    private void setup_productlistAdapter() {
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }

    /**
     * Builds a new dialog on each call and rebinds rcv_selections and et_dialog_search to views
     * inside it, so displaySearchList and setAllList work only after this method has run. type
     * picks which static label must be non-empty before a choice is accepted.
     */
    public void dialog_dyamic_selection(final String type) {
        dialog_dyamic_selection = new Dialog(MyAccountActivity.this);
        dialog_dyamic_selection.setContentView(R.layout.dialog_dyamic_selection);
        dialog_dyamic_selection.show();
        dialog_dyamic_selection.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        rcv_selections = dialog_dyamic_selection.findViewById(R.id.rcv_selections);

        TextView button_select = dialog_dyamic_selection.findViewById(R.id.button_select);
        LinearLayout ll_select = dialog_dyamic_selection.findViewById(R.id.ll_select);

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.error_shake);
                // "tv_vehicletype" checks selected_prod_type_txt and "tv_vehno" checks
                // selected_prod_id_txt. An empty label shakes the list and keeps the dialog open;
                // any other type value makes the click do nothing.
                if (type.equals("tv_vehicletype")) {
                    if (selected_prod_type_txt.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(MyAccountActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_selectproduct.setText(selected_prod_type_txt);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }
                } else if (type.equals("tv_vehno")) {
                    if (selected_prod_id_txt.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(MyAccountActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_selectproduct.setText(selected_prod_id_txt);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }
                }
            }
        });

        // Each text change rebuilds the list: an empty field restores the full product list and
        // any other text shows the filtered matches.
        et_dialog_search = dialog_dyamic_selection.findViewById(R.id.et_search);
        et_dialog_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_dialog_search.getText().toString().equals("")) {
                    setAllList();
                } else {
                    displaySearchList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds a fresh list of products whose names contain the trimmed query, ignoring case, and
     * installs a new adapter for it on every keystroke. For example " ro " trims to "ro" and
     * matches a product named "Alkaline RO" after both are lowercased.
     */
    public void displaySearchList() {

        ArrayList<Product_Model> searchArraylist = new ArrayList<>();
        final String searchChar = et_dialog_search.getText().toString().trim();
        for (int i = 0; i < HomeFragment.post_id_ArrayList.size(); i++) {
            Log.i("i ", "" + i);
            Log.i("getVehicle_type_name: ", "" + HomeFragment.product_models_arylst.get(i).getProduct_name());
            Log.i("searchChar: ", "" + searchChar);
            if (HomeFragment.product_models_arylst.get(i).getProduct_name().toLowerCase().contains(searchChar.toLowerCase())) {
                searchArraylist.add(HomeFragment.product_models_arylst.get(i));
            }
        }

        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), searchArraylist);
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();
    }

    /**
     * Puts back a new adapter over HomeFragment's full static product list, which the empty-search
     * path relies on.
     */
    public void setAllList() {
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }


    /**
     * Looks up the tab strip and panels again and adds another tab listener with the same
     * position-to-panel mapping as the one added in inits.
     */
    private void init_tabs(){
        tabLayout = findViewById(R.id.tabs);

        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_4 = findViewById(R.id.ll_4);
        ll_5 = findViewById(R.id.ll_5);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 4 each show one panel; position 5 and any higher position call
                // setup_6.
                if (tab.getPosition() == 0) {
                    setup_1();
                } else if (tab.getPosition() == 1) {
                    setup_2();
                }  else if (tab.getPosition() == 2) {
                    setup_3();
                }  else if (tab.getPosition() == 3) {
                    setup_4();
                }  else if (tab.getPosition() == 4) {
                    setup_5();
                }
                else if (tab.getPosition() == 5) {
                    setup_6();
                }else {
                    setup_6();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab reapplies its panel.
                if (tab.getPosition() == 0) {
                    setup_1();
                } else if (tab.getPosition() == 1) {
                    setup_2();
                } else if (tab.getPosition() == 2) {
                    setup_3();
                }  else if (tab.getPosition() == 3) {
                    setup_4();
                }  else if (tab.getPosition() == 4) {
                    setup_5();
                }
                else if (tab.getPosition() == 5) {
                    setup_6();
                }else {
                    setup_6();
                }
            }
        });
    }

    /**
     * Fills the name header and the profile fields from the default preference keys user_name,
     * user_email and user_phone, then looks up the five panels and registers a tab listener that
     * maps each tab position to its panel.
     */
    private void inits(){
        tabLayout = findViewById(R.id.tabs);

        tv_name = findViewById(R.id.tv_name);
        et_fullname = findViewById(R.id.et_fullname);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String username = sharedPreferences.getString("user_name", null);
        tv_name.setText(username);

        et_fullname.setText(username);

        et_fullname.setText(sharedPreferences.getString("user_name", null));
        et_email.setText(sharedPreferences.getString("user_email", null));
        et_mobile.setText(sharedPreferences.getString("user_phone", null));

        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_4 = findViewById(R.id.ll_4);
        ll_5 = findViewById(R.id.ll_5);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    setup_1();
                } else if (tab.getPosition() == 1) {
                    setup_2();
                }  else if (tab.getPosition() == 2) {
                    setup_3();
                }  else if (tab.getPosition() == 3) {
                    setup_4();
                }  else if (tab.getPosition() == 4) {
                    setup_5();
                }
                else if (tab.getPosition() == 5) {
                    setup_6();
                }else {
                    setup_6();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    setup_1();
                } else if (tab.getPosition() == 1) {
                    setup_2();
                } else if (tab.getPosition() == 2) {
                    setup_3();
                }  else if (tab.getPosition() == 3) {
                    setup_4();
                }  else if (tab.getPosition() == 4) {
                    setup_5();
                }
                else if (tab.getPosition() == 5) {
                    setup_6();
                }else {
                    setup_6();
                }
            }
        });
    }


    /**
     * Each of setup_1 to setup_5 shows its own panel and hides the other four, so exactly one of
     * ll_1 to ll_5 is visible after any of them runs.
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
     * The body is empty, so selecting position 5 or higher leaves whichever panel was visible
     * before.
     */
    private void setup_6(){
    }
}
