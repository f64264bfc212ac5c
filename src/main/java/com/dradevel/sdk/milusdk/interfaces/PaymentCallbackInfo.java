package com.dradevel.sdk.milusdk.interfaces;

/**
 * A paid order: its id and amount.
 */
public class PaymentCallbackInfo {
    public String orderId;
    public String amount;

    /**
     * amount is kept as the string given, and nothing here parses it.
     */
    public PaymentCallbackInfo(String orderId, String amount) {
        this.orderId = orderId;
        this.amount = amount;
    }
}
