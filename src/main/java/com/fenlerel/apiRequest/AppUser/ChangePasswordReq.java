/*
 * Password change request holding the old and new password plus an AuthKey, each set by its own
 * setter and never read back here.
 */
package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Carries its own AuthKey next to the base Token.
 */
public class ChangePasswordReq extends BaseRequest {
    private String AuthKey;
    private String OldPassword;
    private String NewPassword;

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
