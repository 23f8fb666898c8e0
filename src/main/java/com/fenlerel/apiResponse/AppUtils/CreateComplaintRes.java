package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;

/**
 * Result of creating a complaint; it carries no data.
 */
public class CreateComplaintRes {
    /**
     * Only result is read; the response carries nothing else to check.
     */
    private AppResult result;

    public AppResult getResult() {
        return result;
    }
}
