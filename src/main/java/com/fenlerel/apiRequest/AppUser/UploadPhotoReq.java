package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * New profile photo as a string body, with its own AuthKey next to the base Token.
 */
public class UploadPhotoReq extends BaseRequest {
    private String AuthKey;
    /**
     * The photo travels as a String. Its encoding is whatever the caller puts in.
     */
    private String PhotoBody;

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public void setPhotoBody(String photoBody) {
        PhotoBody = photoBody;
    }
}
