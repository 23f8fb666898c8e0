/*
 * Carries only an AppResult status and no payload. The result stays null until setResult is
 * called.
 */
package com.fenlerel.apiResponse.AppBene;

import com.fenlerel.apiResponse.AppResult;

public class DeleteBeneRes {
    private AppResult result;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
