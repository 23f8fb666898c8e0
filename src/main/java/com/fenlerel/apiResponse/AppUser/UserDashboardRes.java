/*
 * Holds three independent parts: an AppResult status, the AppUser as data, and an AppDashboard.
 * Each part stays null until its own setter is called, so one part may be present while the others
 * are missing.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppDashboard;
import com.fenlerel.models.AppUser;

public class UserDashboardRes {

    private AppResult result;
    private AppUser data;
    private AppDashboard dashboard;

    public AppUser getData() {
        return data;
    }

    public void setData(AppUser data) {
        this.data = data;
    }

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public AppDashboard getDashboard() {
        return dashboard;
    }

    public void setDashboard(AppDashboard dashboard) {
        this.dashboard = dashboard;
    }
}
