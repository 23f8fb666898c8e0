/*
 * Request that carries a payer id, a user id, charges, an amount and a promo code, on top of the
 * BaseRequest members.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class ServiceChargesReq extends BaseRequest {

    /**
     * Both ids are ints and read 0 until set.
     */
    private int PayerID;
    private int UserId;
    /**
     * Charges and Amount are declared on one line as doubles and read 0.0 until set.
     */
    private double Charges,Amount;
    private String PromoCode;

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    /**
     * getPayerID/setPayerID and getPayerId/setPayerId all use the same PayerID field, so a value
     * set through either pair is seen through both.
     */
    public int getPayerID() {
        return PayerID;
    }

    public void setPayerID(int payerID) {
        PayerID = payerID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public double getCharges() {
        return Charges;
    }

    public void setCharges(double charges) {
        Charges = charges;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public int getPayerId() {
        return PayerID;
    }

    public void setPayerId(int payerId) {
        PayerID = payerId;
    }
}
