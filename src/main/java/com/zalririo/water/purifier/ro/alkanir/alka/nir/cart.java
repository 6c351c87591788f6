/*
 * Runs the shopping cart screen. It loads the user's cart from the server, shows the item rows and
 * the delivery, tax and total amounts, and builds the checkout string before opening the address
 * screen. onCreate binds the views, optionally deletes one cart row, then posts to the "cart"
 * endpoint. Both response handlers read the first object of the "response" array and store the
 * amounts in static fields. saveProductData copies each item into parallel static lists that
 * addnew_bank later joins. Failures switch the layout to an in-page error panel whose button
 * retries, opens network settings or goes home.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeProductsAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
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

public class cart extends AppCompatActivity {

    public  static  ArrayList<MyBanks_Model> mybanks_modelArrayList=new ArrayList<MyBanks_Model>();
    public static String image_base_path="";
    public static String selection_view="";
    String product_id = "";
    /**
     * Filled by addnew_bank as comma-joined "quantity=cart_id" pairs. For example, quantities 2
     * and 1 with cart ids 10 and 11 give "2=10,1=11". It is public static, so it outlives this
     * activity and can be read from other classes.
     */
    public static String cartdata="";

    LinearLayout container_list1 ;
    /**
     * Parallel lists: index i in every list describes the same cart row. saveProductData clears
     * all of them together and appends to all of them together, so they always have equal sizes
     * after a load.
     */
    public static ArrayList<String> post_id_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> post_title_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> post_content_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> post_deal_image_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> quantity_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> prise_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> prise_ArrayListnew = new ArrayList<>();
    public static ArrayList<String> usershare_earning_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> sharing_parent_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> cart_id_ArrayList1 = new ArrayList<>();
    public static ArrayList<String> neer_point_ArrayList = new ArrayList<>();
    /**
     * Set by saveProductData, and true only after at least one row has been appended in the
     * current load.
     */
    public static boolean products_loaded1 = false;

    public static boolean deletestatus = false;
    public static boolean cartstatus = false;
    /**
     * gstamount is the percentage parsed from "tax", and totalamount is the pre-tax "total".
     * gst_total_amount is totalamount plus that percentage. marginamount is the number typed into
     * the points field, or 0 when that field is empty or unparseable. They are static, so the text
     * watcher and both network callbacks share one copy.
     */
    public static double gstamount = 0,gst_total_amount=0,totalamount=0,marginamount=0;

    TextView tv_title;
    ImageView img_search;
    LinearLayout ll_search;

    LinearLayout ll_newaddress;
    private ShimmerFrameLayout mShimmerViewContainer;
    Dialog dialog_progress,dialog_success,dialog_error;
    Intent intent=getIntent();

    /**
     * Static references to the summary views. They are reassigned on every onCreate, so they point
     * at the views of the most recently created cart screen.
     */
    public static TextView txttotal,txtdiscount,txtsubtotal,txt_discount,txt_neerpoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        container_list1 = findViewById(R.id.container_list1);
        tv_title = findViewById(R.id.tv_title);

        ll_search = findViewById(R.id.ll_search);
        img_search = findViewById(R.id.img_search);

        txttotal=findViewById(R.id.txttotal);
        txtdiscount=findViewById(R.id.txtdiscount);
        txtsubtotal=findViewById(R.id.txtsubtotal);
        ImageView speak_to_text_btn=findViewById(R.id.speak);
        txt_discount=findViewById(R.id.txt_discount);
        txt_neerpoint=findViewById(R.id.txt_neerpoint);

        // Starting at "0" makes addnew_bank treat the cart as empty until a successful response
        // writes a real total.
        txtsubtotal.setText("0");
        txtdiscount.setText("0");
        txttotal.setText("0");

        // inits must run before any request, because hitapi_GetCart and hitapi_deletecart call
        // show_progress, which needs ll_progress and the other panel views already bound.
        inits();
        get_Extras();
        // Recompute the shown total from the entered points plus tax
        txt_neerpoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        txttotal.setText(String.valueOf(totalamount));
                        marginamount=0;
                    } else {
                        double data = Double.parseDouble(s.toString());
                        double sum = (totalamount+data);
                        // The int cast drops any fraction rather than rounding, so 1239.9 is shown
                        // as 1239.
                        int total=(int)(sum + ((sum * gstamount) / 100));
                        txttotal.setText(String.valueOf(total));
                        marginamount=data;
                    }
                }
                catch (Exception e){
                    txttotal.setText(String.valueOf(totalamount));
                    marginamount=0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When the static flag is set, the cart row whose id arrives in the "deleteid" extra is
        // deleted. The flag is cleared at once so a later creation does not delete again. The
        // delete request and the cart load below are both enqueued, so their responses may arrive
        // in either order.
        if(deletestatus){
            String deleteproductid;
            deleteproductid = this.getIntent().getExtras().getString("deleteid");
            hitapi_deletecart(deleteproductid);
            deletestatus = false;

        }
        // Only when cartstatus is set does the "post_id" extra become product_id for the cart
        // request; otherwise product_id stays "". Both branches load the cart, rebind the views
        // and clear the flag.
        if(cartstatus){
            product_id = this.getIntent().getExtras().getString("post_id");
            hitapi_GetCart();
            inits();
            cartstatus = false;
        }else {
            hitapi_GetCart();
            inits();
            cartstatus = false;

        }

    }

    @Override
    protected void onPause() {
        // The shimmer animation is stopped while the screen is paused; onResume starts it again.
        mShimmerViewContainer.stopShimmer();

        super.onPause();
    }

    /**
     * Posts the cart row id and the stored user id to "deletecart". The reply has the same shape
     * as the cart reply, so the amounts and rows are refreshed from it directly. user_id is null
     * when the "user_id" preference was never saved.
     */
    public void hitapi_deletecart(String itemid){

        show_progress("Please Wait..");

        // No converter factory is added, so every call returns a raw ResponseBody that is parsed
        // by hand with org.json.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        Service inter = retrofit.create(cart.Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = sharedPreferences.getString("user_id",null);


        Call<ResponseBody> call = inter.deletecart(itemid,user_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()){
                    try {
                        String res = null;
                        res = response.body().string();
                        JSONObject obj = new JSONObject(res);
                        // Expects
                        // {"response":[{"subtotal","delevery","tax","total","data":[...]}]}. If
                        // the array is empty, optJSONObject(0) returns null, the next access
                        // throws, and the outer catch shows the error panel.
                        JSONArray arr = obj.getJSONArray("response");


                        JSONObject typeobj = arr.optJSONObject(0);
                        JSONArray product_list = typeobj.optJSONArray("data");

                        // This subtotal is temporary: the "total" branch below overwrites
                        // txtsubtotal in both of its cases.
                        if(typeobj.isNull("subtotal")){
                            txtsubtotal.setText("0");
                        }
                        else {
                            txtsubtotal.setText(typeobj.getString("subtotal"));
                        }
                        // A missing "delevery" value or the string "0" is shown as "free"; any
                        // other value is shown as sent.
                        if(typeobj.isNull("delevery")){
                            txtdiscount.setText("free");
                        }
                        else {
                            if(typeobj.getString("delevery").equals("0")){
                                txtdiscount.setText("free");
                            }
                            else {
                                txtdiscount.setText(typeobj.getString("delevery"));
                            }

                        }
                        // Tax is read before the total because the total calculation uses
                        // gstamount. If "tax" is not numeric, the empty catch leaves gstamount at
                        // its value from the previous response.
                        try {
                            if (typeobj.isNull("tax")) {
                                gstamount = 0;
                                txt_discount.setText(String.valueOf(gstamount));
                            }
                            else {
                                    gstamount = Double.parseDouble(typeobj.getString("tax"));
                                    txt_discount.setText(String.valueOf(gstamount)+"  %");
                            }
                        }catch (Exception e){

                        }

                        if(typeobj.isNull("total")){
                            txttotal.setText("0");
                            txtsubtotal.setText("0");
                        }
                        else {
                            try {
                                // For example, total "1000" with tax 18 gives txtsubtotal "1000.0"
                                // (String.valueOf of a double), gst_total_amount 1180.0 and
                                // txttotal "1180".
                                totalamount = Double.parseDouble(typeobj.getString("total"));
                                txtsubtotal.setText(String.valueOf(totalamount));
                                gst_total_amount = (totalamount);
                                gst_total_amount = gst_total_amount + ((gst_total_amount * gstamount) / 100);
                                int total=(int)gst_total_amount;
                                txttotal.setText(String.valueOf(total));
                            }catch (Exception e){
                                totalamount = 0;
                            }

                        }

                        // A non-empty item list replaces the rows. An empty one shows the
                        // empty-cart panel and starts a new cart activity.
                        if (product_list.length()>0) {
                            mybanks_modelArrayList.clear();
                            saveProductData(product_list);
                        }
                        else{
                            show_nodata();
                            startActivity(new Intent(getApplicationContext(),cart.class));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }
                else{
                    // Both branches show the same panel with the try-again button, which reloads
                    // the cart through hitapi_GetCart.
                    if(response.code()==401){
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }else{
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());

                // String.valueOf turns a null message into "null", so startsWith cannot throw. A
                // host-resolution failure gets the no-internet button, which opens wireless
                // settings.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                }
                else{
                    init_error("An unexpected error has occured.", "Error Failure: "+t.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                }

            }
        });
    }


    /**
     * Back does not return to the previous screen. It always opens HomeActivity and finishes this
     * one, and goBack and goback lead to the same result.
     */
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }
    /**
     * Checkout is allowed only when the shown total is not "0" or empty. The loop builds one
     * "quantity=cart_id," entry per loaded row, and the trailing comma is then trimmed. This
     * requires at least one loaded row, because the trim assumes the string ends with a comma.
     */
    public void addnew_bank(View view) {
        if(txttotal.getText().toString().equals("0")||
                txttotal.getText().toString().equals("")||txttotal.getText().toString().equals(null)){
            show_error_dialog("Add Cart","Please Add Minimum  One Product in your cart","Close");
        }else {

            cartdata = "";
            // quantity_ArrayList1 and cart_id_ArrayList1 are filled together in
            // saveProductData, so the same index refers to the same row.
            for (int i = 0; i < quantity_ArrayList1.size(); i++) {
                cartdata += quantity_ArrayList1.get(i) + "="
                        + cart_id_ArrayList1.get(i) + ",";
            }

            cartdata = cartdata.substring(0, cartdata.length() - 1);

            startActivity(new Intent(getApplicationContext(), myaddress.class));
        }
    }
    public void goBack(View view)
    {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }
    private void getExtras() {
        if (getIntent().hasExtra("selection_view")) {
            selection_view = getIntent().getExtras().getString("selection_view");
            if(selection_view.equals("1")){
            }
        }
        else{
            selection_view = "null";
        }
        Log.i("selection_view: ", "" + selection_view);
    }

    /**
     * Rebinds the views on every resume and restarts the shimmer that onPause stopped. The shimmer
     * starts after super.onResume.
     */
    @Override
    protected void onResume() {

        inits();
        get_Extras();
        super.onResume();
        mShimmerViewContainer.startShimmer();
    }

    SharedPreferences sharedPreferences;

    /**
     * Only looks up views, so calling it repeatedly from onCreate and onResume repeats the lookups
     * without other effect.
     */
    private void inits(){
        ll_newaddress=findViewById(R.id.ll_newaddress);
        get_Extras();
        init_data_utils();
    }
    LinearLayout ll_noresult, ll_yes_result, ll_progress;
    TextView tv_error,tv_error_Desc, tv_btn;
    RecyclerView recyclerView;
    /**
     * Binds the three panels (progress, results, error) and the error texts. It must run before
     * show_progress, init_error or Pop_Snackbar touch these fields.
     */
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
     * Switches the layout to the error panel. An empty btn_title hides the button; show_nodata
     * passes "" so the empty-cart panel has no button. The click action is chosen by comparing
     * btn_title with string resources: try again reloads the cart, no internet opens wireless
     * settings, and got it goes back home.
     */
    public void init_error(String title, final String description, final String btn_title){

        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);

        tv_error.setText(title);
        if(description.equals("")){
            tv_btn.setVisibility(View.GONE);
        }else{
            tv_btn.setVisibility(View.VISIBLE);
            tv_error_Desc.setText(description);
        }

        if(btn_title.equals("")){
            tv_btn.setVisibility(View.GONE);
        }else{
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btn_title.equals(getString(R.string.error_tryagain))){
                    hitapi_GetCart();
                }
                else if(btn_title.equals(getString(R.string.error_nointernet))){
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
                else if(btn_title.equals(getString(R.string.error_gotit))){
                    onBackPressed();
                }
            }
        });
    }


    /**
     * Each hide method expects the matching show method to have created its dialog first;
     * otherwise the field is still null.
     */
    public void hide_success_dialog(){
        dialog_success.hide();
        dialog_success.dismiss();
    }

    public void hide_progress_dialog(){
        dialog_progress.hide();
        dialog_progress.dismiss();
    }

    public void hide_error_dialog(){
        dialog_error.hide();
        dialog_error.dismiss();
    }

    /**
     * Creates a new dialog on each call and replaces the stored reference. The dialog is not
     * cancelable, so it stays until hide_progress_dialog is called.
     */
    public void show_progress_dialog(String title_msg){
        dialog_progress = new Dialog(cart.this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        dialog_progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);

        TextView tv_title = dialog_progress.findViewById(R.id.tv_loading);
        tv_title.setText(title_msg);
    }

    /**
     * The got-it button is the only way shown here to close this dialog, because it is not
     * cancelable.
     */
    public void show_success_dialog(String title_msg, String desc_msg){
        dialog_success = new Dialog(cart.this);
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);

        TextView tv_title = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_desc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);

        tv_title.setText(title_msg);
        tv_desc.setText(desc_msg);

        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_success_dialog();
            }
        });
    }

    /**
     * Full-width and cancelable by back or outside touch. The button always closes the dialog
     * first, and only the no-internet title also opens wireless settings.
     */
    public void show_error_dialog(final String title_msg, String desc_msg, final String btn_title){
        dialog_error = new Dialog(cart.this);
        dialog_error.setContentView(R.layout.dialog_error);
        dialog_error.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_error.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        dialog_error.show();
        dialog_error.setCancelable(true);

        TextView tv_title = dialog_error.findViewById(R.id.tv_error);
        TextView tv_desc = dialog_error.findViewById(R.id.tv_error_Desc);
        TextView tv_btn = dialog_error.findViewById(R.id.tv_btn);


        tv_title.setText(title_msg);

        if(desc_msg.equals("")){
            tv_desc.setVisibility(View.GONE);
        }else {
            tv_desc.setText(desc_msg);
        }

        if(btn_title.equals("")){
            tv_btn.setVisibility(View.GONE);
        }else{
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(btn_title);
        }

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_error_dialog();
                if(btn_title.equals(getString(R.string.error_tryagain))){
                }
                else if(btn_title.equals(getString(R.string.error_nointernet))){
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
                else if(btn_title.equals(getString(R.string.error_gotit))){

                }
            }
        });
    }



    public void goback(View view) {
        onBackPressed();
    }

    /**
     * Posts the user id, product_id, is_individual 0 and every id collected in
     * HomeProductsAdapter.productid_ArrayList. Retrofit sends the array as repeated "productid"
     * form fields, one per id. It then fills the amounts and rows the same way as the delete
     * reply.
     */
    public void hitapi_GetCart(){

        show_progress("Please Wait..");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();

        Service inter = retrofit.create(cart.Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = sharedPreferences.getString("user_id",null);

        int is_individual = 0;
        // toArray into a presized array yields a String[] with the same order as the list.
        String[] list = new String[HomeProductsAdapter.productid_ArrayList.size()];
        list = HomeProductsAdapter.productid_ArrayList.toArray(list);

        Call<ResponseBody> call = inter.cart(user_id,product_id,is_individual,list);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()){

                    // The collected product ids are cleared only after a successful HTTP status,
                    // so a failed request keeps them for the retry button. A successful status
                    // clears them even if the body then fails to parse.
                    HomeProductsAdapter.productid_ArrayList.clear();
                    try {
                        String res = null;
                        res = response.body().string();
                        JSONObject obj = new JSONObject(res);
                        JSONArray arr = obj.getJSONArray("response");


                        JSONObject typeobj = arr.optJSONObject(0);
                        JSONArray product_list = typeobj.optJSONArray("data");

                        if(typeobj.isNull("delevery")){
                            txtdiscount.setText("free");
                        }
                        else {
                            if(typeobj.getString("delevery").equals("0")){
                                txtdiscount.setText("free");
                            }
                            else {
                                txtdiscount.setText(typeobj.getString("delevery"));
                            }

                        }
                        if(typeobj.isNull("tax")){
                            gstamount = 0;
                            txt_discount.setText(String.valueOf(gstamount));
                        }
                        else {
                            try {
                                gstamount = Double.parseDouble(typeobj.getString("tax"));
                                txt_discount.setText(String.valueOf(gstamount) + "  %");
                            }catch (Exception e){

                            }
                        }

                        if(typeobj.isNull("total")){
                            txttotal.setText("0");
                            txtsubtotal.setText("0");
                        }
                        else {
                            try {
                                // The raw total is written to txttotal and read back for parsing.
                                // A non-numeric total therefore stays visible as sent, while the
                                // catch sets totalamount to 0.
                                txttotal.setText(String.valueOf(typeobj.getString("total")));
                                totalamount = Double.parseDouble(txttotal.getText().toString());
                                txtsubtotal.setText(String.valueOf(totalamount));
                                gst_total_amount = (totalamount);
                                gst_total_amount = gst_total_amount + ((gst_total_amount * gstamount) / 100);
                                int total=(int)gst_total_amount;
                                txttotal.setText(String.valueOf(total));
                            }
                            catch (Exception e){
                                totalamount = 0;
                            }

                        }

                        // Unlike the delete reply, an empty list here only shows the empty-cart
                        // panel and starts no new activity.
                        if (product_list.length()>0) {
                            mybanks_modelArrayList.clear();
                            saveProductData(product_list);
                        }
                        else{
                            show_nodata();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                            init_error("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ", getString(R.string.error_tryagain));


                    }
                }
                else{
                    if(response.code()==401){
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }else{
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());

                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                }
                else{
                    // This failure text leaves out the exception message, which the delete handler
                    // includes.
                    init_error("An unexpected error has occured.", "Error Failure: \nPlease Try Again later ", getString(R.string.error_tryagain));
                }


            }
        });

    }

    /**
     * Shows only the progress panel. The results and error panels are hidden until show_yesdata,
     * show_nodata or init_error replaces them.
     */
    public void show_progress(String title_msg){
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }
    /**
     * After 500 ms the results panel replaces the progress panel. The no-argument Handler posts to
     * the looper of the calling thread, which for Retrofit callbacks on Android is the main
     * thread.
     */
    public void show_yesdata(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
                container_list1.setVisibility(View.VISIBLE);

            }
        }, 500);
    }
    /**
     * After 200 ms, shows the error panel titled "Your Cart is Empty". The empty button title
     * hides its button.
     */
    public void show_nodata(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init_error("Your Cart is Empty", "Start Shopping", "");
            }
        }, 200);
    }
    /**
     * Rebuilds every parallel list from the item array in server order. optString returns "" for
     * missing keys, so each list still gets one entry per item and stays aligned. The image URL is
     * YoutubeConfig.imageurl followed by "CoSmallImage", and "shareref" feeds two lists.
     */
    public void saveProductData(JSONArray productdata) {
        try {
            if (productdata.length() > 0) {
                post_id_ArrayList1.clear();
                post_title_ArrayList1.clear();
                post_content_ArrayList1.clear();
                post_deal_image_ArrayList1.clear();
                quantity_ArrayList1.clear();
                prise_ArrayList1.clear();
                usershare_earning_ArrayList1.clear();
                sharing_parent_ArrayList1.clear();
                prise_ArrayListnew.clear();
                cart_id_ArrayList1.clear();
                neer_point_ArrayList.clear();
                products_loaded1 = false;

                // A non-object entry makes optJSONObject return null. The next call then throws,
                // and the catch reports the error in a snackbar instead of the error panel.
                for (int i = 0; i < productdata.length(); i++) {
                    JSONObject itemobj = productdata.optJSONObject(i);
                    post_id_ArrayList1.add(itemobj.optString("post_id"));
                    post_title_ArrayList1.add(itemobj.optString("CoDescription"));
                    post_content_ArrayList1.add(itemobj.optString("CoLongDescription"));
                    post_deal_image_ArrayList1.add((YoutubeConfig.imageurl) + itemobj.optString("CoSmallImage"));
                    quantity_ArrayList1.add(itemobj.optString("noofproduct"));
                    prise_ArrayListnew.add(itemobj.optString("StandardPrice"));
                    prise_ArrayList1.add(itemobj.optString("MRP"));
                    usershare_earning_ArrayList1.add(itemobj.optString("shareref"));
                    sharing_parent_ArrayList1.add(itemobj.optString("shareref"));
                    cart_id_ArrayList1.add(itemobj.optString("cart_id"));
                    neer_point_ArrayList.add(itemobj.optString("DISCOUNT_POINT"));

                    products_loaded1 = true;
                }
                // The lists are complete before the adapter is created. Only then is the results
                // panel scheduled and the shimmer stopped and hidden.
                setup_Adapter_products();
                show_yesdata();
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);

            }
            else {
                show_nodata();
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
            onFailed("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ");

        }

    }

    /**
     * Only the message reaches the user, as a red error snackbar; title is not shown.
     */
    public void onFailed(String title, String message) {

        Pop_Snackbar(message, true);

    }

    /**
     * Anchored to ll_noresult and coloured red for errors or dgreen otherwise. The "Check
     * Settings" action is added only when the message is exactly "Slow or No Connection". Moving
     * the bar to the top casts its layout params to FrameLayout.LayoutParams, which needs the
     * snackbar's parent to supply that type.
     */
    public void Pop_Snackbar(String message, boolean isError){

        Snackbar snackbar = Snackbar.make(ll_noresult, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();

        if(isError == true){
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.red));
        }
        else{
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.dgreen));
        }

        if(message.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }

        TextView snackbar_text = snackbarView.findViewById(R.id.snackbar_text);
        snackbar_text.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));

        View sbView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.TOP;
        sbView.setLayoutParams(params);

        snackbar.show();
    }



    /**
     * A new adapter is built on every load from the context only. The rows it receives come from
     * outside this call; saveProductData fills the static lists just before calling it.
     */
    private void setup_Adapter_products(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        myCartAdapter mAdapter = new myCartAdapter(getApplicationContext());

        recyclerView.setAdapter(mAdapter);
    }

    private myCartAdapter cartAdapter;

    /**
     * Retrofit interface for form-encoded POSTs. Each path is resolved against
     * YoutubeConfig.getapiurl(), and Retrofit requires that base URL to end in "/" when it has
     * path segments.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("cart")
        Call<ResponseBody> cart(@Field("userid") String userid,
                                @Field("product_id") String productid,
                                @Field("is_individual") int is_individual,
                                @Field("productid") String[] productidArray);

        @FormUrlEncoded
        @POST("cartamt")
        Call<ResponseBody> cartamt(@Field("userid") String userid);



        @FormUrlEncoded
        @POST("deletecart")
        Call<ResponseBody> deletecart(@Field("cart_id") String cart_id,
                                      @Field("userid") String userid);

    }

    public void get_Extras(){

    }
}
