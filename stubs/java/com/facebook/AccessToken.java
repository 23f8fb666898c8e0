// Stands in for com.facebook.AccessToken (Facebook Login SDK). A plain stand-in for a sign-in
// service, not a working client of Facebook: see com.facebook.login.LoginManager.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
