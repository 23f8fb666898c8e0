package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.StaticListModel;

import java.util.List;

/**
 * Entries of one static list, such as document types.
 */
public class StaticListRes {
    private AppResult result;
    /**
     * Gson leaves this null when the reply has no data key, so check it before iterating.
     */
    private List<StaticListModel> data;

    public AppResult getResult() {
        return result;
    }

    public List<StaticListModel> getData() {
        return data;
    }
}
