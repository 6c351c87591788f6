// Stand-in for EasyUpiPayment (com.shreyaspatil.easyupipayment; served by no registry), with the app's *_2 setters.
// It pays nothing: startPayment() reports onTransactionCancelled() on the main looper, unless a test has set
// the next outcome with setNextResult(), in which case it reports onTransactionCompleted() with that status.
package com.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {

    private static volatile TransactionStatus nextResult;

    /** For tests: the outcome of the next startPayment() (consumed by it). */
    public static void setNextResult(TransactionStatus status) {
        nextResult = status;
    }

    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder b) {
        transactionId = b.transactionId;
        transactionRefId = b.transactionRefId;
        amount = b.amount;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        TransactionStatus status = nextResult;
        nextResult = null;
        PaymentStatusListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            if (status == null) {
                l.onTransactionCancelled();
            } else {
                l.onTransactionCompleted(new TransactionDetails(transactionId, transactionRefId, amount, status));
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private PaymentApp app = PaymentApp.ALL;
        private String payeeVpa;
        private String payeeName;
        private String transactionId;
        private String transactionRefId;
        private String payeeMerchantCode;
        private String description;
        private String amount;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The chosen app, VPA, payee name, merchant code and description are stored but never
         * used, since no UPI app is launched, unlike the real library.
         */
        public Builder with(PaymentApp app) {
            this.app = app;
            return this;
        }

        public Builder setPayeeVpa_2(String payeeVpa) {
            this.payeeVpa = payeeVpa;
            return this;
        }

        public Builder setPayeeName_2(String payeeName) {
            this.payeeName = payeeName;
            return this;
        }

        public Builder setTransactionId_2(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId_2(String transactionRefId) {
            this.transactionRefId = transactionRefId;
            return this;
        }

        public Builder setPayeeMerchantCode_2(String payeeMerchantCode) {
            this.payeeMerchantCode = payeeMerchantCode;
            return this;
        }

        public Builder setDescription_2(String description) {
            this.description = description;
            return this;
        }

        public Builder setAmount_2(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * This checks only that the VPA and amount are present; the real builder also requires the
         * transaction id, ref id and payee name and rejects an amount not written with two
         * decimals.
         */
        public EasyUpiPayment build() {
            if (payeeVpa == null || payeeVpa.isEmpty()) {
                throw new IllegalStateException("Must call setPayeeVpa() before build()");
            }
            if (amount == null || amount.isEmpty()) {
                throw new IllegalStateException("Must call setAmount() before build()");
            }
            return new EasyUpiPayment(this);
        }
    }
}
