/*
 * Holds a list of PickUpLocation entries next to an AppResult status. The setter stores the list
 * reference as given, and the getter returns that same list.
 */
package com.fenlerel.apiResponse;

import com.fenlerel.models.PickUpLocation;

import java.util.List;

public class PickUpLocationRes {

    private AppResult result;
    private List<PickUpLocation> data;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public List<PickUpLocation> getData() {
        return data;
    }

    public void setData(List<PickUpLocation> data) {
        this.data = data;
    }
}
