// Stand-in for EasyUpiPayment's TransactionDetails (served by no registry).
package com.shreyaspatil.easyupipayment.model;

public class TransactionDetails {
    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, String transactionRefId, String amount,
                              TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
        this.transactionStatus = transactionStatus;
    }

    /**
     * Only the status is readable here; the real class also offers id and amount getters.
     */
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails(transactionId=" + transactionId + ", transactionRefId=" + transactionRefId
                + ", amount=" + amount + ", transactionStatus=" + transactionStatus + ")";
    }
}
