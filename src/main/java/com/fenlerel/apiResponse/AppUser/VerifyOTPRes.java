/*
 * Carries only an AppResult status with no payload. The result stays null until setResult is
 * called.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;

public class VerifyOTPRes {
    private AppResult result;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
