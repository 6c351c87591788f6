/*
 * Lists the signed-in user's saved addresses, fetched by a form-encoded POST, in a RecyclerView
 * through AddressAdapter, and lets a row pick an address id before leaving the screen. Every
 * onResume binds the views again and refetches, so the list is current after coming back from
 * addaddress. The screen switches between three panels (progress, results, and no-result/error)
 * using show_progress, show_yesdata and init_error. The SetAddressPrimary request reports through
 * separate pop-up dialogs instead. address_modelArrayList and selection_view are public static, so
 * any class can reach them and they outlive this activity instance.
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
 * Implements AddressAdapter.Apply_Setting so the adapter built in setup_Adapter can report a
 * chosen row back through getApply_Setting.
 */
public class myaddress extends AppCompatActivity implements AddressAdapter.Apply_Setting {

    RecyclerView recyclerView;
    LinearLayout ll_newaddress;
    /**
     * Filled from the useraddress response and handed to AddressAdapter as the same list object. A
     * non-empty data array clears and refills it. An empty data array leaves it untouched.
     */
    public static ArrayList<AddressModal> address_modelArrayList = new ArrayList<>();
    String cartid;

    /**
     * Each show_* method builds a new Dialog and stores it here, and each hide_* acts on whatever
     * is stored. A hide call therefore needs a matching earlier show, or it hits null.
     */
    Dialog dialog_error,dialog_progress,dialog_success;
    LinearLayout ll_progress, ll_yes_result, ll_noresult;
    TextView tv_loading, tv_error, tv_error_Desc, tv_btn;
    SharedPreferences sharedPreferences;
    public static String image_base_path = "";

    /**
     * Holds the "selection_view" extra, or the literal text "null" when the extra is absent.
     */
    public static String selection_view = "";


    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Set by getApply_Setting and sent as the address_id field by hitapi_SetAddressPrimary. It
     * stays empty until a row is chosen.
     */
    String address_id="";

    /**
     * Only reads the launch extras. Binding views and fetching happen in onResume, so they run
     * again each time the activity returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddress);
        getExtras();
    }

    /**
     * Opens the addaddress screen, the same target as the ll_newaddress listener set in onClicks.
     */
    public void addnew_bank(View view) {
        Intent intent=new Intent(getApplicationContext(),addaddress.class);
        startActivity(intent);
    }
    /**
     * Falling back to the string "null" instead of leaving a null reference lets later code call
     * equals on selection_view without a null check when the extra is missing.
     */
    private void getExtras() {
        if (getIntent().hasExtra("selection_view")){
            selection_view=getIntent().getExtras().getString("selection_view");
            if (selection_view.equals("1")){

            }
        }
        else {
            selection_view="null";
        }
        Log.i("selection_view: ",""+selection_view);
    }
    /**
     * Order matters: inits assigns ll_newaddress, which onClicks then uses. Calling onClicks first
     * would throw a NullPointerException.
     */
    @Override
    protected void onResume() {
        inits();
        get_Extras();
        onClicks();
        super.onResume();
    }

