/*
 * Request carrying AuthKey, AuthToken, a BeneID and a nested AppBene. It does not extend
 * BaseRequest, so it has no AppID, Token or ID.
 */
package com.fenlerel.apiRequest.AppBene;

public class AddBeneReq {
    private String AuthKey;

    public int getBeneID() {
        return BeneID;
    }

    public void setBeneID(int beneID) {
        BeneID = beneID;
    }

    private String AuthToken;
    /**
     * Defaults to 0 until setBeneID is called.
     */
    private int BeneID;
    private com.fenlerel.models.AppBene AceBene;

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

    public com.fenlerel.models.AppBene getAceBene() {
        return AceBene;
    }

    /**
     * Stores the reference, so later changes to that same AppBene object also show in this
     * request.
     */
    public void setAceBene(com.fenlerel.models.AppBene aceBene) {
        AceBene = aceBene;
    }
}
