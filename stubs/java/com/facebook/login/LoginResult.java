// Stands in for com.facebook.login.LoginResult (Facebook Login SDK). A plain stand-in for a sign-in
// service, not a working client of Facebook: see LoginManager.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
