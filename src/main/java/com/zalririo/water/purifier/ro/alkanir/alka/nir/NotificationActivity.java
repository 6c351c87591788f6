/*
 * Fetches the signed-in user's notifications from a form-encoded POST endpoint and shows them in a
 * list, switching among a progress panel, a results panel and a no-result panel. Each onResume
 * binds the views, then starts the fetch; the fetch depends on those bindings because
 * show_progress and init_error touch the panels straight away. The JSON reply is copied into four
 * parallel static lists, the results panel is revealed after a short delay, and a RecyclerView
 * adapter is attached. Fetch errors appear inline through init_error, while a separate address
 * request reports through modal dialogs whose retry button resends that request.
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

/**
 * Screen state lives in fields that onResume rebinds on every visit; the three Dialog fields hold
 * only the most recently created dialog of each kind.
 */
public class NotificationActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView tv_error, tv_error_Desc, tv_btn;
    LinearLayout ll_progress, ll_noresult, ll_yes_result;
    /**
     * Each show_* method builds a fresh Dialog and overwrites its field, so the matching hide_*
     * call can only dismiss the latest one and throws if the show was never called.
     */
    Dialog dialog_progress, dialog_success, dialog_error;
    SharedPreferences sharedPreferences;
    /**
     * Sent as the address_id form field by hitapi_SetAddressPrimary; nothing in this class assigns
     * it, so it stays the empty string.
     */
    String address_id = "";

    /**
     * Parallel lists where index i of each list describes the same notification, filled in reply
     * order by hitapi_Getbulknotification. They are static and the adapter is built from only a
     * context, so they outlive this activity and are shared with any other reader.
     */
    public static ArrayList<String> not_title = new ArrayList<>();
    public static ArrayList<String> not_desc = new ArrayList<>();
    public static ArrayList<String> not_sub_desc = new ArrayList<>();
    public static ArrayList<String> not_sub_date = new ArrayList<>();

    public static String image_base_path = "";
    public static String selection_view = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        noActionbar();
    }

    /**
     * Opens HomeActivity without finishing this screen, unlike onBackPressed, which also finishes
     * it.
     */
    public void goBack(View view) {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));

    }

    @Override
    public void onBackPressed() {
        // Starts HomeActivity first and then lets the default handling finish this activity, so
        // Back always lands on the home screen.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        super.onBackPressed();
    }

    private void noActionbar() {
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not just the first, so coming back from the wireless settings
        // screen rebinds the views and fetches again.
        inits();
        get_Extras();
        super.onResume();
    }

    private void inits() {
        init_data_utils();
        hitapi_Getbulknotification();
    }

    public void get_Extras() {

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
     * Shows the inline error panel with a title, an optional description and an optional action
     * button. Both the button's visibility and what it does depend on btn_title.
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
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button's action is picked by matching its label against string resources.
                // The try-again label refetches, the no-internet label opens wireless settings,
                // the got-it label goes back, and any other label does nothing.
                if (btn_title.equals(getString(R.string.error_tryagain))) {

                    hitapi_Getbulknotification();

                } else if (btn_title.equals(getString(R.string.error_nointernet))) {

                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                } else if (btn_title.equals(getString(R.string.error_gotit))) {

                    onBackPressed();
                }
            }
        });
    }

    /**
     * Both hide and dismiss are called on the current dialog; the same pattern appears in the two
     * methods below.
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

    public void show_progress_dialog(String msg) {
        dialog_progress = new Dialog(this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        // Not cancelable, so the loader stays up until a response or failure callback calls
        // hide_progress_dialog.
        dialog_progress.setCancelable(false);

        TextView tv_loading = dialog_progress.findViewById(R.id.tv_loading);

        tv_loading.setText(msg);
    }

    public void show_success_dialog(String title, String desc) {
        dialog_success = new Dialog(this);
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
                hide_success_dialog();
            }
        });

    }

    /**
     * Modal version of init_error used by the address request. Its try-again button reruns
     * hitapi_SetAddressPrimary, not the notification fetch.
     */
    public void show_error_dialog(String title, String desc, final String btn_title) {
        dialog_error = new Dialog(this);
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog_error.show();
        // Unlike the loader, this dialog can be dismissed with Back or by tapping outside it.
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

        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_error_dialog();
                // The dialog closes before the action runs, so a retry can open its own progress
                // dialog on a clean screen.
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
     * Posts customer_id from the "user_id" preference together with address_id. It reads user_name
     * and phone as well but never sends them.
     */
    public void hitapi_SetAddressPrimary() {

        show_progress_dialog("Please Wait..");

        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        BankAccountsActivity.Service service = retrofit.create(BankAccountsActivity.Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String customer_id = sharedPreferences.getString("user_id", null);
        String user_name = sharedPreferences.getString("user_name", null);
        String phone = sharedPreferences.getString("phone", null);

        service.SetAddressPrimary(customer_id, address_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    String jsonresponse = "";
                    hide_progress_dialog();

                    try {

                        jsonresponse = response.body().string();
                        JSONObject js = new JSONObject(jsonresponse);
                        Log.i("Resp success: ", js + "");

                        // A reply with a "success" key counts as success only when that value is
                        // the string "true". The message comes from "message", or else from
                        // "error_message", or is empty.
                        if (js.has("success")) {
                            String success = js.getString("success");

                            String message = "";
                            if (js.has("message")) {
                                message = js.getString("message");
                            } else if (js.has("error_message")) {
                                message = js.getString("error_message");
                            }

                            // On success it shows a dialog and also reloads the notification list.
                            // For example, {"success":"true","message":"Done"} shows "Done" and
                            // then refetches.
                            if (success.equals("true")) {
                                show_success_dialog(message, "");
                                hitapi_Getbulknotification();
                            } else {
                                show_error_dialog(message, "", "");
                            }

                        } else {
                            String error_message = "";
                            if (js.has("message")) {
                                error_message = js.getString("message");
                            } else if (js.has("error_message")) {
                                error_message = js.getString("error_message");
                            }

                            show_error_dialog(error_message, "", "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", e.getMessage() + "");
                        // Parsing problems such as a missing body or malformed JSON end up here
                        // and offer a retry.
                        show_error_dialog("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));

                    }
                } else {
                    // A 401 gets the same handling as every other non-2xx code: the loader closes
                    // and the error dialog shows the numeric code.
                    if (response.code() == 401) {
                        hide_progress_dialog();
                        Log.i("Resp Exc: ", response.code() + "");
                        show_error_dialog("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));

                    } else {
                        hide_progress_dialog();
                        Log.i("Resp Exc: ", response.code() + "");
                        show_error_dialog("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", t.getMessage() + "");
                hide_progress_dialog();

                // Only a failure whose message starts with "Unable to resolve host" is treated as
                // no connectivity and offers the wireless-settings button; any other failure
                // offers a retry.
                if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host")) {
                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));

                } else {
                    show_error_dialog("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });


    }

    public void goback(View view) {
        onBackPressed();
    }

    /**
     * Fetches notifications for the "user_id" preference, sent as MemberID. Result, empty and
     * error paths each switch the panels, and nothing disables a second call while one is in
     * flight.
     */
    public void hitapi_Getbulknotification() {

        // The message argument is ignored; this only switches the panels to the progress state.
        show_progress("Please Wait..");

        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        Service service = retrofit.create(Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String customer_id = sharedPreferences.getString("user_id", null);

        service.Getbulknotification(customer_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    String jsonresponse = "";

                    try {

                        jsonresponse = response.body().string();

                        JSONObject object = new JSONObject(jsonresponse);
                        // Expects a reply shaped like {"response":[{"data":[...]}]}. If "response"
                        // is missing, if its array is empty, or if the first element has no "data"
                        // array, an exception is thrown and the catch block shows the retry panel.
                        JSONArray response_array = object.getJSONArray("response");
                        JSONObject rootobj = response_array.optJSONObject(0);
                        JSONArray jsondata = rootobj.optJSONArray("data");
                        // An empty data array leaves the lists as they were and shows the
                        // no-result panel instead.
                        if (jsondata.length() > 0) {
                            // Clearing happens only once non-empty data has arrived, so a failed
                            // or empty fetch leaves the lists holding the previous results.
                            not_title.clear();
                            not_desc.clear();
                            not_sub_desc.clear();
                            not_sub_date.clear();
                            // For each entry, a missing field becomes an empty string, which keeps
                            // all four lists the same length. Two entries therefore give each list
                            // exactly two items.
                            for (int i = 0; i < jsondata.length(); i++) {
                                JSONObject jsonobj = jsondata.optJSONObject(i);
                                not_title.add(jsonobj.optString("title"));
                                not_desc.add(jsonobj.optString("description"));
                                not_sub_desc.add(jsonobj.optString("subdescription"));
                                not_sub_date.add(jsonobj.optString("reg_date"));
                            }
                            // show_yesdata only schedules the panel change, so setup_Adapter
                            // attaches the adapter right away and the list becomes visible about
                            // 500 ms later.
                            show_yesdata();
                            setup_Adapter();
                        } else {
                            show_nodata();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", e.getMessage() + "");
                        // The exception message goes into the description, and the try-again label
                        // makes the inline button refetch.
                        init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));

                    }
                } else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", response.code() + "");
                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));

                    } else {
                        Log.i("Resp Exc: ", response.code() + "");
                        init_error("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", t.getMessage() + "");

                // Same host-resolution test as the address request, but the result goes to the
                // inline panel rather than a dialog.
                if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host")) {
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));

                } else {
                    init_error("An unexpected error has occured.", "Error Failure: " + t.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });

    }

    /**
     * Hides both result panels so that only the loader shows while a request is pending.
     */
    public void show_progress(String message) {
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * Posts the panel switch to the main looper after 500 ms instead of applying it at once.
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
     * After 200 ms it reuses init_error with an empty button title, which hides the action button,
     * so the no-result message offers no action.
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
     * Each call installs a new layout manager and a new adapter, so every successful fetch
     * rebuilds the list from the static lists. The single-column GridLayoutManager replaces the
     * LinearLayoutManager set just before it.
     */
    private void setup_Adapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recyclerView.setVisibility(View.VISIBLE);

        // Set Layout to the RecyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        // The adapter takes only the application context, so any rows it shows must come from
        // shared state such as the static lists above.
        recyclerView.setAdapter(new MyNotificationsAdapter(getApplicationContext()));


    }


    /**
     * Retrofit endpoint definitions, resolved against the base URL that both request methods
     * build; each call sends its arguments as form fields.
     */
    public interface Service {

        @POST("SetAddressPrimary")
        @Headers("Authkey:YOUR_AUTH_KEY")
        @FormUrlEncoded
        Call<ResponseBody> SetAddressPrimary(@Field("customer_id") String customer_id, @Field("address_id") String address_id);

        /**
         * Sent without the Authkey header that SetAddressPrimary declares.
         */
        @FormUrlEncoded
        @POST("Getbulknotification")
        retrofit2.Call<ResponseBody> Getbulknotification(@Field("MemberID") String customer_id);


    }

}
