// Stand-in for Facebook's SDK (not rebuilt): the answer of the in-memory Graph of GraphRequest.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphResponse {
    private final String raw;
    private final FacebookRequestError error;

    GraphResponse(String raw, FacebookRequestError error) {
        this.raw = raw;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public String getRawResponse() {
        return raw;
    }

    /**
     * Makes a new object on each call; Facebook's SDK returns one stored, already parsed object.
     */
    public JSONObject getJSONObject() {
        try {
            return raw != null && raw.startsWith("{") ? new JSONObject(raw) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getJSONArray() {
        try {
            return raw != null && raw.startsWith("[") ? new JSONArray(raw) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
