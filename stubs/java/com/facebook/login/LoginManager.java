// Stands in for com.facebook.login.LoginManager (Facebook Login SDK). A plain stand-in for a sign-in
// service, not a working client of Facebook: nothing leaves the device.
//
// The Facebook account on the device is the one a test or a run sets:
//   LoginManager.setDeviceAccount(id, name, email, token)   (email null: the user shares none)
//   LoginManager.clearDeviceAccount()
// logInWithReadPermissions(activity, permissions) starts Facebook's login screen for a result, with
// request code LOGIN_REQUEST_CODE (64206, as the real SDK) and an intent that carries the account on
// the device at that moment, if any. Nothing plays that screen: the test (or run) feeds the started
// intent back as the result, e.g. under Robolectric after clicking the Facebook button:
//   ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
//   shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, login.intent);
// The activity's onActivityResult passes it to CallbackManager.onActivityResult, which calls the
// FacebookCallback registered here: onSuccess with the account's id and token when the result is
// RESULT_OK and carries an account, onCancel otherwise (no account set, or RESULT_CANCELED: the user
// backed out). GraphRequest.newMeRequest then answers with that account's id, name and email.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static LoginManager instance;
    private static Map<String, String> deviceAccount;
    private static String deviceToken;

    public static synchronized void setDeviceAccount(String id, String name, String email, String token) {
        Map<String, String> account = new HashMap<>();
        account.put("id", id);
        account.put("name", name);
        account.put("email", email);
        deviceAccount = account;
        deviceToken = token;
    }

    public static synchronized void clearDeviceAccount() {
        deviceAccount = null;
        deviceToken = null;
    }

    // What Facebook knows of the user a token belongs to (id, name, email), or null for an unknown token.
    public static synchronized Map<String, String> userForToken(String token) {
        return deviceAccount != null && deviceToken != null && deviceToken.equals(token) ? new HashMap<>(deviceAccount) : null;
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    // Nothing stays signed in between logins here: each login asks the device account anew.
    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity");
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        synchronized (LoginManager.class) {
            if (deviceAccount != null && deviceToken != null) {
                intent.putExtra(EXTRA_USER_ID, deviceAccount.get("id"));
                intent.putExtra(EXTRA_TOKEN, deviceToken);
            }
        }
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * A manager that is not a CallbackManagerImpl fails with ClassCastException here; the real SDK
     * throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            public boolean onActivityResult(int resultCode, Intent data) {
                return LoginManager.this.onActivityResult(resultCode, data, callback);
            }
        });
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        // The real LoginManager reports failures through onError; this stub never calls it, and a
        // missing result or token counts as a cancel.
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            callback.onCancel();
            return true;
        }
        callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID))));
        return true;
    }
}
