package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.apiRequest.AppUtils.ServiceChargesReq;

/**
 * Fee for a transfer; the reply has the request's shape, with Charges filled in.
 */
public class ServiceChargesRes {
    /**
     * Read the data only after checking this result's code.
     */
    private AppResult result;
    /**
     * Typed as the request class, so Gson fills the request's own fields from the reply.
     */
    private ServiceChargesReq data;

    public AppResult getResult() {
        return result;
    }

    public ServiceChargesReq getData() {
        return data;
    }
}
