// Stand-in for EasyUpiPayment's PaymentApp (served by no registry).
package com.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    ALL
}
