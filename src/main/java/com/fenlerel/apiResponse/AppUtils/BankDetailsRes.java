package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;

/**
 * Bank and branch found for a branch code.
 */
public class BankDetailsRes {
    private AppResult result;
    /**
     * Stays null unless the response fills it.
     */
    private BankDetsils data;

    public AppResult getResult() {
        return result;
    }

    public BankDetsils getData() {
        return data;
    }
}
