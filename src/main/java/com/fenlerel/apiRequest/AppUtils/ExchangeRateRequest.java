/*
 * Holds only a payer id and is nested inside ExchangeRateReq; the id is 0 until set.
 */
package com.fenlerel.apiRequest.AppUtils;

public class ExchangeRateRequest {

    private int PayerID;

    public int getPayerID() {
        return PayerID;
    }

    public void setPayerID(int payerID) {
        PayerID = payerID;
    }
}
