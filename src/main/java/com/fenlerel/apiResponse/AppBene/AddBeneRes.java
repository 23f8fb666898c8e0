/*
 * Pairs an AppResult status with one AppBene record. Each field stays null until its setter is
 * called, and neither setter checks the other.
 */
package com.fenlerel.apiResponse.AppBene;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppBene;

public class AddBeneRes {
    private AppResult result;
    private AppBene data;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public AppBene getData() {
        return data;
    }

    public void setData(AppBene data) {
        this.data = data;
    }
}
