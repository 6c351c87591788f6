/*
 * Fetches a list of plans from the server for the state and operator codes passed in the launching
 * intent (extras circode and operatorcode) and shows them in a RecyclerView. onCreate and every
 * onResume call inits, which binds the views and starts the asynchronous planes request. Its
 * callback hands the plans array to saveProductData, which refills six public static parallel
 * lists and then attaches a fresh BrowseplanAdaptor. Because those lists are static, they outlive
 * this activity and are visible to any code that reads them, and each successful load replaces
 * their contents wholesale. Parse errors in saveProductData surface as a red snackbar, while
 * request and HTTP errors are only logged.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import retrofit2.http.POST;

public class browsplan extends AppCompatActivity {

    public static ArrayList<MyBanks_Model> mybanks_modelArrayList = new ArrayList<>();
    public static String image_base_path = "";
    public static String selection_view = "";
    RecyclerView recyclerView;
    public static String cartdata="";

    /**
     * The six lists are parallel: index i in each describes the same plan, so Amount.get(2) and
     * Validity.get(2) both belong to the third entry of the server's plans array. saveProductData
     * clears all six together and appends to each in the same loop pass, so a load leaves them
     * with equal sizes.
     */
    public static ArrayList<String> Amount= new ArrayList<String>();
    public static ArrayList<String> Type= new ArrayList<String>();
    public static ArrayList<String> Description= new ArrayList<String>();
    public static ArrayList<String> Talktime= new ArrayList<String>();
    public static ArrayList<String> Validity= new ArrayList<String>();
    public static ArrayList<String> LastUpdatedon= new ArrayList<String>();
    /**
     * Reset to false when a refill starts and set to true as soon as one plan has been appended,
     * so if the first element fails to parse it stays false.
     */
    public static boolean products_loaded1 = false;

    public static TextView txtsubtotal;
    public static TextView txtdiscount;
    public static TextView txt_discount ;
    public static TextView txttotal ;
    public static boolean deletestatus = false;
    SharedPreferences sharedPreferences;
    public static boolean cartstatus = false;
    /**
     * Retrofit endpoint declarations, each a form-url-encoded POST whose path is resolved against
     * the base URL given to Retrofit.Builder; in this activity only planes is invoked.
     */
    public interface Service {
        /**
         * Sends the API key, state code and operator id as form fields; the raw ResponseBody is
         * parsed by hand with org.json, since no converter is registered on the Retrofit instance.
         */
        @POST("planes")
        @FormUrlEncoded
        Call<ResponseBody> planes(
                @Field("api_key") String api_key,
                @Field("state_code") String state_code,
                @Field("opid") String opid

        );
        @POST("deletecart")
        @FormUrlEncoded
        Call<ResponseBody> deletecart(
                @Field("cart_id") String cart_id,
                @Field("userid") String userid
        );

        @POST("cartamt")
        @FormUrlEncoded
        Call<ResponseBody> cartamt(
                @Field("userid") String userid

        );
        @POST("")
        @FormUrlEncoded
        Call<okhttp3.Response> cart(
                @Field("userid") String userid,
                @Field("product_id") String product_id
        );
    }
    /**
     * Each show_* method creates a new Dialog in its field and the matching hide_* dismisses
     * whatever that field holds, so a hide_* call must come after its show_*; until then the field
     * is null.
     */
    Dialog dialog_progress,dialog_success,dialog_error;
    LinearLayout ll_newaddress,ll_progress , ll_noresult ,ll_yes_result ,ll_search;
    TextView tv_loading,tv_error,tv_error_Desc,tv_btn,tv_title;
    ImageView img_search;
    private myCartAdapter cartAdapter;
    /**
     * Read from the intent extras circode and operatorcode in onCreate and sent unchanged as the
     * planes form fields.
     */
    String opid ,state_code;
    String address_id = "";
    String product_id = "";

    /**
     * Binds the progress, result and list views that show_progress, Pop_Snackbar and
     * setup_Adapter_products use, so it has to run before any of them.
     */
    public void init_data_utils(){
        tv_loading=findViewById(R.id.tv_loading);
        tv_error=findViewById(R.id.tv_error);
        tv_error_Desc=findViewById(R.id.tv_error_Desc);
        tv_btn=findViewById(R.id.tv_btn);
        recyclerView=findViewById(R.id.recyclerView);
        ll_progress=findViewById(R.id.ll_progress);
        ll_noresult=findViewById(R.id.ll_noresult);
        ll_yes_result=findViewById(R.id.ll_yes_result);
    }
    public void hide_success_dialog(){
        dialog_success.hide();dialog_success.dismiss(); }

    public void hide_progress_dialog(){
        dialog_progress.hide();dialog_progress.dismiss(); }

    public void hide_error_dialog(){
        dialog_error.hide(); dialog_error.dismiss();}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsplan);
        // getExtras() is null when the launching intent carries no extras, and this line then
        // throws, so callers must start the activity with extras including circode and
        // operatorcode.
        state_code = getIntent().getExtras().getString("circode");
        opid= getIntent().getExtras().getString("operatorcode");
        inits();
        get_Extras();
    }
    public void goBack(View view){
        onBackPressed();
    }
    Intent intent=getIntent();
    /**
     * Stores the literal string "null" rather than a null reference when the extra is missing, so
     * later equals() calls on selection_view have a non-null receiver on that path.
     */
    private void getExtras(){
        if (getIntent().hasExtra("selection_view")){
            selection_view = getIntent().getExtras().getString("selection_view");
            if (selection_view.equals("1")){ }

        }else { selection_view = "null"; }
        Log.i("selection_view: ", "" + selection_view);
    }

    @Override
    protected void onResume() {
        // Android calls onResume right after onCreate, so the first display issues the planes
        // request from both, and every later return to the foreground fetches and rebuilds the
        // list again.
        inits();
        get_Extras();
        super.onResume();
    }

    private void inits() {
        ll_newaddress = findViewById(R.id.ll_newaddress);
        get_Extras();
        init_data_utils();
        // Returns at once; the list appears only when the enqueued callback reaches
        // saveProductData.
        hitapi_getplans();
    }

    /**
     * The message goes into the tv_loading view inside the dialog's own layout, not the activity's
     * tv_loading field; setCancelable(false) means a back press cannot close it, only
     * hide_progress_dialog.
     */
    public void show_progress_dialog(String message) {
        dialog_progress=new Dialog(browsplan.this);
        dialog_progress.setContentView(R.layout.dialog_loader);;
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        TextView tv_dial_loading_text = dialog_progress.findViewById(R.id.tv_loading);
        tv_dial_loading_text.setText(message);
    }
    public void show_success_dialog(String title,String message) {
        dialog_success=new Dialog(browsplan.this);
        dialog_success.setContentView(R.layout.dialog_success);;
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(message);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_success_dialog();
            }
        });
    }
    /**
     * The local tv_error, tv_error_Desc and tv_btn shadow the activity fields of the same names,
     * so only the dialog's views change. An empty description hides the description line and an
     * empty btn_title hides the button; neither argument may be null, since equals is called on
     * both.
     */
    public void show_error_dialog(String title,String description,final String btn_title) {
        dialog_error=new Dialog(browsplan.this);
        dialog_error.setContentView(R.layout.dialog_error);;
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);
        TextView tv_error = dialog_error.findViewById(R.id.tv_error);
        TextView tv_error_Desc = dialog_error.findViewById(R.id.tv_error_Desc);
        TextView tv_btn = dialog_error.findViewById(R.id.tv_btn);

        tv_error.setText(title);
        if (description.equals("")){
            tv_error_Desc.setVisibility(View.GONE); }
        else{
            tv_error_Desc.setText(description); }
        if (btn_title.equals("")){
            tv_btn.setVisibility(View.GONE); }
        else{
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title); }
        // After closing the dialog, the button compares its own title with string resources; only
        // the error_nointernet title goes on to open the wireless settings screen.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_error_dialog();
                if (btn_title.equals(getString(R.string.error_tryagain))){
                }
                else if (btn_title.equals(getString(R.string.error_nointernet))){
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
                else if (btn_title.equals(getString(R.string.error_gotit))){
                }
            } });
    }
    public void goback(View view){
        onBackPressed();
    }
    /**
     * Retrofit delivers enqueue callbacks on the Android main thread, which is why onResponse can
     * lead straight into view updates in setup_Adapter_products. The api key comes from default
     * SharedPreferences under apikey and is null if it was never stored.
     */
    public void hitapi_getplans() {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        Service service = retrofit.create(Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Call<ResponseBody> call = service.planes(
                sharedPreferences.getString("apikey", null), state_code, opid
        );

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject resobject = new JSONObject(res);
                        // Only an exact status of SUCCESS together with a non-empty plans array
                        // changes anything; for example {"status":"FAILURE"} or an empty plans
                        // array leaves the previous lists and adapter as they were, with nothing
                        // shown to the user.
                        if (resobject.getString("status").equals("SUCCESS")) {
                            JSONArray jsonArray = resobject.getJSONArray("plans");
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            if (jsonArray.length() > 0) {
                                saveProductData(jsonArray);
                            }
                        }
                    } catch (Exception ex) {
                        // A body that is not JSON, or lacks status or plans, lands here and is
                        // only logged.
                        ex.printStackTrace();
                        Log.i("Resp Exc: ", "" + ex.getMessage());

                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());

                }else {
                    Log.i("Resp Exc: ", "" + response.code());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                }
            }
        });
    }
    public void show_progress(String status){
        tv_loading.setText(status);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }
    /**
     * optString returns an empty string for a missing key, so a plan without Talktime still gets a
     * row with an empty Talktime entry. A non-object element makes optJSONObject return null and
     * the next line throw; the catch reports it through onFailed. For example, with three elements
     * where the third is a number, the lists keep two rows, products_loaded1 is true and no
     * adapter is attached.
     */
    public void saveProductData(JSONArray jsonArray) {
        try {
            if (jsonArray.length() > 0) {

                Amount.clear();
                Type.clear();
                Description.clear();
                Talktime.clear();
                Validity.clear();
                LastUpdatedon.clear();

                products_loaded1 = false;

                for (int l = 0; l < jsonArray.length(); l++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(l);

                    Amount.add(jsonObject.optString("Amount"));
                    Type.add(jsonObject.optString("Type"));
                    Description.add(jsonObject.optString("Description"));
                    Talktime.add(jsonObject.optString("Talktime"));
                    Validity.add(jsonObject.optString("Validity"));
                    LastUpdatedon.add(jsonObject.optString("LastUpdatedon"));


                    products_loaded1 = true;
                }
                setup_Adapter_products();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("Resp Exc: ", "" + ex.getMessage());
            onFailed("An unexpected error has occured.", "Error: " + ex.getMessage() + "\nPlease Try Again later ");

        }
    }
    /**
     * main_desc is accepted but not shown; only sub_desc reaches the snackbar, always styled as a
     * danger message.
     */
    public void onFailed(final String main_desc, final String sub_desc) {
        Pop_Snackbar(sub_desc, true);
    }
    /**
     * The snackbar is anchored to ll_noresult, so init_data_utils must have run first. The Check
     * Settings action is attached only when desc is exactly "Slow or No Connection". The cast to
     * FrameLayout.LayoutParams relies on the snackbar view's parent using FrameLayout parameters
     * and lets gravity TOP pin it to the top of the screen instead of the bottom.
     */
    public void Pop_Snackbar(String desc, boolean isDanger) {
        Snackbar snackbar = Snackbar.make(ll_noresult, desc, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if (isDanger){
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }else {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        if (desc.equals("Slow or No Connection")){
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View view = snackbar.getView();
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }
    /**
     * Each call sets the layout manager twice; the GridLayoutManager with span count 1, set last,
     * is the one in effect and lays the rows out as a single vertical column.
     */
    private void setup_Adapter_products() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // A new adapter instance is attached on every successful load instead of notifying an
        // existing one.
        recyclerView.setAdapter(new BrowseplanAdaptor(getApplicationContext()));
    }
    public void get_Extras(){  }
}
