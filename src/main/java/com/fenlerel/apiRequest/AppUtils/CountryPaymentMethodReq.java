/*
 * Request that carries a country ISO3 code and its own auth token next to the BaseRequest members.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class CountryPaymentMethodReq extends BaseRequest {
    private String CountryIso3Code;
    /**
     * The token is declared in this class, not inherited, and stays null unless setAuthToken is
     * called.
     */
    private String AuthToken;

    public String getCountryIso3Code() {
        return CountryIso3Code;
    }

    public void setCountryIso3Code(String countryIso3Code) {
        CountryIso3Code = countryIso3Code;
    }

    public String getAuthToken() {
        return AuthToken;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }
}
