/*
 * Holds a payer id and an amount and has no base class; the id reads 0 and the amount 0.0 until
 * set.
 */
package com.fenlerel.apiRequest.AppUtils;

public class ServiceChargesRequest {

    private int PayerID;
    private double Amount;

    public int getPayerID() {
        return PayerID;
    }

    public void setPayerID(int payerID) {
        PayerID = payerID;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }
}
