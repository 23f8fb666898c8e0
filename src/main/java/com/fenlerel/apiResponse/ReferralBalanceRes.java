/*
 * Pairs an AppResult status with one ReferralBalModel as data. Both fields stay null until their
 * setters are called.
 */
package com.fenlerel.apiResponse;

import com.fenlerel.models.ReferralBalModel;

public class ReferralBalanceRes {
    private AppResult result;

    private ReferralBalModel data;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public ReferralBalModel getData() {
        return data;
    }

    public void setData(ReferralBalModel data) {
        this.data = data;
    }
}
