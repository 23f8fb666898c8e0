/*
 * Read-only wrapper of an AppResult status and a list of ExchangeRate entries, the same element
 * type PublicExRateRes uses.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;

import java.util.List;

/**
 * Exchange rates from the aceUtils route.
 */
public class ExchangeRateRes {
    private AppResult result;
    private List<ExchangeRate> data;

    public AppResult getResult() {
        return result;
    }

    public List<ExchangeRate> getData() {
        return data;
    }
}
