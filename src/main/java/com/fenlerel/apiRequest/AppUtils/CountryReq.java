/*
 * Request that adds a single Type string to BaseRequest; the string is null until setType runs.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class CountryReq extends BaseRequest {

    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
