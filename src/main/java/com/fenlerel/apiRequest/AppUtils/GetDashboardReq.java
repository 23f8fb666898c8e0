/*
 * Holds an auth key and an auth token as its only fields. It extends no base class, so it carries
 * nothing more.
 */
package com.fenlerel.apiRequest.AppUtils;

public class GetDashboardReq {

    /**
     * Both start as null.
     */
    private String AuthKey;
    private String AuthToken;

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public String getAuthToken() {
        return AuthToken;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }
}
