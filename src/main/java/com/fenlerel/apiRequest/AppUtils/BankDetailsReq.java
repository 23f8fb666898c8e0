/*
 * Request that adds one branch code to the BaseRequest members.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class BankDetailsReq extends BaseRequest {

    private String BranchCode;

    /**
     * The IFSCCode accessors read and write the BranchCode field, so a value passed to setIFSCCode
     * is held under the BranchCode name.
     */
    public String getIFSCCode() {
        return BranchCode;
    }

    public void setIFSCCode(String IFSCCode) {
        this.BranchCode = IFSCCode;
    }
}
