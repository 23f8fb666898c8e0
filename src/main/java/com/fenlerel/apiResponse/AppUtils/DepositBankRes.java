package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppDepositBank;

import java.util.List;

/**
 * Banks the user can pay a transfer into.
 */
public class DepositBankRes {
    private AppResult result;
    /**
     * Stays null unless the response fills it; check result first.
     */
    private List<AppDepositBank> data;

    public AppResult getResult() {
        return result;
    }

    public List<AppDepositBank> getData() {
        return data;
    }
}
