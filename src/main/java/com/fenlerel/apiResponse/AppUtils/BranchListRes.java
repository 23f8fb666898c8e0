/*
 * Read-only wrapper of an AppResult status and a list of BankBranch items, with getters only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.BankBranch;

import java.util.List;

/**
 * Branches of a payer.
 */
public class BranchListRes {
    private AppResult result;
    private List<BankBranch> data;

    public AppResult getResult() {
        return result;
    }

    public List<BankBranch> getData() {
        return data;
    }
}
