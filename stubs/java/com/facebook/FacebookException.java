// Stands in for com.facebook.FacebookException (Facebook Login SDK). A plain stand-in for a sign-in
// service, not a working client of Facebook: see com.facebook.login.LoginManager.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
