/*
 * Holds a list of AppBene records next to an AppResult status. The setter stores the list
 * reference it is given and the getter returns that same list, so changes made through either side
 * show in both.
 */
package com.fenlerel.apiResponse.AppBene;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppBene;

import java.util.List;

public class GetBeneListRes {

    private List<AppBene> data;
    private AppResult result;


    public List<AppBene> getData() {
        return data;
    }

    public void setData(List<AppBene> data) {
        this.data = data;
    }

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
