/*
 * Read-only wrapper of an AppResult status and a list of AppComplaint items, with getters only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppComplaint;

import java.util.List;

/**
 * The user's complaints.
 */
public class ComplaintListRes {
    private AppResult result;
    private List<AppComplaint> data;

    public AppResult getResult() {
        return result;
    }

    public List<AppComplaint> getData() {
        return data;
    }
}
