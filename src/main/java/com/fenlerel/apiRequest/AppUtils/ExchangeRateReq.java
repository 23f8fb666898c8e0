/*
 * Request that wraps an ExchangeRateRequest, which holds the payer id, inside a BaseRequest.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class ExchangeRateReq extends BaseRequest {

    /**
     * This is null until set, so a caller must set it before reading the payer id through it.
     */
    private ExchangeRateRequest AceExchangeRateRequest;

    public ExchangeRateRequest getAceExchangeRateRequest() {
        return AceExchangeRateRequest;
    }

    public void setAceExchangeRateRequest(ExchangeRateRequest aceExchangeRateRequest) {
        AceExchangeRateRequest = aceExchangeRateRequest;
    }
}
