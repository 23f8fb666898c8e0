package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;

/**
 * Same shape as SignInRes: an AppResult status plus an AppToken as data, with both fields null
 * until set.
 */
public class SocialLoginRes {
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
