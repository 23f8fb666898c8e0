/*
 * Request that adds a CountryIso3Code string to the BaseRequest fields; the code is not checked
 * here.
 */
package com.fenlerel.apiRequest;

public class PickUpLocationReq extends BaseRequest {
    private String CountryIso3Code;

    public String getCountryIso3Code() {
        return CountryIso3Code;
    }

    public void setCountryIso3Code(String countryIso3Code) {
        CountryIso3Code = countryIso3Code;
    }
}
