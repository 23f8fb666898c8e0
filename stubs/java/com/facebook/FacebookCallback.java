// Stands in for com.facebook.FacebookCallback (Facebook Login SDK). A plain stand-in for a sign-in
// service, not a working client of Facebook: see com.facebook.login.LoginManager.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
