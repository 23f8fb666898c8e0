/*
 * Read-only wrapper of an AppResult status and a list of PaymentMethodOptions entries, with
 * getters only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.PaymentMethodOptions;

import java.util.List;

/**
 * Options of a payment method.
 */
public class PaymentMethodOptionRes {
    private AppResult result;
    private List<PaymentMethodOptions> data;

    public AppResult getResult() {
        return result;
    }

    public List<PaymentMethodOptions> getData() {
        return data;
    }
}
