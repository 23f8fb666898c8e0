/*
 * Request that carries sending and receiving country ISO3 codes, a promo code, an amount and a
 * payer id, on top of the BaseRequest members. It names countries directly, while
 * ServiceChargesReq carries a user id and charges instead of countries.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class PublicServiceChargesReq extends BaseRequest {

    private String SendingCountryIso3Code;
    private String ReceivingCountryIso3Code;
    private String PromoCode;
    /**
     * Amount is a double, so a value such as 0.1 is held as a binary approximation; it reads 0.0
     * until set.
     */
    private double Amount;
    /**
     * The id is spelled PayerId here and PayerID in ServiceChargesReq, and it reads 0 until set.
     */
    private int PayerId;

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public int getPayerId() {
        return PayerId;
    }

    public void setPayerId(int payerId) {
        PayerId = payerId;
    }

    public String getSendingCountryIso3Code() {
        return SendingCountryIso3Code;
    }

    public void setSendingCountryIso3Code(String sendingCountryIso3Code) {
        SendingCountryIso3Code = sendingCountryIso3Code;
    }

    public String getReceivingCountryIso3Code() {
        return ReceivingCountryIso3Code;
    }

    public void setReceivingCountryIso3Code(String receivingCountryIso3Code) {
        ReceivingCountryIso3Code = receivingCountryIso3Code;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }
}
