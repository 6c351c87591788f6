/*
 * Runs the order checkout screen. It loads the order summary and the delivery address, lets the
 * user apply a coupon, and completes the order either as cash on delivery or through an online
 * payment sheet. onCreate reads the address id from the launching intent and calls
 * hitapi_GetMyaddress. That call fills the totals, the Order_ID and the address views, and every
 * later step reads its inputs back from those views and from the ORDERID and addressid fields, so
 * the load must finish first. An online payment first posts createorder to a separate base URL and
 * opens the Checkout sheet with the returned id; the sheet answers through onPaymentSuccess or
 * onPaymentError. Both payment paths end in hitapi_successpayment, which posts processorder and,
 * on success, moves on to AddOrderInfoActivity.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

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
 * Also acts as the payment sheet's result listener: hitapi_Getorderdetail passes this activity to
 * Checkout.open, and the outcome comes back through onPaymentSuccess or onPaymentError.
 */
public class checkout extends AppCompatActivity implements PaymentResultListener {
   /**
    * Shows the server's Order_ID. startPayment refuses to continue while it reads NA, and
    * hitapi_Getorderdetail sends its text as the receipt.
    */
   TextView orderid;
    SharedPreferences sharedPreferences;
    /**
     * Holds the id returned by createorder, which becomes the Order_ID option of the payment
     * sheet. Every failed createorder path puts it back to 0.
     */
    String amit="0";
    /**
     * Shared by the four request methods. Each call replaces it with a new non-cancelable dialog,
     * so a callback dismisses whichever dialog was created last.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so its value outlives this activity instance and is shared with any other code that
     * sets it. It is sent with processorder, and the only assignment in this class resets it to 0
     * after a completed order.
     */
    public static int is_indivisual=0;
    /**
     * Each dialog is recreated on every show call. The matching hide method needs its show method
     * to have run first, otherwise the field is null.
     */
    Dialog dialog_success,item_warning;
    LinearLayout ll_checkout,ll_coupan,ll_coupan1,ll_progress,ll_noresult,ll_yes_result,li_address,litotal;
    TextView txt_emailid,txtcdiscount,txt_neerpoint,tv_name, txttotal,tv_pincode,txtdiscount,tv_district,txtsubtotal,tv_city,tv_Address,tv_address2,tv_mobile,tv_loading, tv_error, tv_error_Desc, tv_btn,txt_discount ;
    EditText coupnecode;
    Button productadd;
    Dialog dialog_error,dialog_progress;
    private static final String TAG = checkout.class.getSimpleName();
    CardView card_cod;
    /**
     * addressid comes from the launching intent and ORDERID from the checkoutdetail reply. Both
     * are sent again with later requests: checkcoupne takes ORDERID, and processorder takes both.
     */
    String addressid,ORDERID,cartdata;
    /**
     * Finds every view first, then zeroes the totals and starts the load. The views must exist
     * before hitapi_GetMyaddress runs, because its callback writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        card_cod=findViewById(R.id.card_cod);
        tv_error =findViewById(R.id.tv_error);
        tv_btn =findViewById(R.id.tv_btn);
        txttotal=findViewById(R.id.txttotal);
        txtdiscount=findViewById(R.id.txtdiscount);
        txtsubtotal=findViewById(R.id.txtsubtotal);
        txt_discount=findViewById(R.id.txtdiscountr);
        tv_pincode=findViewById(R.id.tv_pincode);
        tv_district=findViewById(R.id.tv_district);
        tv_city=findViewById(R.id.tv_city);
        coupnecode=findViewById(R.id.coupnecode);
        tv_address2=findViewById(R.id.tv_address2);
        tv_Address=findViewById(R.id.tv_Address);
        tv_mobile=findViewById(R.id.tv_mobile);
        txt_emailid=findViewById(R.id.txt_emailid);
        tv_name=findViewById(R.id.tv_name);
        orderid=findViewById(R.id.orderid);
        txtcdiscount=findViewById(R.id.txtcdiscount);
        tv_loading =findViewById(R.id.tv_loading);
        ll_progress =findViewById(R.id.ll_progress);
        ll_noresult =findViewById(R.id.ll_noresult);
        ll_yes_result =findViewById(R.id.ll_yes_result);
        litotal =findViewById(R.id.litotal);
        li_address =findViewById(R.id.li_address);
        ll_checkout =findViewById(R.id.ll_checkout);
        ll_coupan =findViewById(R.id.ll_coupan);
        productadd=findViewById(R.id.productadd);
        txt_neerpoint=findViewById(R.id.txt_neerpoint);
        inits();
        ImageView speak = findViewById(R.id.speak);
        // Zero placeholders keep the totals numeric until checkoutdetail answers, since
        // startPayment and checkcoupan read txttotal with Integer.parseInt.
        txtsubtotal.setText("0");
        txtdiscount.setText("0");
        txttotal.setText("0");
        // getExtras() must not be null here, so this activity has to be started with an addressid
        // extra. The value is later sent with checkoutdetail and processorder.
        addressid= getIntent().getExtras().getString("addressid");
        hitapi_GetMyaddress();
    }

    /**
     * Bound from the layout. Finishing leaves checkout without submitting anything to the server.
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * Delegates to init_data_utils, which looks up the status panel views.
     */
    private void inits() {
        init_data_utils();
    }
    /**
     * Hides the totals, payment, coupon and address blocks together.
     */
    public void hidedetails()
    {
        litotal.setVisibility(View.GONE);
        ll_checkout.setVisibility(View.GONE);
        ll_coupan.setVisibility(View.GONE);
        li_address.setVisibility(View.GONE);
    }
    /**
     * Repeats several lookups already done in onCreate and adds tv_error_Desc, which onCreate does
     * not find. Calling it again only returns the same views.
     */
    public void init_data_utils() {
        tv_loading =findViewById(R.id.tv_loading);
        tv_error =findViewById(R.id.tv_error);
        tv_error_Desc =findViewById(R.id.tv_error_Desc);
        tv_btn =findViewById(R.id.tv_btn);
        ll_progress =findViewById(R.id.ll_progress);
        ll_noresult =findViewById(R.id.ll_noresult);
        ll_yes_result =findViewById(R.id.ll_yes_result);
    }
    /**
     * Every error path in this class ends here. It hides only the progress and result panels and
     * leaves ll_noresult and the detail blocks as they were.
     */
    public void init_error(String main, String desc,String btnTxt)
    {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
    }
    /**
     * Calls hide() and then dismiss(). It relies on dialog_success having been set by
     * show_success_dialog or show_success_dialog1.
     */
    public void hide_success_dialog()
    {     dialog_success.hide();
        dialog_success.dismiss();
    }
    public void hide_warning_dialog()
    {
        item_warning.hide();
        item_warning.dismiss();
    }
    public void hide_progress_dialog()
    {     dialog_progress.hide();
        dialog_progress.dismiss();
    }
    public void hide_error_dialog()
    {     dialog_error.hide();
        dialog_error.dismiss();
    }
    /**
     * Builds a fresh loader dialog on each call and overwrites dialog_progress, so
     * hide_progress_dialog reaches only the latest one. The label is looked up inside the dialog's
     * own layout, not the activity's.
     */
    public void show_progress_dialog(String main)
    {
        dialog_progress = new Dialog(this);
        dialog_progress.setContentView(R.layout.dialog_loader);
        Window window = dialog_progress.getWindow();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog_progress.show();
        dialog_progress.setCancelable(false);
        ((TextView) dialog_progress.findViewById(R.id.tv_loading)).setText(main);
    }
    /**
     * Switches the in-page status area to loading. ll_progress, ll_yes_result and ll_noresult are
     * kept so that only one of them is visible.
     */
    public void show_progress(String main)
    {
        tv_loading.setText(main);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }
    /**
     * Waits 500 ms before showing the result panel. The Handler is created without a Looper, so it
     * posts to the calling thread, which for these Retrofit callbacks on Android is the main
     * thread.
     */
    public void show_yesdata()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
            }
        }, 500);
    }


    /**
     * Form-encoded POST endpoints. Each returns the raw ResponseBody and the callers parse the
     * JSON by hand, since none of the Retrofit builders here adds a converter factory.
     */
    public interface Service {
        /**
         * u_margin is sent as the double cart.marginamount. The reply carries a response array
         * whose first object holds the totals, Order_ID, COD and a data array of address records.
         */
        @FormUrlEncoded
        @POST("checkoutdetail")
        Call<ResponseBody> checkoutdetail(
                @Field("userid") String userid,@Field("addressid") String addressid,@Field("u_margin") double u_margin);

        /**
         * Sends the code the user typed together with ORDERID. An empty data array in the reply
         * means the coupon was rejected.
         */
        @FormUrlEncoded
        @POST("checkcoupne")
        Call<ResponseBody> checkcoupne(
                @Field("userid") String userid,@Field("coupneno") String coupneno,@Field("orderid") String orderid);

        @FormUrlEncoded
        @POST("cartamt")
        Call<ResponseBody> cartamt(
                @Field("userid") String userid);

        /**
         * Posted to the getapiurlrazor base URL. amount is the whole-rupee total times 100, as
         * startPayment computes it, and a reply with an id field opens the payment sheet.
         */
        @FormUrlEncoded
        @POST("createorder")
        Call<ResponseBody> createorder(@Field("amount") String amount, @Field("currency") String currency,@Field("receipt") String receipt,@Field("payment_capture") String payment_capture,@Field("Name") String Name,@Field("email_id") String email_id,@Field("Pin_Code") String Pin_Code,@Field("Mobile") String Mobile,@Field("City") String City,@Field("District") String District,@Field("address") String address,@Field("address2") String address2);
        @FormUrlEncoded
        @POST("updatepayment")
        Call<ResponseBody> updatepayment(@Field("userid") String userid, @Field("orderid") String orderid,@Field("paorderid") String paorderid);

        /**
         * Final order submission. CoPaymentMode is COD or PAY, razorpayPaymentID carries the
         * literal COD for cash orders, and coupan is the raw coupon field text, which may be
         * empty.
         */
        @FormUrlEncoded
        @POST("processorder")
        Call<ResponseBody> processorder(@Field("CoUserID") String CoUserID,@Field("CoAddressId") String CoAddressId,@Field("razorpayPaymentID") String razorpayPaymentID,@Field("CoOrderID") String CoOrderID,@Field("CoOrderStatus") String CoOrderStatus,@Field("CoPaymentMode") String CoPaymentMode,@Field("coupan") String coupan,@Field("is_indivisual") int is_indivisual);
    }
    /**
     * Loads the checkout summary for the user id stored under user_id in the default
     * SharedPreferences and the address id from the intent. Retrofit delivers the reply
     * asynchronously, so the views are filled only later, inside the callback.
     */
    public void hitapi_GetMyaddress() {
        progressDialog = new ProgressDialog(checkout.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // A new Retrofit instance is built for each request, using the base URL from
        // YoutubeConfig.getapiurl().
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service cr = retrofit.create(checkout.Service.class);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id=sharedPreferences.getString("user_id", null);
        Call<ResponseBody> req = cr.checkoutdetail(user_id ,addressid,cart.marginamount);

        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 2xx replies reach the parsing branch. Any other status falls through to the
                // error branch below.
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        JSONArray arr = ob.getJSONArray("response");
                        // optJSONObject returns null for an empty array. The isNull call that
                        // follows then throws, and the catch switches the screen to the error
                        // state.
                        JSONObject arr_zero = arr.optJSONObject(0);
                        // The reply's subtotal and delivery fields are only checked for presence.
                        // The labels are copied from the cart screen's views, so they match what
                        // the cart showed.
                        if (!arr_zero.isNull("subtotal")) {
                            txtsubtotal.setText(cart.txtsubtotal.getText());
                        }
                        if (!arr_zero.isNull("delevery")) {
                            txtdiscount.setText(cart.txtdiscount.getText());
                      }
                        if (arr_zero.isNull("T_DISCOUNT_POINT")) {
                            txt_neerpoint.setText("0");
                        }else{
                            txt_neerpoint.setText(arr_zero.getString("T_DISCOUNT_POINT"));
                        }
                        if (arr_zero.isNull("total")) {
                            txttotal.setText("0");
                        }else{
                            // Passing the value through Integer normalises the text, so 0450
                            // becomes 450. A decimal such as 450.50 throws NumberFormatException
                            // and ends in the catch. txttotal must stay a whole number, because
                            // startPayment and checkcoupan parse it.
                            txttotal.setText(String.valueOf(Integer.parseInt(arr_zero.getString("total"))));
                        }
                        // The cash-on-delivery card is shown only when COD is present and equals 1
                        // after trimming. A missing field or any other value hides it.
                        if (arr_zero.isNull("COD")) {
                        card_cod.setVisibility(View.GONE);
                        } else{
                            if(arr_zero.getString("COD").trim().equals("1"))
                            {
                                card_cod.setVisibility(View.VISIBLE);
                            }else{
                                card_cod.setVisibility(View.GONE);
                            }
                        }
                       txt_discount.setText(cart.txt_discount.getText());
                        // getString throws if Order_ID is missing, so such a reply goes to the
                        // catch before any address is shown. ORDERID keeps the same value for
                        // checkcoupne and processorder.
                        orderid.setText(arr_zero.getString("Order_ID"));
                        ORDERID=arr_zero.getString("Order_ID");
                        // optJSONArray returns null when data is absent. length() then throws, and
                        // control lands in the catch.
                        final JSONArray resultData = arr_zero.optJSONArray("data");
                        if (resultData.length() > 0) {
                            // Each record overwrites the same views, so when there are several
                            // records the last one is what the user sees.
                            for (int i = 0; i < resultData.length(); i++) {
                                final JSONObject record = resultData.optJSONObject(i);
                                tv_pincode.setText(record.getString("pincode"));
                                tv_district.setText(record.getString("district"));
                                tv_city.setText(record.getString("city"));
                                tv_address2.setText(record.getString("address2"));
                                tv_Address.setText(record.getString("address1"));
                                tv_mobile.setText(record.getString("mobileno"));
                                txt_emailid.setText(record.getString("emailid"));
                                tv_name.setText(record.getString("firstname") + " " + record.getString("lastname"));
                                show_yesdata();
                                progressDialog.dismiss();
                            }
                            // The panel switch and dismiss run again after the loop. Dismissing a
                            // ProgressDialog that is already dismissed has no further effect.
                            show_yesdata();
                            progressDialog.dismiss();
                        } else {
                            // An empty data array means no address was returned. show_nodata moves
                            // the screen to the error state after a short delay.
                            show_nodata();
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                        progressDialog.dismiss();
                    }
                }else {
                    // A 401 and every other non-2xx status are handled the same way: log the code,
                    // hide the panels and close the progress dialog.
                    if(response.code()==401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                        progressDialog.dismiss();

                    }else{
                        Log.i("Resp Exc: ", "" + response.code());
                        init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                        progressDialog.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                progressDialog.dismiss();
                // String.valueOf turns a null message into the text null, so the prefix check
                // cannot throw. A host-resolution failure is treated as having no connection.
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                }else{
                    init_error("An unexpected error has occured.", "Error Failure: "+t.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Does nothing when the coupon field is empty. Otherwise it posts the code with ORDERID, so it
     * relies on hitapi_GetMyaddress having already filled that field.
     */
    public void checkcoupan(View view) {
        if (!coupnecode.getText().toString().equals("") && coupnecode.getText().toString() != null) {
            progressDialog = new ProgressDialog(checkout.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(YoutubeConfig.getapiurl())
                    .build();
            Service cr = retrofit.create(checkout.Service.class);
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String user_id=sharedPreferences.getString("user_id", null);
            Call<ResponseBody> req = cr.checkcoupne(user_id,coupnecode.getText().toString(),ORDERID);
            req.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String s = response.body().string();
                            JSONObject ob = new JSONObject(s);
                            JSONArray arr = ob.getJSONArray("response");
                            JSONObject arr_zero = arr.optJSONObject(0);
                            final JSONArray resultData = arr_zero.optJSONArray("data");
                            if (resultData.length() > 0) {
                                Log.d("Resp: ", ""+resultData);
                                JSONObject record = resultData.optJSONObject(0);
                                // The total changes only when the record has iscompany equal to 1
                                // and a camount. Any other non-empty reply still shows the success
                                // dialog but leaves the amounts alone.
                                if(record.optString("iscompany").trim().equals("1")) {
                                    if(!record.isNull("camount")) {
                                        int  camount= Integer.parseInt(record.optString("camount"));
                                        // The new total adds back the discount shown now and
                                        // subtracts the new one. Example: total 1200, txtcdiscount
                                        // 0 and camount 100 give 1100, and the label becomes -100.
                                        // Applying the same 100 coupon again gives 1100 - (-100) -
                                        // 100 = 1100, so repeated applies do not stack.
                                        int amtt=Integer.parseInt(txttotal.getText().toString())-Integer.parseInt(txtcdiscount.getText().toString())-camount;
                                        txtcdiscount.setText("-"+record.optString("camount"));
                                        txttotal.setText(String.valueOf(amtt));
                                        ll_coupan1 = findViewById(R.id.ll_coupan1);
                                    }
                                }
                                show_yesdata();
                                progressDialog.dismiss();
                                show_success_dialog("Congratulation!","Coupne Applied Successfully");
                            } else {
                                progressDialog.dismiss();
                                show_warning_dialog("Warning!","Invalid Coupon");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("Resp Exc: ", "" + e.getMessage());
                            init_error("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                            progressDialog.dismiss();
                        }
                    } else {
                        if(response.code()==401) {
                            Log.i("Resp Exc: ", "" + response.code());
                            init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                            progressDialog.dismiss();
                        }else{
                            Log.i("Resp Exc: ", "" + response.code());
                            init_error("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                            progressDialog.dismiss();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i("Resp onFailure: ", "" + t.getMessage());
                    progressDialog.dismiss();
                    if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                        init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                    }else{
                        init_error("An unexpected error has occured.", "Error Failure: "+t.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                }
            });
        }
    }
    /**
     * Moves to the error state 200 ms later, so the switch runs after the current callback has
     * returned.
     */
    public void show_nodata()
    {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init_error("No Record Found", "We can't find anything right now.\n You can try back later","");
            }
        }, 200);

    }
    /**
     * Used after a coupon is accepted. Its button only closes the dialog, whereas
     * show_success_dialog1 leaves the screen.
     */
    public void show_success_dialog(String main, String desc)
    {

        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        Window window = dialog_success.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        final TextView dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        final TextView dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        final Button dialogBtn = dialog_success.findViewById(R.id.btn_succsgotit);
        dial_succstitle.setText(main);
        dial_succsdesc.setText(desc);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_success_dialog();        }
        });


    }
    /**
     * Uses the same view ids as the success dialog but the item_warning layout. Its button only
     * closes it.
     */
    public void show_warning_dialog(String main, String desc)
    {

        item_warning = new Dialog(this);
        item_warning.setContentView(R.layout.item_warning);
        Window window = item_warning.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        item_warning.show();
        item_warning.setCancelable(false);
        final TextView dial_succstitle = item_warning.findViewById(R.id.tv_dial_succstitle);
        final TextView dial_succsdesc = item_warning.findViewById(R.id.tv_dial_succsdesc);
        final Button dialogBtn = item_warning.findViewById(R.id.btn_succsgotit);
        dial_succstitle.setText(main);
        dial_succsdesc.setText(desc);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_warning_dialog();        }
        });


    }

    /**
     * An empty desc or btn_title hides that view. The button's action depends on which string
     * resource its title matches: the no-internet title opens the system wireless settings, while
     * try-again and got-it only close the dialog.
     */
    public void show_error_dialog(final String main, String desc, final String btn_title)
    {
        dialog_error = new Dialog(this);
        dialog_error.setContentView(R.layout.dialog_error);
        Window window = dialog_error.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Match-parent width makes the error dialog span the screen, while its height follows its
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_error.show();
        dialog_error.setCancelable(true);
        final TextView error = dialog_error.findViewById(R.id.tv_error);
        final TextView error_Desc = dialog_error.findViewById(R.id.tv_error_Desc);
        final TextView btn = dialog_error.findViewById(R.id.tv_btn);
        error.setText(main);
        if(desc.equals("")){
            error_Desc.setVisibility(View.GONE);
        }else{
            error_Desc.setText(desc);
        }
        if (btn_title.equals("")){
            btn.setVisibility(View.GONE);
        }else{
            btn.setVisibility(View.VISIBLE);
            btn.setText(btn_title);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_error_dialog();
                if (btn_title.equals(getString(R.string.error_tryagain))){
                }else  if (btn_title.equals(getString(R.string.error_nointernet))){
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }else  if (btn_title.equals(getString(R.string.error_gotit))){
                }

            }
        });
    }

    /**
     * Creates a payment order for amount1 on the getapiurlrazor server. It sends the displayed
     * name, email and address, the orderid text as the receipt and 1 for payment_capture, then
     * opens the payment sheet with the returned id.
     */
    public void hitapi_Getorderdetail(int amount1) {
        progressDialog = new ProgressDialog(checkout.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurlrazor())
                .build();
        Service cr = retrofit.create(checkout.Service.class);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id=sharedPreferences.getString("user_id", null);
        Call<ResponseBody> req = cr.createorder(String.valueOf(amount1),"INR",orderid.getText().toString(),"1",tv_name.getText().toString(),txt_emailid.getText().toString(),tv_pincode.getText().toString(),tv_mobile.getText().toString(),tv_city.getText().toString(),tv_district.getText().toString(),tv_address2.getText().toString(),tv_Address.getText().toString());
        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        // Only a reply with a non-null id goes on. The id is stored in amit and
                        // passed as the sheet's Order_ID option.
                        if (!ob.isNull("id")) {
                            amit = ob.getString("id");
                            // Checkout.open needs an Activity. This activity's
                            // PaymentResultListener methods then receive the result.
                            final Activity activity = (Activity) checkout.this;
                            final Checkout co = new Checkout();
                            try {
                                JSONObject options = new JSONObject();
                                options.put("name",tv_name.getText().toString());
                                // user_id is the effectively final local read above, captured by
                                // this anonymous callback.
                                options.put("description", user_id+"  Pay By Mobile APP ");
                                options.put("currency", "INR");
                                options.put("Order_ID", amit);
                                JSONObject preFill = new JSONObject();
                                preFill.put("email", txt_emailid.getText().toString());
                                preFill.put("contact", tv_mobile.getText().toString());
                                options.put("prefill", preFill);
                                // A failure while building the options or opening the sheet is
                                // reported in a toast. Control then carries on to dismiss the
                                // progress dialog.
                                co.open(activity, options);
                            } catch (Exception e) {
                                Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        } else {
                            show_nodata();
                            amit="0";
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Parse failures and non-2xx replies both reset amit to 0 and close the
                        // dialog.
                        progressDialog.dismiss();
                        amit="0";
                    }
                } else {
                    if(response.code()==401) {
                        progressDialog.dismiss();
                        amit="0";
                    }else{
                        progressDialog.dismiss();
                        amit="0";
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                progressDialog.dismiss();
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                }else{
                    init_error("An unexpected error has occured.", "Error Failure: "+t.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Blocks payment while orderid still reads NA. Otherwise it turns the whole-rupee total into
     * hundredths, so 1100 becomes 110000, and creates the payment order.
     */
    public void startPayment(View view) {
    if(orderid.getText().toString().equals("NA") || orderid.getText().toString().equals(null)) {
            init_error("Please Try Again!", "Error Failure: ", "Please Try Again later ");
        }else {
        // txttotal must hold a whole number here. The try below covers only the order request.
        int amount = Integer.parseInt(txttotal.getText().toString())*100;
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.getString("user_id", null);
            try {
                hitapi_Getorderdetail(amount);
            } catch (Exception e) {
                Toast.makeText(this, "Error in payment:Creating orderid", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    /**
     * Cash orders skip the payment sheet and go straight to processorder, with COD in place of a
     * payment id and the order state Pending.
     */
    public void cod(View view) {
        hitapi_successpayment("COD",ORDERID,"Pending","COD");
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT)
                    .show();
            hitapi_successpayment(razorpayPaymentID,ORDERID,"Pending","PAY");
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Submits the order to processorder. It sends the stored user, the intent's address, the given
     * payment id, order id, state and mode, plus the coupon field text and is_indivisual.
     */
    public void hitapi_successpayment(String paymentID,String orderID,String paordstate,String CoPaymentMode) {
        progressDialog = new ProgressDialog(checkout.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // This final submission gets its own client with a 3-minute connect timeout, a 30-second
        // read limit and a 15-second write limit. The other requests use Retrofit's default
        // client.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .client(okClient)
                .build();
        Service cr = retrofit.create(checkout.Service.class);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id=sharedPreferences.getString("user_id", null);
        Call<ResponseBody> req = cr.processorder(user_id,addressid,paymentID,orderID,paordstate,CoPaymentMode,coupnecode.getText().toString(),is_indivisual);

        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed first, so every branch below, including the catch, leaves
                // the screen unblocked.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        JSONArray arr = ob.getJSONArray("response");
                        JSONObject arr_zero = arr.optJSONObject(0);
                        arr_zero.optJSONArray("data");
                        // getString throws when success is missing, sending control to the catch.
                        // Any value other than the exact string true shows the server's message in
                        // a warning.
                        if (arr_zero.getString("success").equals("true")) {
                            // Resetting the static flag after a completed order keeps its value
                            // from carrying into the next checkout.
                            is_indivisual=0;
                            show_success_dialog1("Order Completed!","Your order successfully completed.");
                        } else {
                            show_warning_dialog("Warning!",arr_zero.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        init_error("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                    }
                } else {
                    if(response.code()==401) {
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
                progressDialog.dismiss();
                if(String.valueOf(t.getMessage()).startsWith("Unable to resolve host")){
                    init_error("Slow or No Connection!", "Check Your Network Settings & try again.", getString(R.string.error_nointernet));
                }else{
                    init_error("An unexpected error has occured.", "Error Failure: "+t.getMessage()+"\nPlease Try Again later ", getString(R.string.error_tryagain));
                }
            }
        });
    }
    /**
     * Final dialog for a completed order. Its button finishes this screen and starts
     * AddOrderInfoActivity with FLAG_ACTIVITY_NEW_TASK.
     */
    public void show_success_dialog1(String main, String desc)
    {

        dialog_success = new Dialog(this);
        dialog_success.setContentView(R.layout.dialog_success);
        Window window = dialog_success.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        final TextView dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        final TextView dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        final Button dialogBtn = dialog_success.findViewById(R.id.btn_succsgotit);
        dial_succstitle.setText(main);
        dial_succsdesc.setText(desc);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the startActivity call below still runs
                // from this instance.
                checkout.this.finish();
                Intent in = new Intent(getApplicationContext(), AddOrderInfoActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });
    }
}
