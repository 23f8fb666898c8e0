/*
 * Holds four strings: a token, an app id, a country ISO3 code and a payment method. It extends no
 * base class, so it carries only these.
 */
package com.fenlerel.apiRequest.AppUtils;

public class PaymentMethodOptionReq {

    /**
     * All four are declared on one line and start as null, and each has its own getter and setter
     * pair.
     */
    private String Token, AppID, CountryIso3Code, PaymentMethod;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getCountryIso3Code() {
        return CountryIso3Code;
    }

    public void setCountryIso3Code(String countryIso3Code) {
        CountryIso3Code = countryIso3Code;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }
}
