/*
 * Holds the token data of a sign-in: an auth token, user id, auth key, issue and expiry times, and
 * a two-factor flag. SignInRes and SocialLoginRes carry it as their data.
 */
package com.fenlerel.apiResponse.AppUser;

public class AppToken {
    private String auth_token;
    private String user_id;
    private String auth_key;
    /**
     * Issue and expiry times are kept as raw strings, and nothing in this class parses or compares
     * them.
     */
    private String issue_on;
    private String expire_on;
    /**
     * This is a primitive, so it reads false until setTwo_factor_required is called.
     */
    private boolean two_factor_required;

    public boolean isTwo_factor_required() {
        return two_factor_required;
    }

    public void setTwo_factor_required(boolean two_factor_required) {
        this.two_factor_required = two_factor_required;
    }

    public String getIssue_on() {
        return issue_on;
    }

    public void setIssue_on(String issue_on) {
        this.issue_on = issue_on;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getExpire_on() {
        return expire_on;
    }

    public void setExpire_on(String expire_on) {
        this.expire_on = expire_on;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }
}
