package com.fenlerel.apiRequest.AppTrans;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Cancels the transaction with this payment number, giving the reason the user typed.
 */
public class CancelTransReq extends BaseRequest {
    private String PaymentNumber;
    /**
     * Sent as typed; nothing here checks for empty or overlong text.
     */
    private String CancelReason;

    public void setPaymentNumber(String paymentNumber) {
        PaymentNumber = paymentNumber;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }
}
