// Stand-in for EasyUpiPayment's TransactionStatus (served by no registry).
package com.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
