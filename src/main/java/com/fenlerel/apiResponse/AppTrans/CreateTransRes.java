/*
 * Pairs an AppResult status with the AppTrans record it describes. Both fields stay null until
 * their setters are called, and the setters act independently.
 */
package com.fenlerel.apiResponse.AppTrans;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppTrans;

public class CreateTransRes {

    private AppResult result;
    private AppTrans data;

    public AppTrans getData() {
        return data;
    }

    public void setData(AppTrans data) {
        this.data = data;
    }

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
