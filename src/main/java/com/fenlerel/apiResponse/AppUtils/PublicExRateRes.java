package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;

import java.util.List;

/**
 * Public exchange rates, one per payer and payment method.
 */
public class PublicExRateRes {
    private AppResult result;
    /**
     * Stays null unless the response fills it.
     */
    private List<ExchangeRate> data;

    public AppResult getResult() {
        return result;
    }

    public List<ExchangeRate> getData() {
        return data;
    }
}
