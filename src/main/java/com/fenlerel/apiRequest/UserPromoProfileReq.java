/*
 * Standalone request that holds an AuthKey and an AgentPromoCode. It has no BaseRequest fields and
 * does no checks.
 */
package com.fenlerel.apiRequest;

public class UserPromoProfileReq {
    private String AuthKey;
    /**
     * Stays null until set; the setter stores any string as given.
     */
    private String AgentPromoCode;

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public String getAgentPromoCode() {
        return AgentPromoCode;
    }

    public void setAgentPromoCode(String agentPromoCode) {
        AgentPromoCode = agentPromoCode;
    }
}
