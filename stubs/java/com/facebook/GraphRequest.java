// Stands in for com.facebook.GraphRequest (Facebook SDK): only the "me" request. A plain stand-in
// for a sign-in service, not a working client of Facebook: nothing leaves the device. The request
// answers for the user the access token belongs to, that is the account set with
// LoginManager.setDeviceAccount(...) when the token is its token, with the fields asked for in the
// "fields" parameter (default "id,name") that the account has: "email" is absent when the account
// has none. For any other token the response carries no object, as for an invalid token.
// executeAsync() calls back on the main thread once the caller's current work is done (under
// Robolectric: after the main looper is idled).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // The real executeAsync runs the request on a background thread and returns its
        // GraphRequestAsyncTask; here it runs on the main looper and returns nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        Map<String, String> user = accessToken == null ? null : LoginManager.userForToken(accessToken.getToken());
        if (user == null) {
            return new GraphResponse(null, "Invalid OAuth access token.");
        }
        Map<String, Object> answer = new HashMap<>();
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            String value = user.get(field.trim());
            if (value != null) {
                answer.put(field.trim(), value);
            }
        }
        return new GraphResponse(new JSONObject(answer), null);
    }
}
