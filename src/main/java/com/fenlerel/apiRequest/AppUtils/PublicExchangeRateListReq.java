/*
 * Pairs an auth key with a nested PublicExchangeRate2 that holds the countries and payment method.
 * It has no base class, so these two fields are all it holds.
 */
package com.fenlerel.apiRequest.AppUtils;

public class PublicExchangeRateListReq {

    private String AuthKey;
    /**
     * This is null until set, and the setter stores the nested object by reference.
     */
    private PublicExchangeRate2 AceExchangeRateListRequest;

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public PublicExchangeRate2 getAceExchangeRateListRequest() {
        return AceExchangeRateListRequest;
    }

    public void setAceExchangeRateListRequest(PublicExchangeRate2 aceExchangeRateListRequest) {
        AceExchangeRateListRequest = aceExchangeRateListRequest;
    }
}
