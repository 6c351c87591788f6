/*
 * Shows one order's details and lets the user cancel it with a typed reason. onCreate binds the
 * views, parses the intent extra ordercanclid into position1 and has binddata fill the screen from
 * MyOrdersAdapter.myOrders_modelArrayList at that index; the submit button rejects an empty reason
 * and otherwise calls cancelorder. cancelorder shows a blocking progress dialog, posts the
 * cancellation through AddOrderInfoActivity.Service and, when the response has success true and
 * non-empty data, shows a success dialog whose button opens AddOrderInfoActivity. The shared
 * static order list must still hold the same order at position1 from binding until submission, and
 * each error path ends in onFailed, which dismisses the progress dialog and shows a red snackbar.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class cancelreason extends AppCompatActivity {

    TextView tv_InvoiceID ,tv_order_title ,tv_date ,tv_registered ,tv_credited ,tv_status  ,tv_price ,tv_qty,cancelorder;
    TextView btn_track;
    ImageView imagview1  ,r1,r2;
    View v1;
    GifImageView wait_gif;
    Dialog dialog_loader, dialog_success;
    Context nttxt;
    /**
     * Index into MyOrdersAdapter.myOrders_modelArrayList, used by binddata for display and by
     * cancelorder for the invoice and product ids sent to the server.
     */
    int position1;

    Button submit_contact;
    TextView district;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelreason);

        tv_InvoiceID = findViewById(R.id.tv_InvoiceID);
        tv_order_title = findViewById(R.id.tv_order_title);
        tv_date = findViewById(R.id.tv_date);
        tv_registered = findViewById(R.id.tv_registered);
        tv_credited = findViewById(R.id.tv_credited);
        tv_status = findViewById(R.id.tv_status);
        tv_price = findViewById(R.id.tv_price);
        imagview1=findViewById(R.id.imagview1);
        r1=findViewById(R.id.r1);
        r2=findViewById(R.id.r2);
        v1=findViewById(R.id.v1);
        btn_track=findViewById(R.id.btn_track);
        tv_qty=findViewById(R.id.tv_qty);
        cancelorder=findViewById(R.id.cancelorder);
        wait_gif=findViewById(R.id.wait_gif);
        submit_contact=findViewById(R.id.submit_contact);
        district=findViewById(R.id.district);
        // Both dialogs are created once per activity; show_success_dialog reuses dialog_success
        // and resets its content view on each call.
        dialog_loader=new Dialog(cancelreason.this);
        dialog_success=new Dialog(cancelreason.this);
        // ordercanclid must be an integer string: "3" selects the fourth order, while a missing
        // extra or a value such as "abc" throws here and the activity fails to start. An index
        // past the end of the list throws in binddata instead.
        position1 =Integer.parseInt(getIntent().getExtras().getString("ordercanclid"));
        binddata();

        submit_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty reason is rejected; a reason made only of spaces is not
                // trimmed and is sent as typed.
                if (district.getText().toString().equals("")){
                    onFailed("","Please mention a reason.");
                }else {
                    cancelorder();
                }

            }
        });
    }
    /**
     * The progress dialog cannot be cancelled by the user, so each callback path dismisses it,
     * directly or through onFailed. The OkHttp client allows up to six minutes to connect but only
     * 30 seconds per read and 15 seconds per write, and the request goes to the base URL from
     * getapiurl1 rather than the one browsplan uses.
     */
    public void cancelorder() {
        progressDialog = new ProgressDialog(cancelreason.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl1()).client(okHttpClient).build();
        AddOrderInfoActivity.Service service = retrofit.create(AddOrderInfoActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Arguments in order: user_id from default SharedPreferences (null if never stored), the
        // invoice id and product id of the order at position1, a fixed status string, and the
        // reason text as typed.
        Call<ResponseBody> call = service.cancelorder(
                sharedPreferences.getString("user_id", null), MyOrdersAdapter.myOrders_modelArrayList.get(position1).getInvoiceID(),
                MyOrdersAdapter.myOrders_modelArrayList.get(position1).getCoProductID(), "Canelled", district.getText().toString()
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject resobject = new JSONObject(res);
                        Log.d("Resp: ", "" + resobject);
                        // Expects a body shaped like
                        // {"response":[{"success":"true","data":[...]}]}; a missing or empty
                        // response array makes jsonObject null, and the next line throws into the
                        // catch, which calls onFailed.
                        JSONObject jsonObject = resobject.getJSONArray("response").optJSONObject(0);
                        if (jsonObject.getString("success").equals("true"))  {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Log.d("Resp_success: ", "" + jsonArray);
                            // With success true but an empty data array, the progress dialog is
                            // dismissed and nothing else is shown: neither a success dialog nor a
                            // snackbar.
                            if (jsonArray.length() > 0) {
                                progressDialog.dismiss();
                                show_success_dialog("Order Cancel Successfully"  ,"Your Order been cancelled successfully" );
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                            onFailed("An unexpected error has occured.", "Please Try Again later ");
                        }
                    } catch (Exception ex) {
                        // Parsing errors still close the progress dialog, because onFailed
                        // dismisses it before showing the snackbar.
                        ex.printStackTrace();
                        Log.i("Resp Exc: ", "" + ex.getMessage());
                        onFailed("An unexpected error has occured.", "Please Try Again later ");
                    }
                } else if (response.code() == 401) {
                    // A 401 is treated the same as every other non-success status code.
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
                // String.valueOf turns a null message into "null", so startsWith never throws; a
                // host-resolution failure gets the network-settings wording and any other failure
                // gets the generic one.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                }  else {
                    onFailed("An unexpected error has occured.", "Please Try Again later ");
                }
            }
        });
    }
    /**
     * dialog_success is not cancelable, so its button is the way out; the button starts
     * AddOrderInfoActivity.
     */
    public void show_success_dialog(String title, String message) {
        dialog_success.setContentView(R.layout.dialog_success);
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
                startActivity(new Intent(getApplicationContext(), AddOrderInfoActivity.class));
            }
        });
    }
    /**
     * The try/catch covers the validation path in onCreate, which calls onFailed before any
     * request has created progressDialog; dismissing the still-null field throws and is ignored.
     * Only sub_desc is shown.
     */
    public void onFailed(final String main_desc, final String sub_desc) {
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {
        }
        Pop_Snackbar(sub_desc, true);
    }
    /**
     * Uses the same snackbar styling as browsplan, anchored to the district view: a red or dark
     * green background, white text, and placement at the top through FrameLayout.LayoutParams
     * gravity.
     */
    public void Pop_Snackbar(String desc, boolean isDanger) {
        Snackbar snackbar = Snackbar.make(district, desc, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if (isDanger) {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        if (desc.equals("Slow or No Connection")) {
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
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }
    /**
     * Price is bonus amount times quantity, both parsed as ints: getBonousAmount "250" and getqty
     * "2" give "₹ 500". A value with decimals such as "250.00" makes parseInt throw, and onCreate
     * then fails.
     */
    void binddata() {
        tv_InvoiceID.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getInvoiceID());
        tv_order_title.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getPost_title());
        tv_date.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getPurchaseDate());
        int bonusamt=Integer.parseInt(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getBonousAmount());
        int qty=  Integer.parseInt(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getqty());
        int totalamt=bonusamt*qty;
        tv_price.setText("₹ " + String.valueOf(totalamt));

        tv_qty.setText("QTY." + MyOrdersAdapter.myOrders_modelArrayList.get(position1).getqty());
        tv_credited.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getCoProduct());
        // Picasso loads the product image asynchronously and shows R.drawable.logo if loading
        // fails; both callbacks take no action.
        Picasso.with(this).load(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getProductimage())
                .error(R.drawable.logo).into(imagview1, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }
}
