/*
 * Pairs an AppResult status with a PhotoUrl string. The URL is stored as given and never checked
 * or parsed here.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;

public class UpdateUserPhotoRes {
    private AppResult result;
    private String PhotoUrl;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.PhotoUrl = photoUrl;
    }
}
