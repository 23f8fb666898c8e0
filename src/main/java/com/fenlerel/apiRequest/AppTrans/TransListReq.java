package com.fenlerel.apiRequest.AppTrans;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Asks for one page of the user's transactions; PageNumber starts at 0.
 */
public class TransListReq extends BaseRequest {
    private int PageNumber;

    /**
     * Negative values are not rejected here; the first page is 0.
     */
    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }
}
