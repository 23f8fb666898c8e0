package com.fenlerel.utilities;

/**
 * Values shared with the backend: the app id it issued (its HMAC is the token of calls made
 * before sign-in) and the result codes the screens compare with.
 */
public class Constants {
    public static final String APP_ID = "1";
    /**
     * The same code TransController's callbacks accept as success.
     */
    public static final int SUCCESS_CODE = 0;
    public static final int USER_EXIST_CODE = 100;
}
