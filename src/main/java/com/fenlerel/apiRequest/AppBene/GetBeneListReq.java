/*
 * Request that adds an AuthToken, a BeneID and a UserId to the BaseRequest fields.
 */
package com.fenlerel.apiRequest.AppBene;

import com.fenlerel.apiRequest.BaseRequest;

public class GetBeneListReq extends BaseRequest {

    private int BeneID;
    /**
     * This is a separate field from the inherited Token; setting one leaves the other as it was.
     */
    private String AuthToken;
    /**
     * BeneID and UserId are ints, so any one that is not set reads as 0.
     */
    private int UserId;

    public int getBeneID() {
        return BeneID;
    }

    public void setBeneID(int beneID) {
        BeneID = beneID;
    }

    public String getAuthToken() {
        return AuthToken;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
