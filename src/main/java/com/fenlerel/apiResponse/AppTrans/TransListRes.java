/*
 * Holds a list of AppTrans records next to an AppResult status. The setter stores the given list
 * reference and the getter returns that same list, so callers share it.
 */
package com.fenlerel.apiResponse.AppTrans;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppTrans;

import java.util.List;

public class TransListRes {

    private List<AppTrans> data;
    private AppResult result;


    public List<AppTrans> getData() {
        return data;
    }

    public void setData(List<AppTrans> data) {
        this.data = data;
    }

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
