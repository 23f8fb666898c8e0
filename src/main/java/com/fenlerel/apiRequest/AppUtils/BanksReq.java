/*
 * Request that carries a receiving-country ISO3 code and a user id alongside the BaseRequest
 * members.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class BanksReq extends BaseRequest {

    private String ReceivingCountryIso3Code;
    /**
     * Because this is an int, an unset id reads as 0 rather than null, so 0 cannot be told apart
     * from "not set".
     */
    private int UserId;

    public String getReceivingCountryIso3Code() {
        return ReceivingCountryIso3Code;
    }

    public void setReceivingCountryIso3Code(String receivingCountryIso3Code) {
        ReceivingCountryIso3Code = receivingCountryIso3Code;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
