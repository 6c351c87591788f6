/*
 * Shows a member's earnings as five counters, each filled by its own form POST to the server. Each
 * counter has a spinner row that is swapped for a done row when its request finishes. There is
 * also a redeem button gated on the pending balance, a reload icon that refetches everything, and
 * a button that starts a fixed UPI payment. onViewCreated looks up the views, starts all five
 * requests through hit_Apis, then wires the reload and panel taps. Each callback parses the same
 * JSON envelope, writes one TickerView and restores its rows. Any failure goes through onFailed to
 * a red Snackbar pinned to the top.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.robinhood.ticker.TickerView;
import com.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;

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
 * Also acts as the EasyUpiPayment status listener, so payment results arrive in the onTransaction
 * methods below rather than in a separate callback object.
 */
public class EarningsFragment extends Fragment implements PaymentStatusListener {

    /**
     * Both views are looked up in the host activity's layout rather than this fragment's view, and
     * both blink with animBlink.
     */
    TextView txtjal_p,neer_pointt;
    Animation animBlink;
    /**
     * Reload icon that spins with rotate while a refresh runs; the lifetime bonus callback stops
     * the spin with clearAnimation.
     */
    ImageView img_reload;
    /**
     * Held in a field so the "got it" listener can close it; each show_earn_dialog call replaces
     * it with a new Dialog.
     */
    Dialog dialog_earnmore;
    /**
     * Built once in inits with an infinite repeat count, so it keeps turning until clearAnimation
     * is called on the view.
     */
    RotateAnimation rotate;
    LinearLayout ll_neerpp,ll_jalpp;
    TextView tv_redeem, tv_redeem_txt, tv_addamt;
    /**
     * Index n pairs with tickerViewn and with the nth request. show_progress_n shows the spinner
     * row and hides the done row, and hide_progress_n does the reverse.
     */
    LinearLayout ll_prog1, ll_prog2, ll_prog3, ll_prog4, ll_prog5;
    LinearLayout ll_yes1, ll_yes2, ll_yes3, ll_yes4, ll_yes5;

    /**
     * Counters 1 to 5 are filled by the total payout, last redeemed, awaiting approval, pending
     * balance and lifetime bonus requests. The redeem checks also read counter 4 as a number.
     */
    TickerView tickerView1, tickerView2, tickerView3, tickerView4, tickerView5;

    /**
     * Rebuilt on every pay() call; the listener is registered on the new instance before the
     * payment starts.
     */
    private EasyUpiPayment easyUpiPayment;

    /**
     * Only inflates the layout; the lookups wait for onViewCreated, because getView() returns null
     * until this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_earnings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The blink animation is loaded once here and shared by both point labels.
        animBlink = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        // Found through getActivity(), so the host activity's layout must contain this id, or
        // startAnimation will throw on a null view.
        txtjal_p = getActivity().findViewById(R.id.txtjal_p);
        txtjal_p.startAnimation(animBlink);
        neer_pointt = getActivity().findViewById(R.id.neer_pointt);
        neer_pointt.startAnimation(animBlink);

        // inits must run first, because it builds rotate and assigns the progress rows and tickers
        // that hit_Apis and its callbacks use. Retrofit on Android delivers callbacks on the main
        // thread after this method returns, so anims() has assigned img_reload before the lifetime
        // bonus callback touches it.
        inits();
        hit_Apis();
        anims();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Asks EasyUpiPayment for a 5.00 payment through any installed UPI app the user picks. The
     * outcome comes back through this fragment's PaymentStatusListener methods.
     */
    private void pay() {
        // Each id is "TID" plus the current time in milliseconds, for example 123456 gives
        // "TID123456". The two ids come from separate clock reads, so they can differ by a
        // millisecond.
        String txnId = "TID" + System.currentTimeMillis();
        String txnRefId = "TID" + System.currentTimeMillis();
        EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(this.getActivity())
                .with(PaymentApp.ALL)
                .setPayeeVpa_2("payee@upi")
                .setPayeeName_2("JOHN DOE")
                .setTransactionId_2(txnId)
                .setTransactionRefId_2(txnRefId)
                .setPayeeMerchantCode_2("MERCHANT_CODE")
                .setDescription_2("Jane Doe")
                .setAmount_2("5.00");
        // build() and startPayment() are wrapped together, so an exception from either is shown as
        // an "Error:" toast instead of ending the app.
        try {
            easyUpiPayment = builder.build();

            // Register Listener for Payment process
            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();
            toast("Error: " + e.getMessage());
        }
    }