    private void onClicks() {
        ll_newaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), addaddress.class);
                startActivity(intent);
            }
        });
    }

    /**
     * init_data_utils must run before hitapi_GetMyAddresses, because the fetch first calls
     * show_progress, which writes to tv_loading and ll_progress.
     */
    private void inits() {
        ll_newaddress=findViewById(R.id.ll_newaddress);
        init_data_utils();
        hitapi_GetMyAddresses();
    }

    public void init_data_utils() {
        tv_loading=findViewById(R.id.tv_loading);
        tv_error=findViewById(R.id.tv_error);
        tv_error_Desc=findViewById(R.id.tv_error_Desc);
        tv_btn=findViewById(R.id.tv_btn);
        recyclerView=findViewById(R.id.recyclerView);
        ll_progress=findViewById(R.id.ll_progress);
        ll_noresult=findViewById(R.id.ll_noresult);
        ll_yes_result=findViewById(R.id.ll_yes_result);

    }
    /**
     * Shows the error panel inside the activity layout, not a dialog. The button action is chosen
     * by comparing btn with string resources: try-again refetches the list, no-internet opens
     * wireless settings, and got-it goes back. Any other text makes the button do nothing.
     * Example: show_nodata passes an empty title and btn with a non-empty desc, so the description
     * is set and the button ends up hidden by the second check.
     */
    public void init_error(String title,String desc,String btn) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(title);
        if (desc.equals("")){
            tv_btn.setVisibility(View.GONE);
        }else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(desc);
        }
        if (btn.equals("")){
            tv_btn.setVisibility(View.GONE);
        }else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn);
        }
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn.equals(getString(R.string.error_tryagain))){
                    hitapi_GetMyAddresses();
                }else if (btn.equals(getString(R.string.error_nointernet))){
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }else if (btn.equals(getString(R.string.error_gotit))){
                    onBackPressed();
                }
            }
        });
    }

    /**
     * AddressAdapter calls this when a row is chosen. It keeps only the id, ignores status, and
     * closes the screen.
     */
    @Override
    public void getApply_Setting(String status, String address_id) {
        this.address_id=address_id;
        onBackPressed();
    }

    /**
     * Hides and then dismisses the most recent success dialog. show_success_dialog must have run
     * first.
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
     * Creates a new, non-cancelable loader dialog on every call, so the user cannot close it by
     * tapping. Only hide_progress_dialog removes it, and both callbacks of
     * hitapi_SetAddressPrimary call that before showing a result.
     */
    public void show_progress_dialog(String txt) {
        dialog_progress = new Dialog(this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //this line is to make rounded corners on dialog
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        TextView progress_txt = dialog_progress.findViewById(R.id.tv_loading);
        progress_txt.setText(txt);
    }

    /**
     * status becomes the dialog title and desc its body. The button only closes the dialog.
     */
    public void show_success_dialog(String status, String desc) {
        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //this line is to make rounded corners on dialog
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);

        tv_dial_succstitle.setText(status);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_success_dialog();
            }
        });
    }

    /**
     * Dialog counterpart of init_error, used for the set-primary request. The try-again action
     * retries hitapi_SetAddressPrimary, not the list fetch. The dialog closes itself before
     * running the chosen action.
     */
    public void show_error_dialog(String title, String desc, String btn) {
        dialog_error = new Dialog(this);
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //this line is to make rounded corners on alert dialog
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
        if (btn.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn);
        }
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_error_dialog();
                if (btn.equals(getString(R.string.error_tryagain))) {
                    hitapi_SetAddressPrimary();
                } else if (btn.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn.equals(getString(R.string.error_gotit))) {
                    onBackPressed();
                }
            }
        });
    }
    /**
     * Builds a Retrofit client with no converter, so the reply comes back as a raw ResponseBody.
     * The call goes through the interface declared in BankAccountsActivity. user_id comes from
     * default SharedPreferences and is null if never stored. It is posted as customer_id together
     * with the selected address_id.
     */
    public void hitapi_SetAddressPrimary() {
        show_progress_dialog("Please Wait..");
        BankAccountsActivity.Service service = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build()
                .create(BankAccountsActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = sharedPreferences.getString("user_id",
                null);
        String user_name = sharedPreferences.getString("user_name",
                null);
        String phone = sharedPreferences.getString("phone",
                null);
        Call<ResponseBody> call = service.SetAddressPrimary(user_id,address_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For a 2xx reply, the progress dialog is closed before parsing so that every
                // branch below can open its own dialog.
                if (response.isSuccessful()) {
                    hide_progress_dialog();
                    try {
                        String responce = response.body().string();
                        JSONObject jsonObject = new JSONObject(responce);
                        Log.i("Resp success: ", ""+jsonObject);
                        String message = "", success = "";
                        // The "success" value is read with getString, which turns a JSON boolean
                        // true into "true" as well. Example: {"success":true,"message":"Done"}
                        // shows a success dialog titled "Done" and reloads the list.
                        // {"success":"false","error_message":"X"} shows an error dialog titled "X"
                        // with no button.
                        if (jsonObject.has("success")) {
                                success = jsonObject.getString("success");
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else if (jsonObject.has("error_message")) {
                                message = jsonObject.getString("error_message");
                            }
                            if (success.equals("true")) {
                                show_success_dialog(message,"");
                                // Refetches so the list reflects the new primary address. The
                                // success dialog stays open over the progress panel that this
                                // refetch shows.
                                hitapi_GetMyAddresses();
                            }else {
                                show_error_dialog(message, "", "");
                            }
                        }else {
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else if (jsonObject.has("error_message")) {
                                message = jsonObject.getString("error_message");
                            }
                            show_error_dialog(message, "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", ""+e.getMessage());
                        show_error_dialog("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }else if (response.code()==401){
                    hide_progress_dialog();
                    Log.i("Resp Exc: ", ""+response.code());
                    show_error_dialog("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                }else {
                    hide_progress_dialog();
                    Log.i("Resp Exc: ", ""+response.code());
                    show_error_dialog("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", ""+t.getMessage());
                hide_progress_dialog();
                if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host")){
                    show_error_dialog("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                }else {
                    show_error_dialog("An unexpected error has occured.", "Error Failure: \nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }


    public void goback(View view) {
        onBackPressed();
    }

    /**
     * Shows the inline progress panel, then posts the stored user_id and cart.cartdata as
     * cartstring. The outcome is reported through the in-layout panels, not dialogs.
     */
    public void hitapi_GetMyAddresses() {
        show_progress("Please Wait..");
        myaddress.Service service = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build()
                .create(myaddress.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = sharedPreferences.getString("user_id",
                null);

        Call<ResponseBody> call = service.useraddress(user_id, cart.cartdata);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responce = response.body().string();
                        JSONObject jsonObject = new JSONObject(responce);
                        // Expects {"response":[{"data":[...]}]}. A missing "response" key, an
                        // empty response array, or a missing "data" key each throws here or at
                        // length(). The catch below turns that into the error panel.
                        JSONArray jsonArray = jsonObject.getJSONArray("response").optJSONObject(0).optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            address_modelArrayList.clear();
                            JSONObject object;
                            AddressModal address_model;
                            // Every field except id goes through the same rule: a JSON null or an
                            // absent key becomes "", and anything else is taken with optString.
                            // Example: {"firstname":null,"city":"X"} gives firstname "" and city
                            // "X".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                object = jsonArray.optJSONObject(i);
                                address_model = new AddressModal();
                                address_model.setId(object.optString("id"));
                                if (object.isNull("customerid")){
                                    address_model.setcustomerid("");
                                }else {
                                    address_model.setcustomerid(object.optString("customerid"));
                                }
                                if (object.isNull("firstname")){
                                    address_model.setfirstname("");
                                }else {
                                    address_model.setfirstname(object.optString("firstname"));
                                }
                                if (object.isNull("lastname")){
                                    address_model.setlastname("");
                                }else {
                                    address_model.setlastname(object.optString("lastname"));
                                }
                                if (object.isNull("emailid")){
                                    address_model.setemailid("");
                                }else {
                                    address_model.setemailid(object.optString("emailid"));
                                }
                                if (object.isNull("mobileno")){
                                    address_model.setmobileno("");
                                }else {
                                    address_model.setmobileno(object.optString("mobileno"));
                                }
                                if (object.isNull("address1")){
                                    address_model.setaddress1("");
                                }else {
                                    address_model.setaddress1(object.optString("address1"));
                                }
                                if (object.isNull("country")){
                                    address_model.setcountry("");
                                }else {
                                    address_model.setcountry(object.optString("country"));
                                }
                                if (object.isNull("address2")){
                                    address_model.setaddress2("");
                                }else {
                                    address_model.setaddress2(object.optString("address2"));
                                }
                                if (object.isNull("city")){
                                    address_model.setcity("");
                                }else {
                                    address_model.setcity(object.optString("city"));
                                }
                                if (object.isNull("district")){
                                    address_model.setdistrict("");
                                }else {
                                    address_model.setdistrict(object.optString("district"));
                                }
                                if (object.isNull("pincode")){
                                    address_model.setpincode("");
                                }else {
                                    address_model.setpincode(object.optString("pincode"));
                                }
                                if (object.isNull("STATENAME")){
                                    address_model.setSTATENAME("");
                                }else {
                                    address_model.setSTATENAME(object.optString("STATENAME"));
                                }
                                address_modelArrayList.add(address_model);
                            }
                            // The adapter is attached right away, but the results panel only
                            // appears after show_yesdata's 500 ms delay.
                            show_yesdata();
                            setup_Adapter();
                        } else {
                            // A present but empty data array shows the "nothing found" panel, and
                            // the previous list contents are kept.
                            show_nodata();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", ""+e.getMessage());
                        init_error("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", ""+response.code());
                    init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                } else {
                    Log.i("Resp Exc: ", ""+response.code());
                    init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", ""+t.getMessage());
                if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                }else {
                    init_error("An unexpected error has occured.", "Error Failure: \nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }

    /**
     * Paths are relative to the base URL from YoutubeConfig.getapiurl(). Both calls send form
     * fields and return the raw body.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("useraddress")
        Call<ResponseBody> useraddress(@Field("user_id") String user_id,
                                       @Field("cartstring") String cartstring
        );

        @FormUrlEncoded
        @Headers("Authkey:YOUR_AUTH_KEY")
        @POST("SetAddressPrimary")
        Call<ResponseBody> SetAddressPrimary(@Field("customer_id") String customer_id,
                                             @Field("address_id") String address_id
        );
    }

    /**
     * Shows only the progress panel with the given text and hides the other two.
     */
    public void show_progress(String txt) {
        tv_loading.setText(txt);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * new Handler() binds to the calling thread's looper. This is the main thread here, because
     * Retrofit's Android callbacks run there, so the delayed panel switch can touch views.
     */
    public void show_yesdata() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * After 200 ms, shows the error panel with only a description: the title is empty and the
     * button is hidden.
     */
    public void show_nodata() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                init_error("", "We can't find anything right now.\n You can try back later","");
            }
        }, 200);
    }


    public void get_Extras() {
    }


    /**
     * The second setLayoutManager call replaces the first. The list ends up in a one-column
     * GridLayoutManager. Each call builds a new adapter over the shared static list and passes
     * this activity as the selection callback.
     */
    private void setup_Adapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager verticalLayoutmanager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        AddressAdapter adapter = new AddressAdapter(getApplicationContext(), address_modelArrayList,this);
        recyclerView.setAdapter(adapter);
    }
}
