/*
 * Lets the user return one purchased item. It shows that order's details from the static list
 * MyOrdersAdapter.myOrders_modelArrayList, takes a reason and posts a return request. onCreate
 * reads the list index from the intent, fills the views through binddata and then wires the submit
 * button. A blank reason shows an error snackbar; otherwise returnorder sends the request, and its
 * callback goes either to show_success_dialog or to onFailed. binddata and returnorder both use
 * the index position1, so the shared list must still hold that entry when the request is built.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import retrofit2.Retrofit;

public class returnproduct extends AppCompatActivity {
    /**
     * district is the text input read on submit and sent as the reason. It is also the anchor view
     * for every snackbar this screen shows.
     */
    TextView tv_InvoiceID, tv_order_title, tv_date, tv_registered, tv_credited, tv_status, tv_price, tv_qty, cancelorder  , district;
    /**
     * Index into MyOrdersAdapter.myOrders_modelArrayList, set once in onCreate and used for both
     * display and the request.
     */
    int position1;
    ImageView imagview1, r1 , r2;
    View v1;
    TextView btn_track;
    SharedPreferences sharedPreferences;
    GifImageView wait_gif;
    Button submit_contact;
    Context nttxt;
    ProgressDialog progressDialog;
    /**
     * Both dialogs are created once in onCreate. dialog_success is filled and shown later by
     * show_success_dialog.
     */
    Dialog dialog_loader, dialog_success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnproduct);

        tv_InvoiceID = findViewById(R.id.tv_InvoiceID);

        tv_order_title = findViewById(R.id.tv_order_title);
        tv_date = findViewById(R.id.tv_date);
        tv_registered = findViewById(R.id.tv_registered);
        tv_credited = findViewById(R.id.tv_credited);
        tv_status = findViewById(R.id.tv_status);
        tv_price = findViewById(R.id.tv_price);
        imagview1 = findViewById(R.id.imagview1);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        v1 = findViewById(R.id.v1);
        btn_track = findViewById(R.id.btn_track);
        tv_qty = findViewById(R.id.tv_qty);
        cancelorder = findViewById(R.id.cancelorder);
        wait_gif = findViewById(R.id.wait_gif);
        submit_contact = findViewById(R.id.submit_contact);
        district = findViewById(R.id.district);

        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);
        // The extra must be an integer in string form. For example, "3" selects the fourth order
        // in the list. A missing extras bundle or a non-numeric value throws here, before anything
        // is displayed.
        position1 = Integer.parseInt(getIntent().getExtras().getString("orderreturnid"));
        // This must come after position1 is set, because binddata indexes the list with it.
        binddata();

        submit_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty reason is rejected; whitespace-only text is sent. On
                // this path no progress dialog exists yet, which is why onFailed wraps its dismiss
                // call in a try.
                if(district.getText().toString().equals("")){
                    onFailed("","Review to reason.");
                }
                else{
                    returnorder();
                }
            }
        });
    }

    /**
     * Sends the return request for the order at position1 and shows a non-cancelable progress
     * dialog until the callback closes it through dismiss or onFailed.
     */
    public void returnorder() {
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // A new client is built for each request, with a 6-minute connect timeout and a 100-second
        // read and write timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl1())
                .client(okHttpClient)
                .build();
        // Reuses the Service interface declared in AddOrderInfoActivity. The return is sent
        // through its cancelorder call with the fixed status "Returned".
        AddOrderInfoActivity.Service service = retrofit.create(AddOrderInfoActivity.Service.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // user_id comes from the default shared preferences, the key that user_form stores after
        // registration, and is null if nothing was stored. The other values are the invoice and
        // product ids of the selected order, the fixed status and the typed reason.
        Call<ResponseBody> call = service.cancelorder(sharedPreferences.getString("user_id", null), MyOrdersAdapter.myOrders_modelArrayList.get(position1).getInvoiceID() ,
                MyOrdersAdapter.myOrders_modelArrayList.get(position1).getCoProductID(), "Returned" , district.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // On Android, Retrofit delivers this callback on the main thread, so the dialogs
                // and snackbars can be touched directly.
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jObj = new JSONObject(json);
                        JSONArray jsonarray = null;
                        Log.d("Resp: ", "" + jObj);
                        // The body is expected to look like
                        // {"response":[{"success":...,"data":[...]}]}. If the array is empty or
                        // its first entry is not an object, jsonobject is null, and the next line
                        // throws into the catch below, which reports a generic error.
                        JSONObject jsonobject = jObj.getJSONArray("response").optJSONObject(0);
                        if (jsonobject.getString("success").equals("true")) {
                            jsonarray = jsonobject.getJSONArray("data");
                            Log.d("Resp_success: ", "" + jsonarray);
                            // Success needs both success equal to "true" and a non-empty data
                            // array. The contents of data are never read.
                            if (jsonarray.length() > 0) {
                                progressDialog.dismiss();
                                show_success_dialog("Order Return  Successfully","Your Order been Return successfully");
                            } else {
                                progressDialog.dismiss();
                                onFailed("An unexpected error has occured.", "Please Try Again later ");
                            }
                        } else {
                            progressDialog.dismiss();
                            onFailed("An unexpected error has occured.", "Please Try Again later ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Please Try Again later ");
                    }
                } else {
                    // Both branches log the HTTP code and show the same generic message, so a 401
                    // looks to the user like any other server error.
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Please Try Again later ");
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Please Try Again later ");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into "null", which falls to the generic
                // branch. Only a DNS lookup failure gets the network message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Please Try Again later ");
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the button is the only way out. The button opens
     * AddOrderInfoActivity and does not finish this activity.
     */
    public void show_success_dialog(String titlestr, String descstr) {
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(titlestr);
        tv_dial_succsdesc.setText(descstr);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddOrderInfoActivity.class));
            }
        });
    }


    /**
     * title is ignored; only desc reaches the snackbar. The empty catch absorbs the failure when
     * progressDialog was never created, as on the empty-reason path, or cannot be dismissed.
     */
    public void onFailed(String title, String desc) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        Pop_Snackbar(desc, true);
    }

    /**
     * Shows desc in a long snackbar at the top of the screen, with a red background when isError
     * is true and green otherwise.
     */
    public void Pop_Snackbar(String desc, boolean isError) {
        Snackbar snackbar = Snackbar.make(district, desc, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if (isError == true) {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        // The settings action is added only when desc is exactly this text. Descriptions that
        // merely contain it get no action.
        if (desc.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbarView = snackbar.getView();
        // The cast requires the snackbar view's layout params to be FrameLayout.LayoutParams.
        // Setting gravity to TOP then moves the bar from the bottom edge to the top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Copies the selected order's invoice id, title, date, quantity, product text and image into
     * the views, and computes the total price shown.
     */
    void binddata() {
        tv_InvoiceID.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getInvoiceID());
        tv_order_title.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getPost_title());
        tv_date.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getPurchaseDate());
        // Both values are parsed as int and multiplied. For example, a bonus amount of "250" with
        // a qty of "2" displays "₹ 500". Non-numeric text throws NumberFormatException, and a
        // product beyond the int range wraps silently.
        int price1 = Integer.parseInt(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getBonousAmount()) * Integer.parseInt(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getqty());
        tv_price.setText("₹ " + String.valueOf(price1));
        tv_qty.setText("QTY." + MyOrdersAdapter.myOrders_modelArrayList.get(position1).getqty());
        tv_credited.setText(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getCoProduct());
        // Picasso loads the product image asynchronously and shows R.drawable.logo if loading
        // fails. Both callbacks are empty, so nothing else reacts to the result.
        Picasso.with(this)
                .load(MyOrdersAdapter.myOrders_modelArrayList.get(position1).getProductimage())
                .error(R.drawable.logo)
                .into(imagview1, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

}
