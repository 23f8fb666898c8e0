/*
 * Pairs an AppResult with a separate top-level Message string. That string is stored apart from
 * the message held inside the AppResult.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;

public class ChangePasswordRes {
    private AppResult result;
    private String Message;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }


}
