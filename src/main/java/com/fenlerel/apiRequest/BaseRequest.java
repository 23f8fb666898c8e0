/*
 * Holds AppID, Token and a numeric ID that several request classes inherit, so each of those
 * requests carries these three fields.
 */
package com.fenlerel.apiRequest;

public class BaseRequest {
    private String AppID;
    private String Token;
    /**
     * An int, so it reads as 0 until set; it is separate from subclass fields such as BeneID and
     * UserId.
     */
    private int ID;

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        // this. is needed because the parameter has the same name as the field.
        this.ID = ID;
    }
}
