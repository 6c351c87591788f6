/*
 * Shows the signed-in user's saved bank accounts. Each onResume binds the views, posts the stored
 * user_id to the fetchBankdetail endpoint and fills the shared static list that MyBanksAdapter
 * renders. Three panels (progress, results, and no-result/error) are switched by show_progress,
 * show_yesdata and init_error, and the error panel's button picks its action by comparing its
 * title with string resources. A second endpoint, SetAddressPrimary, sends the address_id last
 * reported through getApply_Setting and uses pop-up dialogs instead of panels. On success it
 * fetches the list again.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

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
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class BankAccountsActivity extends AppCompatActivity implements MyBanksAdapter.Apply_Setting {
    //static variables
    public static ArrayList<MyBanks_Model> mybanks_modelArrayList = new ArrayList<MyBanks_Model>();    //dynamically change banks detail list//
    /**
     * Set in getExtras from the "selection_view" intent extra, or to the text "null" when the
     * extra is absent.
     */
    public static String selection_view = "";
    public static String image_base_path = "";
    SharedPreferences sharedPreferences;
    private ShimmerFrameLayout mShimmerViewContainer;
    Dialog dialog_progress, dialog_success, dialog_error;
    RecyclerView recyclerView;
    LinearLayout ll_progress, ll_yes_result, ll_noresult, ll_newaddress;
    TextView tv_error, tv_error_Desc, tv_btn;
    /**
     * Last address id received through getApply_Setting; hitapi_SetAddressPrimary sends it as
     * address_id, and it stays empty until that callback runs.
     */
    String address_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_accounts);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // Only the intent extra is read here; view binding and the fetch run in onResume so they
        // repeat every time the screen comes back.
        getExtras();
    }

    @Override
    protected void onResume() {
        // Restarted here because onPause stops it; inits() then reloads the list, so it is fetched
        // again after returning from any screen opened here, such as AddBankDetailsActivity.
        mShimmerViewContainer.startShimmer();
        // Must run before onClicks, which sets a listener on ll_newaddress that inits binds.
        inits();
        get_Extras();
        onClicks();
        super.onResume();
    }

    private void onClicks() {
        ll_newaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddBankDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void inits() {
        ll_newaddress = findViewById(R.id.ll_newaddress);
        //data variable settings//
        init_data_utils();
        // Runs after init_data_utils because show_progress and the request callbacks use the
        // panels bound there.
        hitapi_fetchBankdetail();//get bank details from server and update on page//
    }

    public void init_data_utils() {
        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc = findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);
        recyclerView = findViewById(R.id.recyclerView);
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);
    }

    /**
     * Both goBack and goback take a View so they fit a click-handler signature, and both just
     * delegate to onBackPressed.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    public void addnew_bank(View view)
    {
        Intent intent = new Intent(getApplicationContext(), AddBankDetailsActivity.class);
        startActivity(intent);
    }

    public void goback(View v){
        onBackPressed();
    }

    /**
     * Turns the no-result panel into an error screen; btn_title both labels the button and selects
     * what a tap on it does.
     */
    public void init_error(String title, String description, final String btn_title) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);

        tv_error.setText(title);
        // The visibility set here is overwritten by the btn_title check below, so only btn_title
        // decides whether the button shows; an empty description leaves tv_error_Desc with its
        // previous text.
        if (description.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(description);
        }
        // Example: show_nodata passes "" so the button is hidden, while the fetch error paths pass
        // the try-again string so it is shown.
        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Actions are matched by text equality with string resources, so a title equal to
                // none of the three does nothing when tapped.
                if (btn_title.equals(getString(R.string.error_tryagain))) {
                    hitapi_fetchBankdetail();
                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_title.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }
            }
        });
    }

    private void getExtras() {
        //get Intents Data//
        if (getIntent().hasExtra("selection_view")) {
            selection_view = getIntent().getExtras().getString("selection_view");
            if (selection_view.equals("1")) {
            }
        } else {
            // Stores the literal text "null" rather than a null reference, so later equals calls
            // on selection_view cannot throw.
            selection_view = "null";
        }
        Log.i("selection_view: ", "" + selection_view);
    }

    public void get_Extras() {
    }

    //api call to get bank details//  //start of //   hitapi_fetchBankdetail//
    public void hitapi_fetchBankdetail() {
        // Switches to the progress panel before the request; the callbacks below replace it with
        // the results or the error panel.
        show_progress("Please Wait..");
        // A new Retrofit instance and Service proxy are built on every call from the base URL
        // returned by YoutubeConfig.getapiurl(); no converter is added, so the body is read as a
        // raw ResponseBody.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl());
        Retrofit retrofit = builder.build();
        BankAccountsActivity.Service service = retrofit.create(BankAccountsActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Null when no user_id has been stored; the value is sent as the MemberID form field.
        String userid = sharedPreferences.getString("user_id", null);
        Call<ResponseBody> request = service.fetchBankdetail(userid);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, so the view changes inside them are
        // allowed.
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Expected shape: {"response":[{"data":[bank objects]}]}. A missing
                        // "response" makes getJSONArray throw; an empty "response" array or a
                        // first item without "data" makes an opt call return null and the next
                        // dereference throw. Each case ends in the catch block below.
                        String webresponse = response.body().string();
                        JSONObject jobresponse = new JSONObject(webresponse);
                        JSONArray jsonArray = jobresponse.getJSONArray("response");
                        JSONObject jobResult = jsonArray.optJSONObject(0);
                        JSONArray responseArray = jobResult.optJSONArray("data");

                        if (responseArray.length() > 0) {
                            // The shared list is cleared only here, after at least one bank
                            // arrived, and is then rebuilt from scratch.
                            mybanks_modelArrayList.clear();
                            // The add-new row is hidden whenever accounts exist and shown for an
                            // empty data array.
                            ll_newaddress.setVisibility(View.GONE);
                            for (int i = 0; i < responseArray.length(); i++) {
                                JSONObject jobBank = responseArray.optJSONObject(i);
                                {
                                    MyBanks_Model mybanksModel = new MyBanks_Model();
                                    mybanksModel.setId("" + jobBank.optString("id"));
                                    // isNull is true for a missing key or a JSON null; checking it
                                    // first stores "" instead of the text "null" that optString
                                    // returns for a JSON null.
                                    if(jobBank.isNull("pan_number")) {
                                        mybanksModel.setPan_number("");
                                    }
                                    else
                                    {
                                        mybanksModel.setPan_number("" + jobBank.optString("pan_number"));
                                    }
                                    if(jobBank.isNull("fullName")) {
                                        mybanksModel.setFullName("");
                                    }
                                    else
                                    {
                                        mybanksModel.setFullName("" + jobBank.optString("fullName"));
                                    }
                                    if(jobBank.isNull("bank_name")) {
                                        mybanksModel.setBank_name("");
                                    }
                                    else
                                    {
                                        mybanksModel.setBank_name("" + jobBank.optString("bank_name"));
                                    }
                                    if(jobBank.isNull("acconut_number")) {
                                        mybanksModel.setAccount_number("");
                                    }
                                    else
                                    {
                                        mybanksModel.setAccount_number("" + jobBank.optString("acconut_number"));
                                    }
                                    if(jobBank.isNull("ifsc_code")) {
                                        mybanksModel.setIfsc_code("");
                                    }
                                    else
                                    {
                                        mybanksModel.setIfsc_code("" + jobBank.optString("ifsc_code"));
                                    }
                                    if(jobBank.isNull("Branch_address")) {
                                        mybanksModel.setBranch_address("");
                                    }
                                    else
                                    {
                                        mybanksModel.setBranch_address("" + jobBank.optString("Branch_address"));
                                    }
                                    // IsActive has no null check; a missing key gives "" from
                                    // optString.
                                    mybanksModel.setIsActive("" + jobBank.optString("IsActive"));
                                    mybanks_modelArrayList.add(mybanksModel);
                                }
                            }
                            // The shimmer placeholder is stopped and removed before the real list
                            // is revealed.
                            mShimmerViewContainer.stopShimmer();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            // show_yesdata flips the panels after a 500 ms delay while
                            // setup_Adapter attaches the adapter immediately, so the list is
                            // already filled when it becomes visible.
                            show_yesdata();
                            setup_Adapter();
                        } else {
                            ll_newaddress.setVisibility(View.VISIBLE);
                            // show_nodata brings up the error panel after 200 ms, with no action
                            // button.
                            show_nodata();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        // The exception message is shown to the user, and the button retries this
                        // same fetch.
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                    }
                } else {
                    // Both branches act alike: any non-2xx code is shown with its number and a
                    // try-again button.
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Below, String.valueOf turns a null message into the text "null", so the
                // startsWith check cannot throw.
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // DNS failures are reported as no connection and offer the wireless settings
                // screen.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    init_error("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }   //end of //fetchBankdetail//

    //api interfaces//
    public interface Service {
        /**
         * Form-encoded POST to fetchBankdetail with the single field MemberID; the path resolves
         * against the base URL given to the builder.
         */
        @FormUrlEncoded
        @POST("fetchBankdetail")
        Call<ResponseBody> fetchBankdetail(@Field("MemberID") String MemberID);

        /**
         * Form-encoded POST to SetAddressPrimary sending customer_id and address_id, with a fixed
         * Authkey header on this request only.
         */
        @FormUrlEncoded
        @Headers({"Authkey:" + "YOUR_AUTH_KEY"})
        @POST("SetAddressPrimary")
        Call<ResponseBody> SetAddressPrimary(@Field("customer_id") String customer_id, @Field("address_id") String address_id);
    }

    /**
     * Builds a new non-cancelable dialog on each call, so only its button closes it; the
     * transparent window background lets the layout's own shape show.
     */
    public void show_success_dialog(String title, String desc) {
        dialog_success = new Dialog(BankAccountsActivity.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button tv_succs_gotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);
        tv_succs_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_success_dialog();
            }
        });
    }


    /**
     * Works on the dialog last created by show_success_dialog, so it must follow that call.
     */
    public void hide_success_dialog() {
        dialog_success.hide();
        dialog_success.dismiss();
    }

    /**
     * Must only run after show_progress_dialog has assigned dialog_progress;
     * hitapi_SetAddressPrimary calls it on each of its callback paths before showing another
     * dialog.
     */
    public void hide_progress_dialog() {
        dialog_progress.hide();
        dialog_progress.dismiss();
    }

    /**
     * Works on the dialog last created by show_error_dialog, so it must follow that call.
     */
    public void hide_error_dialog() {
        dialog_error.hide();
        dialog_error.dismiss();
    }

    public void show_progress_dialog(String message) {
        dialog_progress = new Dialog(BankAccountsActivity.this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        TextView tv_loading = dialog_progress.findViewById(R.id.tv_loading);
        tv_loading.setText(message);
    }

    /**
     * Pop-up counterpart of init_error for the SetAddressPrimary flow: cancelable, full width, and
     * its try-again action sends SetAddressPrimary again instead of the fetch.
     */
    public void show_error_dialog(String title, String description, final String btn_title) {
        dialog_error = new Dialog(BankAccountsActivity.this);
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);
        TextView tv_error = dialog_error.findViewById(R.id.tv_error);
        TextView tv_error_Desc = dialog_error.findViewById(R.id.tv_error_Desc);
        TextView tv_btn = dialog_error.findViewById(R.id.tv_btn);
        tv_error.setText(title);
        // An empty description hides the description view and an empty btn_title hides the button,
        // as happens for the server-reported failures below.
        if (description.equals("")) {
            tv_error_Desc.setVisibility(View.GONE);
        } else {
            tv_error_Desc.setText(description);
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
                // Closed before the action runs, so a retry's new progress dialog does not open on
                // top of this one.
                hide_error_dialog();
                if (btn_title.equals(getString(R.string.error_tryagain))) {
                    hitapi_SetAddressPrimary();
                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_title.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }
            }
        });

    }


    /**
     * Only toggles panels: progress shown, results and no-result hidden.
     */
    public void show_progress(String message) {
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }


    public void show_yesdata() {
        // Handler() binds to the calling thread's looper, here the main thread from the Retrofit
        // callback; the panels switch 500 ms later.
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
                // An empty btn_title hides the action button, so this screen offers no retry.
                init_error("No Record Found", "We can't find anything right now.\n You can try back later", "");
            }
        }, 200);
    }

    //send back data setting//
    @Override
    public void getApply_Setting(String selectedid, String address_id) {
        // Called by MyBanksAdapter through Apply_Setting; stores address_id for
        // hitapi_SetAddressPrimary and then leaves the screen via onBackPressed.
        this.address_id = address_id;
        onBackPressed();
    }

    //RecyclerView Adapter//
    private void setup_Adapter() {
        // The layout manager is set twice; the last one, a one-span GridLayoutManager, lays items
        // out as a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.LayoutManager mLayoutManagerLinear = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter gets the shared static list and this activity as its Apply_Setting callback.
        recyclerView.setAdapter(new MyBanksAdapter(getApplicationContext(), mybanks_modelArrayList, this));
    }


    //set details and hit server//
    public void hitapi_SetAddressPrimary() {
        // Unlike the fetch, progress here is a modal dialog, which hide_progress_dialog closes on
        // each callback path.
        show_progress_dialog("Please Wait..");
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl());
        Retrofit retrofit = builder.build();
        BankAccountsActivity.Service service = retrofit.create(BankAccountsActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String customer_id = sharedPreferences.getString("user_id", null);
        String user_name = sharedPreferences.getString("user_name", null);
        String phone = sharedPreferences.getString("phone", null);
        // customer_id is the stored user_id (null if unset), and address_id is the value from the
        // last getApply_Setting call.
        Call<ResponseBody> request = service.SetAddressPrimary(customer_id, address_id);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hide_progress_dialog();
                    try {
                        String webresponse = response.body().string();
                        JSONObject jobresponse = new JSONObject(webresponse);
                        Log.i("Resp success: ", "" + jobresponse);
                        // Expected body: {"success":..., "message" or "error_message":...}.
                        // getString turns a JSON boolean true into "true", so both true and "true"
                        // pass the check below.
                        if (jobresponse.has("success")) {
                            String success = jobresponse.getString("success");
                            String resp = "";
                            // "message" takes priority over "error_message"; with neither, resp
                            // stays "" and the dialog title is blank.
                            if (jobresponse.has("message")) {
                                resp = jobresponse.getString("message");
                            } else {
                                if (jobresponse.has("error_message")) {
                                    resp = jobresponse.getString("error_message");
                                }
                            }
                            if (success.equals("true")) {
                                // On success the list is fetched again so the change shows on the
                                // page behind the dialog.
                                show_success_dialog(resp, "");
                                hitapi_fetchBankdetail();
                            } else {
                                // With no button text the error dialog shows no button and closes
                                // only by being cancelled.
                                show_error_dialog(resp, "", "");
                            }
                        } else {
                            String message = "";
                            if (jobresponse.has("message")) {
                                message = jobresponse.getString("message");
                            } else {
                                if (jobresponse.has("error_message")) {
                                    message = jobresponse.getString("error_message");
                                }
                            }
                            show_error_dialog(message, "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        // The try-again button here sends this same request again through
                        // show_error_dialog.
                        show_error_dialog("An unexpected error has occured.", "Error: " + e.getMessage() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                    }
                } else {
                    if (response.code() == 401) {
                        hide_progress_dialog();
                        Log.i("Resp Exc: ", "" + response.code());
                        show_error_dialog("An unexpected error has occured.", "Error Code: " + response.code() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                    } else {
                        hide_progress_dialog();
                        Log.i("Resp Exc: ", "" + response.code());
                        show_error_dialog("An unexpected error has occured.", "Error Code: " + response.code() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_dialog();
                // String.valueOf keeps a null message from breaking the startsWith check.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                } else {
                    show_error_dialog("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\n" + "Please Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Paired with startShimmer in onResume, so the animation stops while the screen is paused.
        mShimmerViewContainer.stopShimmer();
        super.onPause();
    }
}
