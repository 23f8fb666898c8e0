/*
 * Pairs an AppResult status with the AppToken issued at sign-in. Both fields stay null until set.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;

public class SignInRes {
    private AppResult result;
    private AppToken data;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public AppToken getData() {
        return data;
    }

    public void setData(AppToken data) {
        this.data = data;
    }
}
