/*
 * Pairs an AppResult status with one AppUser profile as data. Both fields stay null until their
 * setters are called.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppUser;

public class GetUserProfileRes {

    private AppResult result;
    private AppUser data;


    public AppUser getData() {
        return data;
    }

    public void setData(AppUser data) {
        this.data = data;
    }

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