    /**
     * Logs and toasts the full details first, then dispatches on the status. A status not named in
     * the switch gets only the log line and the raw toast.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        Log.d("TransactionDetails", transactionDetails.toString());
        toast(transactionDetails.toString());
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    /**
     * Called when the user leaves the payment app without finishing; the only response is a toast.
     */
    @Override
    public void onTransactionCancelled() {
        toast("Cancelled by user");
    }

    /**
     * Each of the three status handlers below only shows a short toast and changes no state.
     */
    private void onTransactionSuccess() {
        // Payment Success
        toast("Success");
    }

    private void onTransactionSubmitted() {
        // Payment Pending
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        // Payment Failed
        toast("Failed");
    }

    /**
     * Uses the activity as context; it runs only from payment callbacks and taps while the
     * fragment is attached.
     */
    private void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Wires the reload icon and the two point panels. The ll_neerpp panel opens jalpoint and the
     * ll_jalpp panel opens NeerDhan.
     */
    private void anims() {
        img_reload = getActivity().findViewById(R.id.reload);
        img_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the infinite spin first, then resends all five requests. The spin only
                // stops when the lifetime bonus callback clears it.
                img_reload.startAnimation(rotate);
                hit_Apis();
            }
        });

        ll_neerpp = getActivity().findViewById(R.id.ll_neerpp);
        ll_jalpp = getActivity().findViewById(R.id.ll_jalpp);
        ll_neerpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_neer = new Intent(getActivity(), jalpoint.class);
                startActivity(i_neer);

            }
        });

        ll_jalpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_neer = new Intent(getActivity(), NeerDhan.class);
                startActivity(i_neer);

            }
        });

    }

    /**
     * Starts five independent async requests that can finish in any order. Each callback updates
     * its own counter and row pair, but the lifetime bonus callback also hides pair 4 and stops
     * the reload spin.
     */
    private void hit_Apis() {
        hitapi_TotalPayouttillDate();
        hitapi_LastRedeemedAmount();
        hitapi_AvatingApproval();
        hitapi_PendingBalance();
        hitapi_lifetimeBonus();
    }

    /**
     * Builds the spin: one full 360 degree turn around the view's center (0.5, 0.5 relative to
     * itself) every 1500 ms at a constant rate, repeating forever. Then it looks up the rows, the
     * tickers and the redeem and add-amount controls.
     */
    private void inits() {
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());

        // getView() is non-null here because this method is only reached from onViewCreated.
        ll_prog1 = getView().findViewById(R.id.ll_prog1);
        ll_prog2 = getView().findViewById(R.id.ll_prog2);
        ll_prog3 = getView().findViewById(R.id.ll_prog3);
        ll_prog4 = getView().findViewById(R.id.ll_prog4);
        ll_prog5 = getView().findViewById(R.id.ll_prog5);

        ll_yes1 = getView().findViewById(R.id.ll_yes1);
        ll_yes2 = getView().findViewById(R.id.ll_yes2);
        ll_yes3 = getView().findViewById(R.id.ll_yes3);
        ll_yes4 = getView().findViewById(R.id.ll_yes4);
        ll_yes5 = getView().findViewById(R.id.ll_yes5);

        tickerView1 = getView().findViewById(R.id.tickerView1);
        tickerView2 = getView().findViewById(R.id.tickerView2);
        tickerView3 = getView().findViewById(R.id.tickerView3);
        tickerView4 = getView().findViewById(R.id.tickerView4);
        tickerView5 = getView().findViewById(R.id.tickerView5);


        tv_redeem = getView().findViewById(R.id.tv_redeem);
        tv_redeem_txt = getView().findViewById(R.id.tv_redeem_txt);
        tv_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate parses the text shown on counter 4, not a stored number. "49.99" opens
                // the earn-more dialog, while "50" or "120.5" opens BankAccountsActivity with
                // selection_view set to "1".
                if (Double.parseDouble(tickerView4.getText().toString()) < 50) {
                    show_earn_dialog("Oops! You don't have enough credits to Reedem");
                } else {
                    Intent i_withdraw = new Intent(getActivity(), BankAccountsActivity.class);
                    i_withdraw.putExtra("selection_view","1");
                    startActivity(i_withdraw);
                }
            }
        });

        // Looked up in the activity's layout like the point labels; a tap goes straight to pay().
        tv_addamt = getActivity().findViewById(R.id.tv_addamt);
        tv_addamt.setOnClickListener(v -> {
            pay();

        });
    }

    /**
     * Shows a dialog that cannot be cancelled, with the given title. Only the "got it" button
     * closes it; the refer and buy rows open other screens and leave it showing.
     */
    public void show_earn_dialog(String title) {
        dialog_earnmore = new Dialog(getActivity());
        dialog_earnmore.setContentView(R.layout.dialog_earnmore);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog_earnmore.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_earnmore.show();
        // Set after show(), which still takes effect because it only changes how back presses and
        // outside taps are handled from then on.
        dialog_earnmore.setCancelable(false);

        TextView tv_dial_succstitle = dialog_earnmore.findViewById(R.id.tv_dial_succstitle);
        Button btn_succsgotit = dialog_earnmore.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        LinearLayout ll_refer,ll_buy;
        ll_refer = dialog_earnmore.findViewById(R.id.ll_refer);
        ll_buy = dialog_earnmore.findViewById(R.id.ll_buy);
        ll_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ReferralActivity.class));
            }
        });
        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AllCategoriesActivity.class));
            }
        });
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() then dismiss(); after dismiss the dialog is gone and the next
                // show_earn_dialog builds a new one.
                dialog_earnmore.hide();
                dialog_earnmore.dismiss();

            }
        });

    }

    /**
     * The show and hide helpers for rows 1 to 5 touch only their own pair and never the ticker
     * text.
     */
    public void show_progress_2() {
        ll_prog2.setVisibility(View.VISIBLE);
        ll_yes2.setVisibility(View.GONE);
    }

    public void show_progress_1() {
        ll_prog1.setVisibility(View.VISIBLE);
        ll_yes1.setVisibility(View.GONE);
    }

    public void show_progress_3() {
        ll_prog3.setVisibility(View.VISIBLE);
        ll_yes3.setVisibility(View.GONE);
    }

    public void show_progress_4() {
        ll_prog4.setVisibility(View.VISIBLE);
        ll_yes4.setVisibility(View.GONE);
    }

    public void show_progress_5() {
        ll_prog5.setVisibility(View.VISIBLE);
        ll_yes5.setVisibility(View.GONE);
    }

    public void hide_progress_1() {
        ll_prog1.setVisibility(View.GONE);
        ll_yes1.setVisibility(View.VISIBLE);
    }

    public void hide_progress_2() {
        ll_prog2.setVisibility(View.GONE);
        ll_yes2.setVisibility(View.VISIBLE);
    }

    public void hide_progress_3() {
        ll_prog3.setVisibility(View.GONE);
        ll_yes3.setVisibility(View.VISIBLE);
    }

    public void hide_progress_4() {
        ll_prog4.setVisibility(View.GONE);
        ll_yes4.setVisibility(View.VISIBLE);
    }

    public void hide_progress_5() {
        ll_prog5.setVisibility(View.GONE);
        ll_yes5.setVisibility(View.VISIBLE);
    }

    /**
     * Fills counter 1. The request pattern is the same as in the next three methods: show the
     * spinner, POST the stored user id, parse response[0].data[0] and write the value or "0".
     */
    public void hitapi_TotalPayouttillDate() {
        show_progress_1();
        // Built without a converter, so the body comes back as a raw ResponseBody and is parsed by
        // hand with org.json. Retrofit requires the base URL from YoutubeConfig.getapiurl() to end
        // in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The stored user id is read at call time; it is null if nothing was saved under
        // "user_id".
        String MemberID = prefs.getString("user_id", null);
        service.TotalPayouttillDate(MemberID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The spinner row is hidden as soon as a 2xx arrives, before parsing, so
                        // the done row shows even if parsing then fails.
                        hide_progress_1();
                        // string() reads the whole body and closes it, so it can only be called
                        // once per response.
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        JSONArray response_arr = jsonObject.getJSONArray("response");
                        // Expected shape is
                        // {"response":[{"success":"true","data":[{"Amount":...}]}]}. An empty
                        // array makes optJSONObject return null, and the next call then throws
                        // into the catch below.
                        JSONObject response_inobj = response_arr.optJSONObject(0);

                        String success = response_inobj.getString("success");
                        // success is compared as the string "true"; any other value goes to the
                        // "Invalid Credentials" snackbar.
                        if (success.equals("true")) {

                            JSONArray data_arr = response_inobj.getJSONArray("data");
                            Log.d("Resp: ", "" + data_arr);

                            JSONObject data_obj = data_arr.optJSONObject(0);
                            // isNull is true for both a missing key and a JSON null.
                            // {"Amount":null} shows "0", and {"Amount":"120.50"} shows "120.50".
                            if(data_obj.isNull("Amount")){
                                tickerView1.setText("0");
                            }else{
                                tickerView1.setText(data_obj.optString("Amount"));
                            }


                        } else {
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                            hide_progress_1();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        hide_progress_1();
                    }

                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_1();
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_1();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_1();
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }
            }
        });
    }


    /**
     * Same flow as TotalPayouttillDate, writing the Amount field to counter 2 and using row pair
     * 2.
     */
    public void hitapi_LastRedeemedAmount() {
        show_progress_2();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String MemberID = prefs.getString("user_id", null);
        service.LastRedeemedAmount(MemberID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        hide_progress_2();
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        JSONArray response_arr = jsonObject.getJSONArray("response");
                        JSONObject response_inobj = response_arr.optJSONObject(0);

                        String success = response_inobj.getString("success");
                        if (success.equals("true")) {

                            JSONArray data_arr = response_inobj.getJSONArray("data");
                            Log.d("Resp: ", "" + data_arr);

                            JSONObject data_obj = data_arr.optJSONObject(0);
                            if(data_obj.isNull("Amount")){
                                tickerView2.setText("0");
                            }else{
                                tickerView2.setText(data_obj.optString("Amount"));
                            }


                        } else {
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                            hide_progress_2();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        hide_progress_2();
                    }

                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_2();
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_2();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_2();
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as TotalPayouttillDate, writing the Amount field to counter 3 and using row pair
     * 3.
     */
    public void hitapi_AvatingApproval() {
        show_progress_3();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String MemberID = prefs.getString("user_id", null);
        service.AvatingApproval(MemberID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        hide_progress_3();
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        JSONArray response_arr = jsonObject.getJSONArray("response");
                        JSONObject response_inobj = response_arr.optJSONObject(0);

                        String success = response_inobj.getString("success");
                        if (success.equals("true")) {

                            JSONArray data_arr = response_inobj.getJSONArray("data");
                            Log.d("Resp: ", "" + data_arr);

                            JSONObject data_obj = data_arr.optJSONObject(0);
                            if(data_obj.isNull("Amount")){
                                tickerView3.setText("0");
                            }else{
                                tickerView3.setText(data_obj.optString("Amount"));
                            }


                        } else {
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                            hide_progress_3();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        hide_progress_3();
                    }

                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_3();
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_3();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_3();
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Fills counter 4 like the others, then saves the shown value and restyles the redeem controls
     * from it.
     */
    public void hitapi_PendingBalance() {
        show_progress_4();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String MemberID = prefs.getString("user_id", null);
        // This endpoint takes the id in a form field named MemberID instead of userid, as declared
        // in Service.
        service.PendingBalance(MemberID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        hide_progress_4();
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        JSONArray response_arr = jsonObject.getJSONArray("response");
                        JSONObject response_inobj = response_arr.optJSONObject(0);

                        String success = response_inobj.getString("success");
                        if (success.equals("true")) {

                            JSONArray data_arr = response_inobj.getJSONArray("data");
                            Log.d("Resp: ", "" + data_arr);

                            JSONObject data_obj = data_arr.optJSONObject(0);
                            if(data_obj.isNull("Amount")){
                                tickerView4.setText("0");
                            }else {
                                tickerView4.setText(data_obj.optString("Amount"));
                            }
                            // A new local prefs shadows the outer one. The text now on the ticker
                            // is saved under "bonus_amt", so a null Amount stores "0".
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("bonus_amt", tickerView4.getText().toString());
                            // commit() writes synchronously and returns; apply() then queues the
                            // same edits again in the background.
                            editor.commit();
                            editor.apply();

                            // Uses the same 50 threshold as the redeem tap. "35" greys the label
                            // and button with #777777, and "75" colors them #069DB0.
                            if (Double.parseDouble(tickerView4.getText().toString()) < 50) {
                                tv_redeem_txt.setText("You don't have enough balance to Redeem");
                                tv_redeem_txt.setTextColor(Color.parseColor("#777777"));
                                tv_redeem.setBackgroundColor(Color.parseColor("#777777"));
                            } else {
                                tv_redeem_txt.setText("Your bonus is available to be redeemed");
                                tv_redeem_txt.setTextColor(Color.parseColor("#069DB0"));
                                tv_redeem.setBackgroundColor(Color.parseColor("#069DB0"));
                            }

                        } else {
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                            hide_progress_4();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        hide_progress_4();
                    }

                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_4();
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_4();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_4();
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Fills counter 5 from the Cash_Wallet field rather than Amount. Its success and not-success
     * paths also hide pair 4 and clear the reload spin.
     */
    public void hitapi_lifetimeBonus() {
        show_progress_5();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build();
        Service service = retrofit.create(Service.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String MemberID = prefs.getString("user_id", null);
        service.lifetimeBonus(MemberID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        hide_progress_5();
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        JSONArray response_arr = jsonObject.getJSONArray("response");
                        JSONObject response_inobj = response_arr.optJSONObject(0);

                        String success = response_inobj.getString("success");
                        if (success.equals("true")) {

                            JSONArray data_arr = response_inobj.getJSONArray("data");
                            Log.d("Resp: ", "" + data_arr);

                            JSONObject data_obj = data_arr.optJSONObject(0);
                            // In both branches, pair 4 is hidden and the reload spin is cleared,
                            // ending a refresh started from the reload icon.
                            if(data_obj.isNull("Cash_Wallet")){
                                tickerView5.setText("0");

                                hide_progress_4();
                                img_reload.clearAnimation();
                            }else {
                                tickerView5.setText(data_obj.optString("Cash_Wallet"));

                                hide_progress_4();
                                img_reload.clearAnimation();
                            }


                            // Hides pairs 5 and 4 again whichever branch ran, so both done rows
                            // show after a successful lifetime bonus reply.
                            hide_progress_5();
                            hide_progress_4();
                        } else {
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                            hide_progress_4();
                            hide_progress_5();
                            // Of all paths in this document, only this not-success path and the
                            // two success branches above call clearAnimation. Exceptions, non-2xx
                            // codes and onFailure leave the icon turning.
                            img_reload.clearAnimation();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                        hide_progress_5();
                        hide_progress_4();
                    }

                } else if (response.code() == 401) {
                    // Unlike the exception path, the non-2xx branches here hide only pair 5 and
                    // leave pair 4 as it is.
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_5();
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    hide_progress_5();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                hide_progress_5();
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }
            }
        });
    }


    /**
     * Only the message reaches the snackbar. The isAdded check matters because callbacks can
     * arrive after the fragment is detached, when getActivity() would return null.
     */
    public void onFailed(String title, String msg_toast) {
        if (isAdded()) Pop_Snackbar(msg_toast, true);
    }

    /**
     * Anchored on ll_prog1, so inits must have run; Snackbar walks up from that view to find a
     * parent to show in. The action button is added only when the message equals "Slow or No
     * Connection" exactly.
     */
    public void Pop_Snackbar(String message, boolean is_error) {
        //snackBar
        Snackbar snackbar = Snackbar.make(ll_prog1, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();

        if (is_error == true) {
            // is_error picks the red background; onFailed always passes true.
            sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red));
        } else {
            sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dgreen));
        }
        if (message.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }

        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        View view = snackbar.getView();
        // The cast assumes the Snackbar's parent uses FrameLayout.LayoutParams; setting gravity to
        // TOP moves the bar from the bottom to the top edge.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);

        snackbar.show();
    }


    /**
     * Five form-encoded POST endpoints, resolved against the base URL, that each return the raw
     * body. Four send the id as "userid" and PendingBalance sends it as "MemberID".
     */
    public interface Service {
        @FormUrlEncoded
        @POST("TotalPayouttillDate")
        Call<ResponseBody> TotalPayouttillDate(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("LastRedeemedAmount")
        Call<ResponseBody> LastRedeemedAmount(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("AvatingApproval")
        Call<ResponseBody> AvatingApproval(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("PendingBalance")
        Call<ResponseBody> PendingBalance(@Field("MemberID") String memberID);

        @FormUrlEncoded
        @POST("lifetimeBonus")
        Call<ResponseBody> lifetimeBonus(@Field("userid") String userid);
    }


}
