/*
 * Request naming one beneficiary by BeneID, on top of the fields inherited from BaseRequest.
 */
package com.fenlerel.apiRequest.AppBene;

import com.fenlerel.apiRequest.BaseRequest;

public class DeleteBeneReq extends BaseRequest {
    /**
     * Defaults to 0 when not set.
     */
    private int BeneID;

    public int getBeneID() {
        return BeneID;
    }

    public void setBeneID(int beneID) {
        BeneID = beneID;
    }
}
