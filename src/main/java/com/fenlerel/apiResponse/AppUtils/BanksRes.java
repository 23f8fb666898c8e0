/*
 * Read-only wrapper of an AppResult status and a list of CountryBank items, with getters only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.CountryBank;

import java.util.List;

/**
 * Banks of a country.
 */
public class BanksRes {
    private AppResult result;
    private List<CountryBank> data;

    public AppResult getResult() {
        return result;
    }

    public List<CountryBank> getData() {
        return data;
    }
}
