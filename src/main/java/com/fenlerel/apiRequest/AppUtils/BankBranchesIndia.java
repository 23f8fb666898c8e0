/*
 * Holds three strings: an auth key, an auth token and a bank code. It extends no base class, so
 * these three are all it carries.
 */
package com.fenlerel.apiRequest.AppUtils;

public class BankBranchesIndia {

    /**
     * All three are declared on one line and start as null. Only their setters fill them in.
     */
    private String AuthKey,AuthToken,BankCode;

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

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }
}
