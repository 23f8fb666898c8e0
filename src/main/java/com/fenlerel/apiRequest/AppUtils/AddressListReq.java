/*
 * Request that adds one postcode string to the members inherited from BaseRequest; the postcode is
 * null until setPostCode is called.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class AddressListReq extends BaseRequest {

    private String PostCode;

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }
}
