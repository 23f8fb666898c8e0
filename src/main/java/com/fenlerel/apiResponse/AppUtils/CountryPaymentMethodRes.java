/*
 * Read-only wrapper of an AppResult status and a list of PaymentMethods entries, with getters
 * only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.PaymentMethods;

import java.util.List;

/**
 * Payment methods allowed for a country.
 */
public class CountryPaymentMethodRes {
    private AppResult result;
    private List<PaymentMethods> data;

    public AppResult getResult() {
        return result;
    }

    public List<PaymentMethods> getData() {
        return data;
    }
}
