/*
 * Read-only wrapper of an AppResult status and a list of AppPayer items, with getters only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppPayer;

import java.util.List;

/**
 * Payers of a country.
 */
public class PayerListRes {
    private AppResult result;
    private List<AppPayer> data;

    public AppResult getResult() {
        return result;
    }

    public List<AppPayer> getData() {
        return data;
    }
}
