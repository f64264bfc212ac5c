/*
 * Receives how a payment ended: closed, failed with a message, or paid.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnPaymentListener {
    void paymentClose();

    void paymentError(PaymentErrorMsg msg);

    void paymentSuccess(PaymentCallbackInfo info);
}
