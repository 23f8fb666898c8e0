/*
 * Holds the list of AppSendingMethod entries next to an AppResult status. The list reference is
 * stored and returned unchanged.
 */
package com.fenlerel.apiResponse;

import java.util.List;

public class SendingMethodRes {

    private AppResult result;
    private List<AppSendingMethod> data;


    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public List<AppSendingMethod> getData() {
        return data;
    }

    public void setData(List<AppSendingMethod> data) {
        this.data = data;
    }
}
