/*
 * Read-only wrapper of an AppResult status and a single AppDashboard object rather than a list.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppDashboard;

/**
 * Dashboard from the aceUser route.
 */
public class GetDashboardRes {
    private AppResult result;
    private AppDashboard data;

    public AppResult getResult() {
        return result;
    }

    public AppDashboard getData() {
        return data;
    }
}
