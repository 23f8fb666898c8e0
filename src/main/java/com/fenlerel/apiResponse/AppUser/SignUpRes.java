/*
 * Holds an AppResult, the created AppUser and a separate AuthToken string. Here the token is a
 * plain string on the response, unlike SignInRes, which wraps it in an AppToken.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppUser;

public class SignUpRes {
    private AppResult result;
    private AppUser data;
    private String AuthToken;

    public AppUser getData() {
        return data;
    }

    public void setData(AppUser data) {
        this.data = data;
    }

    public String getAuthToken() {
        return AuthToken;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
