/*
 * Carries a failed payment's message to OnPaymentListener.paymentError.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class PaymentErrorMsg {
    public String msg;

    public PaymentErrorMsg(String msg) {
        this.msg = msg;
    }
}
