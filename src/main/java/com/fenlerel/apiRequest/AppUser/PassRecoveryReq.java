package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Starts password recovery for this email.
 */
public class PassRecoveryReq extends BaseRequest {
    private String Email;

    /**
     * Stored as given; no email format check happens here.
     */
    public void setEmail(String email) {
        Email = email;
    }
}
