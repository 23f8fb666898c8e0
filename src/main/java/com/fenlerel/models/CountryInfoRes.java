package com.fenlerel.models;

/**
 * Reply of the external ip-api.com lookup, not wrapped in result and data. Its JSON keys are
 * lowercase, so the field is too; status is "success" when the lookup worked.
 */
public class CountryInfoRes {
    /**
     * Gson leaves this null when the key is absent, so compare with "success".equals.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
