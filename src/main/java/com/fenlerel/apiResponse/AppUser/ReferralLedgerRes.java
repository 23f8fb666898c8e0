/*
 * Holds a list of ReferralLedgerModel entries next to an AppResult status. The setter keeps the
 * list reference it is given and the getter returns that same list, so callers share one list.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.ReferralLedgerModel;

import java.util.List;

public class ReferralLedgerRes {
    private AppResult result;
    private List<ReferralLedgerModel> data;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public List<ReferralLedgerModel> getData() {
        return data;
    }

    public void setData(List<ReferralLedgerModel> data) {
        this.data = data;
    }
}
