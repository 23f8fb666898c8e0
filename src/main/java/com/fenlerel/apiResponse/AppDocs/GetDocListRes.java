/*
 * Holds a list of AppDoc records next to an AppResult status. The setter keeps the list reference
 * it receives and the getter returns that same list, so callers share one list.
 */
package com.fenlerel.apiResponse.AppDocs;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppDoc;

import java.util.List;

public class GetDocListRes {

    private AppResult result;
    private List<AppDoc> data;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public List<AppDoc> getData() {
        return data;
    }

    public void setData(List<AppDoc> data) {
        this.data = data;
    }
}
