package com.fenlerel.apiRequest.AppTrans;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Asks the server to email the receipt of the transaction with this PaymentID.
 */
public class SendEmailReq extends BaseRequest {
    /**
     * An int with no setter call goes out as 0.
     */
    private int PaymentID;

    public void setPaymentID(int paymentID) {
        PaymentID = paymentID;
    }
}
