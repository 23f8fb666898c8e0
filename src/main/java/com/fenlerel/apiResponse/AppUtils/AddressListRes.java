/*
 * Read-only wrapper of an AppResult status and a list of AddressListItems; it has getters and no
 * setters.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AddressListItems;

import java.util.List;

/**
 * Addresses found for a post code.
 */
public class AddressListRes {
    private AppResult result;
    private List<AddressListItems> data;

    public AppResult getResult() {
        return result;
    }

    public List<AddressListItems> getData() {
        return data;
    }
}
