/*
 * Read-only wrapper of an AppResult status and a list of PromoBannerModel items, with getters
 * only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.PromoBannerModel;

import java.util.List;

/**
 * Promotion banners.
 */
public class PromoBannerRes {
    private AppResult result;
    private List<PromoBannerModel> data;

    public AppResult getResult() {
        return result;
    }

    public List<PromoBannerModel> getData() {
        return data;
    }
}
