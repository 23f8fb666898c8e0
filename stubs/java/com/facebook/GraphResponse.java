// Stands in for com.facebook.GraphResponse (Facebook SDK). A plain stand-in for a sign-in service,
// not a working client of Facebook: see GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;
    private final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    // The object answered, or null when the request failed.
    public JSONObject getJSONObject() {
        return object;
    }

    @Override
    public String toString() {
        return error != null ? "{GraphResponse error: " + error + "}" : "{GraphResponse " + object + "}";
    }
}
