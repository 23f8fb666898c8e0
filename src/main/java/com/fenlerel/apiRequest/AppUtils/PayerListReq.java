/*
 * Request that carries a payment method, a receiving-country ISO3 code and a user id, on top of
 * the BaseRequest members.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class PayerListReq extends BaseRequest {

    /**
     * Both Strings stay null, and UserId stays 0, until their setters run.
     */
    private String PaymentMethod;
    private String ReceivingCountryIso3Code;
    private int UserId;

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getReceivingCountryIso3Code() {
        return ReceivingCountryIso3Code;
    }

    public void setReceivingCountryIso3Code(String receivingCountryIso3Code) {
        ReceivingCountryIso3Code = receivingCountryIso3Code;
    }

    /**
     * The id is returned as an int, so callers cannot tell an unset id from an id of 0.
     */
    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
