/*
 * Request that pairs a user id with a payer id, on top of what BaseRequest supplies.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class BranchListReq extends BaseRequest {

    /**
     * Both ids are ints and read 0 until their setters run.
     */
    private int UserId;
    private int PayerID;

    public int getPayerID() {
        return PayerID;
    }

    public void setPayerID(int payerID) {
        PayerID = payerID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
