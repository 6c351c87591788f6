/*
 * Shows the signed-in user's referral code and two lists loaded from the server: the people the
 * user referred, and the bonuses earned from purchases. onCreate binds the views, sets up the copy
 * and share actions and the tab listener, then requests the history list. Tab 0 reloads the
 * history through hitapi_ReferalHistory and tab 1 loads bonuses through hitapi_getReferalbonus;
 * tabs 2 to 4 only switch which of ll_3 to ll_5 is visible. Each request parses the JSON reply
 * into a static list, switches the shared progress, result and no-result panels, and puts a new
 * adapter on the single RecyclerView. Both callbacks check the selected tab, so a late reply for
 * one tab never overwrites the panels of the other.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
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

public class ReferralActivity extends AppCompatActivity implements  MyReferralAdapter.Apply_Setting {
     /**
      * Set only by getApply_Setting from the adapter callback; neither request in this class sends
      * it to the server.
      */
     String address_id="";



    RecyclerView recyclerView;

    /**
     * Static, so its rows outlive any one instance of this activity. It is cleared and refilled
     * only when a history reply has at least one row, so an empty reply leaves the previous rows
     * in place.
     */
    public static ArrayList<MyReferral_Model> myReferral_modelArrayList = new ArrayList<MyReferral_Model>();
    /**
     * Bonus rows for tab 1, kept the same way as the history list: cleared only when a reply
     * carries a non-empty "data" array.
     */
    public static ArrayList<ReferralProducts_Model> referralProducts_modelArrayList = new ArrayList<ReferralProducts_Model>();



    public static String image_base_path = "";



    //Data Utilities vars
    TextView tv_error, tv_error_Desc, tv_btn;
    /**
     * Status panels shared by both tabs. show_progress, show_yesdata and init_error each set all
     * three, so exactly one of them ends up visible whatever the earlier state.
     */
    LinearLayout ll_progress, ll_noresult, ll_yes_result;

    //Storage ver
    SharedPreferences sharedPreferences;


    /**
     * Each show_* method creates a new Dialog into its field. The matching hide_* method dismisses
     * whatever instance the field holds at that moment, so a show call must come before its hide.
     */
    Dialog dialog_confirmation, dialog_progress, dialog_loader,  dialog_success, dialog_error, dialog_dyamic_selection;

    TextView tv_loading;



 /**
  * Placeholder animation shown while the first list loads. It runs between onResume and onPause,
  * and it is stopped and hidden once either request fills its list.
  */
 private com.facebook.shimmer.ShimmerFrameLayout mShimmerViewContainer;


    RelativeLayout rl_invite;
    TextView tv_refer_code;

    /**
     * Section containers switched by setup_1 to setup_5. init_tabs binds ll_1 to ll_5.
     */
    LinearLayout ll_1, ll_2, ll_3, ll_4,ll_5, ll_6;


    TabLayout tabLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.fragment_refer);


        rl_invite=findViewById(R.id.rl_invite);
            mShimmerViewContainer = findViewById(R.id.shimmer_view_container);


        // Binds the status panel views through inits and init_data_utils. This must run before
        // hitapi_ReferalHistory at the end of onCreate, because its callbacks and init_error use
        // those views.
        init_history();



        tv_refer_code=findViewById(R.id.tv_refer_code);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read from the default shared preferences. If nothing was stored, this is null and the
        // TextView shows empty text.
        String refercode = sharedPreferences.getString("user_refer_code", null);
        tv_refer_code.setText( refercode);
        // Tapping the code copies a whole invite message to the clipboard, not just the code. The
        // message reads the preference again at tap time and puts the code between asterisks,
        // followed by a store listing link. If no code is stored, string concatenation inserts the
        // text "null".
        tv_refer_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String ShareableMessage = "\nHey , Install Alkanir & get best Alkaline water products at exclusive discounts on your purchases. Save more by registering with  my Refer code: *"+sharedPreferences.getString("user_refer_code", null)+"* .Find this on: ";
                ShareableMessage = ShareableMessage+"https://play.google.com/store/apps/details?id=" +
                        "com.zalririo.water.purifier.ro.alkanir.alka.nir" + "\n\n";
                Toast.makeText(ReferralActivity.this,"Refer Code Copied to Clipboard",Toast.LENGTH_SHORT).show();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is the clip's description label; only ShareableMessage
                // becomes the pasted text.
                ClipData clip = ClipData.newPlainText("My Alkanir Refer Code", ShareableMessage);
                clipboardManager.setPrimaryClip(clip);

            }
        });




        // Sends the same invite message through ACTION_SEND as plain text, with a subject line,
        // and lets the user pick the target app from a chooser. An exception from building or
        // starting the chooser is caught, and nothing is shown to the user.
        rl_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Alkanir");
                    String ShareableMessage = "\nHey , Install Alkanir & get best Alkaline water products at exclusive discounts on your purchases. Save more by registering  with my Refer code: *"+sharedPreferences.getString("user_refer_code", null)+"* .Find this on: ";
                    ShareableMessage = ShareableMessage+"https://play.google.com/store/apps/details?id=" +
                            "com.zalririo.water.purifier.ro.alkanir.alka.nir" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            ShareableMessage);
                    startActivity(Intent.createChooser(shareIntent,
                            "choose one"));
                } catch(Exception e) {
                }
            }
        });



        // Must be found before init_tabs adds its listener and before any callback reads
        // getSelectedTabPosition.
        tabLayout = findViewById(R.id.tabs);












        // The one list view for both tabs; setup_Adapter and setup_Adapter_products each replace
        // its layout manager and adapter.
        recyclerView = findViewById(R.id.recyclerView);



        // The first history load is requested directly here. Its reply is shown only if tab 0 is
        // still selected when it arrives.
        init_tabs();
        hitapi_ReferalHistory();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the animation runs only while the activity is in
        // the foreground.
        mShimmerViewContainer.startShimmer();
    }


    @Override
    protected void onPause() {
        mShimmerViewContainer.stopShimmer();
        super.onPause();
    }

    /**
     * Binds ll_1 to ll_5 and registers one dispatch for both selection and reselection, so tapping
     * the current tab again refreshes it. Position 0 requests history, 1 requests bonuses, 2 to 4
     * call setup_3 to setup_5, and any higher position calls setup_6.
     */
    private void init_tabs() {
         ll_1=findViewById(R.id.ll_1);
        ll_2=findViewById(R.id.ll_2);
        ll_3=findViewById(R.id.ll_3);
        ll_4=findViewById(R.id.ll_4);
        ll_5=findViewById(R.id.ll_5);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Example: tapping the second tab (position 1) calls hitapi_getReferalbonus. Its
                // reply is accepted only while position 1 stays selected.
                if (tab.getPosition() == 0){
                    hitapi_ReferalHistory();
                }
                else if (tab.getPosition() == 1){
                    hitapi_getReferalbonus();
                }
                else if (tab.getPosition() == 2){
                    setup_3();
                }
                else if (tab.getPosition() == 3){
                    setup_4();
                }
                else if (tab.getPosition() == 4){
                    setup_5();
                }
                else if (tab.getPosition() == 5){
                    setup_6();
                }
                else {
                    setup_6();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Same dispatch as onTabSelected, so tapping an already selected tab sends its request
            // again or sets its visibility again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    hitapi_ReferalHistory();
                }
                else if (tab.getPosition() == 1){
                    hitapi_getReferalbonus();
                }
                else if (tab.getPosition() == 2){
                    setup_3();
                }
                else if (tab.getPosition() == 3){
                    setup_4();
                }
                else if (tab.getPosition() == 4){
                    setup_5();
                }
                else if (tab.getPosition() == 5){
                    setup_6();
                }
                else {
                    setup_6();
                }
            }
        });


    }

    /**
     * Empty body: tab positions 5 and above leave all section visibility unchanged.
     */
    private void setup_6() {
    }

    /**
     * Like setup_1 to setup_4, this sets all five containers, so only ll_5 is visible afterwards
     * whichever section was shown before.
     */
    private void setup_5() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.VISIBLE);

    }

    private void setup_4() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.VISIBLE);
        ll_5.setVisibility(View.GONE);
    }

    private void setup_3() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.VISIBLE);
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
    private void setup_1() {
        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);
        ll_5.setVisibility(View.GONE);

    }


    /**
     * The only setup done here is binding the status panel views, through inits and then
     * init_data_utils.
     */
    private void init_history() {

        inits();
    }

    private void inits() {

        init_data_utils();

    }


    /**
     * These ids are looked up in the activity layout. show_error_dialog looks up views with the
     * same ids inside its own dialog, and those are separate views.
     */
    public void init_data_utils() {
        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc = findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);
    }

    /**
     * Shows the no-result panel with a title. An empty desc hides the description line, and an
     * empty btn_title hides the button. desc and btn_title must not be null, because equals is
     * called on them. Each call sets a new click listener on tv_btn, replacing the one before.
     */
    public void init_error(String title, String desc, final String btn_title) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(title);
        // Example: show_nodata passes "" as the button title, so the no-record panel has no
        // button.
        if (desc.equals("")) {
            tv_error_Desc.setVisibility(View.GONE);
        } else {
            tv_error_Desc.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(desc);
        }
        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }


        // The button's action is chosen by comparing its title with string resources: try again
        // repeats a request, no internet opens wireless settings, and got it goes back. Any other
        // title does nothing on click.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_title.equals(getString(R.string.error_tryagain))) {

                    // The request is chosen by the current tab, not by which request failed.
                    // Example: a failure seen on tab 1 retries hitapi_getReferalbonus, while tabs
                    // 0, 2, 3 and 4 retry the history.
                    if (tabLayout.getSelectedTabPosition() == 1) hitapi_getReferalbonus(); else hitapi_ReferalHistory();

                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_title.equals(getString(R.string.error_gotit))) {
                    onBackPressed();

                }
            }
        });

    }

    /**
     * Callback from MyReferralAdapter rows. It stores address_id, ignores name and reloads the
     * history list.
     */
    @Override
    public void getApply_Setting(String name, String address_id) {

        this.address_id=address_id;
        hitapi_ReferalHistory();

    }


    /**
     * Needs dialog_success to have been set by show_success_dialog.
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
     * Each call replaces dialog_progress with a new dialog, so hide_progress_dialog dismisses only
     * the most recent one.
     */
    public void show_progress_dialog(String title) {
        dialog_progress = new Dialog(ReferralActivity.this);

        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        // With cancelable set to false, the back key and outside touches do not close it; only
        // hide_progress_dialog does.
        dialog_progress.setCancelable(false);

        TextView tv_loading = dialog_progress.findViewById(R.id.tv_loading);
        tv_loading.setText(title);

    }


    /**
     * Builds a new non-cancelable success dialog with the given title and description. Its button
     * dismisses the dialog before calling onBackPressed on the activity.
     */
    public void show_success_dialog(String title, String desc) {
        dialog_success = new Dialog(ReferralActivity.this);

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
            public void onClick(View view) {
                hide_success_dialog();
                dialog_loader.hide();
                dialog_loader.dismiss();

                ReferralActivity.this.onBackPressed();

            }
        });

    }

    /**
     * Cancelable, full-width error dialog. Its button first dismisses the dialog and then acts on
     * its title. Unlike init_error, a try again title here always repeats the history request,
     * whatever tab is selected.
     */
    public void show_error_dialog(String title, String desc, final String btn_title) {
        dialog_error = new Dialog(ReferralActivity.this);

        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);



        TextView tv_error = dialog_error.findViewById(R.id.tv_error);
        TextView tv_error_Desc = dialog_error.findViewById(R.id.tv_error_Desc);
        TextView tv_btn = dialog_error.findViewById(R.id.tv_btn);



        tv_error.setText(title);
        if (desc.equals("")) {
            tv_error_Desc.setVisibility(View.GONE);
        } else {
            tv_error_Desc.setText(desc);
        }
        // An empty btn_title hides the button. desc and btn_title must not be null, for the same
        // reason as in init_error.
        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);

            tv_btn.setText(btn_title);
        }


        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_error_dialog();

                if (btn_title.equals(getString(R.string.error_tryagain))) {
                    hitapi_ReferalHistory();

                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_title.equals(getString(R.string.error_gotit))) {
                    onBackPressed();

                }

            }
        });
    }


    /**
     * Click handler that takes a View, so a layout can bind it by name; it just goes back.
     */
    public void goback(View view){
        onBackPressed();
    }
    /**
     * Each call builds a new OkHttp client with 6-minute connect, read and write timeouts, and a
     * Retrofit instance on the base URL from YoutubeConfig.getapiurl(). It then enqueues
     * ReferalHistory with the stored user id and two "1" arguments. No converter is added, so the
     * reply comes as a raw ResponseBody and is parsed by hand with org.json.
     */
    public void hitapi_ReferalHistory() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(6, TimeUnit.MINUTES)
                .writeTimeout(6, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.zalririo.water.purifier.ro.alkanir.alka.nir.YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build();

        com.zalririo.water.purifier.ro.alkanir.alka.nir.AddOrderInfoActivity.Service myInterface = retrofit.create(com.zalririo.water.purifier.ro.alkanir.alka.nir.AddOrderInfoActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Null if no user id was ever stored; it is passed to the call as it is.
        String userid = sharedPreferences.getString("user_id", null);
        final Call<ResponseBody> call = myInterface.ReferalHistory(userid,"1","1");
        // On Android, Retrofit delivers enqueue callbacks on the main thread, which is why both
        // callbacks change views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply that comes after the user moved to the bonus tab is not shown there.
                if (tabLayout.getSelectedTabPosition() != 0) return;

                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body into memory.
                        String myJSON = response.body().string();
                        JSONObject mainobj = new JSONObject(myJSON);

                        // Expected shape: {"response":[{"data":[...]}]}, and only the first
                        // element of "response" is read. A missing "response" makes getJSONArray
                        // throw, and a missing first element or "data" leads to a
                        // NullPointerException. Both are caught below and end on the error panel.
                        JSONArray jsonArray = mainobj.getJSONArray("response");
                        JSONObject jsonObject_status = jsonArray
                                .optJSONObject(0);


                        JSONArray myarray = jsonObject_status.optJSONArray("data");
                        // An empty array goes to the no-record panel and leaves the previous list
                        // and adapter as they were.
                        if (myarray.length() > 0) {
                            myReferral_modelArrayList.clear();
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject referralJson = myarray
                                        .optJSONObject(i);
                                MyReferral_Model referral = new MyReferral_Model();

                                // Read without a null check: a missing key gives "", and a JSON
                                // null gives the text "null".
                                referral.setUser_id(referralJson.optString("user_id"));

                                // isNull is true for a missing key and for JSON null. Both become
                                // "", while optString alone would turn a JSON null into the text
                                // "null".
                                if (referralJson.isNull("user_email")) {
                                    referral.setUser_email("");
                                } else {
                                    referral.setUser_email(referralJson.optString("user_email"));
                                }

                                if (referralJson.isNull("user_name")) {
                                    referral.setUser_name("");
                                } else {
                                    referral.setUser_name(referralJson.optString("user_name"));
                                }


                                if (referralJson.isNull("phone")) {
                                    referral.setPhone("");
                                } else {
                                    referral.setPhone(referralJson.optString("phone"));
                                }

                                if (referralJson.isNull("ParentMemberID")) {
                                    referral.setParentMemberID("");
                                } else {
                                    referral.setParentMemberID(referralJson.optString("ParentMemberID"));
                                }

                                // The reply key "IDuser_regdate" is stored as the model's
                                // user_regdate.
                                if (referralJson.isNull("IDuser_regdate")) {
                                    referral.setUser_regdate("");
                                } else {
                                    referral.setUser_regdate(referralJson.optString("IDuser_regdate"));
                                }
                                // A missing or null amount becomes "0", where the other fields
                                // fall back to "".
                                if (referralJson.isNull("TOTAL_AMOUNT")) {
                                    referral.setTOTAL_AMOUNT("0");
                                } else {
                                    referral.setTOTAL_AMOUNT(referralJson.optString("TOTAL_AMOUNT"));
                                }


                                myReferral_modelArrayList.add(referral);


                            }
                            // The adapter is set now, but show_yesdata switches the panels after a
                            // 500 ms delay. The shimmer is stopped and hidden right away.
                            show_yesdata();
                            setup_Adapter();

                            mShimmerViewContainer.stopShimmer();
                            mShimmerViewContainer.setVisibility(View.GONE);



                        } else {
                            show_nodata();

                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }

                } else {


                    // Every unsuccessful status, 401 included, ends on the error panel with a try
                    // again button. Example: a 500 reply shows "Error Code: 500".
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());

                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }


                }


            }


            // Logs before the tab check, so dropped failures still appear in the log. An
            // UnknownHostException message starts with "Unable to resolve host", which leads to
            // the no-connection panel whose button opens wireless settings. Any other failure
            // shows its message with try again. getMessage may be null, hence the check before
            // startsWith.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (tabLayout.getSelectedTabPosition() != 0) return;
                if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));

                }
            }


        });

    }



    /**
     * Builds the client and Retrofit instance the same way as hitapi_ReferalHistory, but sends
     * only the user id. Replies are accepted only while tab 1 is selected.
     */
    public void hitapi_getReferalbonus() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(6, TimeUnit.MINUTES)
                .writeTimeout(6, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.zalririo.water.purifier.ro.alkanir.alka.nir.YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build();

        AddOrderInfoActivity.Service myInterface = retrofit.create(AddOrderInfoActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userid = sharedPreferences.getString("user_id", null);
        final Call<ResponseBody> call = myInterface.getReferalbonus(userid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply that comes after the user moved back to the history tab is not shown there.
                if (tabLayout.getSelectedTabPosition() != 1) return;

                if (response.isSuccessful()) {
                    try {
                        String myJSON = response.body().string();
                        JSONObject mainobj = new JSONObject(myJSON);

                        JSONArray jsonArray = mainobj.getJSONArray("response");
                        JSONObject json_back = jsonArray
                                .optJSONObject(0);
                        // A missing or JSON null "data" goes to the no-record panel here, where
                        // the history parser would throw and show the error panel.
                        if (!json_back.isNull("data")) {

                        JSONArray myarray = json_back.optJSONArray("data");
                        if (myarray.length() > 0) {
                            referralProducts_modelArrayList.clear();
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject productJson = myarray
                                        .optJSONObject(i);
                                // Every field below goes through the same isNull check, so the
                                // adapter never receives a null or the text "null". M_POINT falls
                                // back to "0" and the rest to "".
                                ReferralProducts_Model product = new ReferralProducts_Model();

                                if (productJson.isNull("user_id")) {
                                    product.setUser_id("");
                                } else {
                                    product.setUser_id(productJson.optString("user_id"));
                                }

                                if (productJson.isNull("user_email")) {
                                    product.setUser_email("");
                                } else {
                                    product.setUser_email(productJson.optString("user_email"));
                                }

                                if (productJson.isNull("user_name")) {
                                    product.setUser_name("");
                                } else {
                                    product.setUser_name(productJson.optString("user_name"));
                                }


                                if (productJson.isNull("phone")) {
                                    product.setPhone("");
                                } else {
                                    product.setPhone(productJson.optString("phone"));
                                }

                                // "BonousAmount" is the key as spelled in the reply; renaming it
                                // here would always give "".
                                if (productJson.isNull("BonousAmount")) {
                                    product.setBonousAmount("");
                                } else {
                                    product.setBonousAmount(productJson.optString("BonousAmount"));
                                }

                                if (productJson.isNull("total_quantity")) {
                                    product.setTotal_quantity("");
                                } else {
                                    product.setTotal_quantity(productJson.optString("total_quantity"));
                                }

                                if (productJson.isNull("PurchaseDate")) {
                                    product.setPurchaseDate("");
                                } else {
                                    product.setPurchaseDate(productJson.optString("PurchaseDate"));
                                }

                                if (productJson.isNull("IsActive")) {
                                    product.setIsActive("");
                                } else {
                                    product.setIsActive(productJson.optString("IsActive"));
                                }
                                if (productJson.isNull("IsPaid")) {
                                    product.setIsPaid("");
                                } else {
                                    product.setIsPaid(productJson.optString("IsPaid"));
                                }
                                if (productJson.isNull("IsRedeemed")) {
                                    product.setIsRedeemed("");
                                } else {
                                    product.setIsRedeemed(productJson.optString("IsRedeemed"));
                                }


                                if (productJson.isNull("productname")) {
                                    product.setProductname("");
                                } else {
                                    product.setProductname(productJson.optString("productname"));
                                }


                                if (productJson.isNull("individual_status")) {
                                    product.setindividual_status("");
                                } else {
                                    product.setindividual_status(productJson.optString("individual_status"));
                                }


                                if (productJson.isNull("M_POINT")) {
                                    product.setM_POINT("0");
                                } else {
                                    product.setM_POINT(productJson.optString("M_POINT"));
                                }


                                referralProducts_modelArrayList.add(product);


                            }
                            // Sets an adapter without a row callback, unlike the history list, so
                            // bonus rows never call getApply_Setting.
                            show_yesdata();
                            setup_Adapter_products();

                            mShimmerViewContainer.stopShimmer();
                            mShimmerViewContainer.setVisibility(View.GONE);



                        } else {
                            show_nodata();

                        }

                        }
                        else {
                            show_nodata();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }

                } else {


                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());

                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }


                }


            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (tabLayout.getSelectedTabPosition() != 1) return;
                if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));

                }
            }


        });

    }








    /**
     * title_progress is not shown anywhere; only the panel visibility changes.
     */
    public void show_progress(String title_progress) {
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);

    }


    /**
     * new Handler() with no argument binds to the calling thread's looper, the main thread here.
     * The result panel appears 500 ms after the call.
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
     * Posts the no-record panel after 200 ms, through init_error with an empty button title, so no
     * button is shown.
     */
    public void show_nodata() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init_error("No Record Found", "We can't find anything right now.\n You can try back later", "");
            }
        }, 200);

    }



    /**
     * Sets a linear layout manager, then replaces it with a one-column GridLayoutManager, which
     * also lays out one vertical list. The adapter gets the static list itself and this activity
     * as its Apply_Setting, so row actions come back through getApply_Setting. A new adapter is
     * made on each successful reply.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void setup_Adapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);


        @SuppressLint("WrongConstant") RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        @SuppressLint("WrongConstant") RecyclerView.LayoutManager mManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.Adapter adapter = new MyReferralAdapter(getApplicationContext(), myReferral_modelArrayList,this);



        recyclerView.setAdapter(adapter);
    }

    /**
     * Same setup as setup_Adapter, for the bonus list; ReferredProductsAdapter gets the static
     * bonus list but no callback.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void setup_Adapter_products() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);


        @SuppressLint("WrongConstant") RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        @SuppressLint("WrongConstant") RecyclerView.LayoutManager mManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);


        recyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.Adapter adapter = new ReferredProductsAdapter(getApplicationContext(), referralProducts_modelArrayList);

        recyclerView.setAdapter(adapter);
    }

}
