// Stand-in for Razorpay's Checkout (com.razorpay:checkout; the real one needs an API key and Razorpay's servers).
// It pays nothing: open() reports onPaymentError (cancelled) to the activity, when it is a PaymentResultListener,
// on the main looper. Only the app's own onPaymentSuccess call completes a payment.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            PaymentResultListener listener = (PaymentResultListener) activity;
            new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(0, "Payment cancelled"));
        }
    }
}
