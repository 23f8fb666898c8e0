/*
 * Wraps a single AppResult. The result stays null until setResult is called.
 */
package com.fenlerel.apiResponse;

public class MyAppResult {

    private  AppResult result;


    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }
}
