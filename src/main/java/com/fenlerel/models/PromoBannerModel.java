/*
 * Pairs a banner type string with a banner URL string, both null until set, with no validation of
 * either.
 */
package com.fenlerel.models;

public class PromoBannerModel {

    public String getBannerType() {
        return BannerType;
    }

    public void setBannerType(String bannerType) {
        BannerType = bannerType;
    }

    public String getBannerUrl() {
        return BannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        BannerUrl = bannerUrl;
    }

    private String BannerType;
    private String BannerUrl;
}
