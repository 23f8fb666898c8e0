/*
 * Adds an AuthToken next to the inherited Token; the two are separate fields.
 */
package com.fenlerel.apiRequest;

public class ReqWithAuth extends BaseRequest {
    private String AuthToken;

    public String getAuthToken() {
        return AuthToken;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }
}
