/*
 * Read-only wrapper of an AppResult status and a list of Country items, the same shape as
 * CountriesRes.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.Country;

import java.util.List;

/**
 * Countries money can be sent to.
 */
public class ReceivingCountriesRes {
    private AppResult result;
    private List<Country> data;

    public AppResult getResult() {
        return result;
    }

    public List<Country> getData() {
        return data;
    }
}
