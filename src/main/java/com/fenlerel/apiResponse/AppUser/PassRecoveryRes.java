/*
 * Pairs an AppResult with a string payload. getMessage and setMessage read and write the data
 * field, and getAceResult and setAceResult hold the result.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;

public class PassRecoveryRes {

    private AppResult result;
    private String data;



    public String getMessage() {
        return data;
    }

    public void setMessage(String message) {
        this.data = message;
    }

    public AppResult getAceResult() {
        return result;
    }

    public void setAceResult(AppResult result) {
        this.result = result;
    }
}
