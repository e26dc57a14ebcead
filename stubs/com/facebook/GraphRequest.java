// Stand-in for Facebook's SDK and its Graph server (Facebook's service, not rebuilt): the Graph is
// an in-memory store of JSON nodes by path, filled only by a caller's own putNode. GET answers the
// stored node (only the "fields" asked for, when given), DELETE removes it; a missing or expired
// token, or a path with nothing stored, answers an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final HashMap<String, String> nodes = new HashMap<String, String>();
    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = node(graphPath);
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, r -> callback.onCompleted(r.getJSONObject(), r));
    }

    public static void putNode(String graphPath, String json) {
        nodes.put(node(graphPath), json);
    }

    private static String node(String graphPath) {
        return graphPath.replaceAll("^/+|/+$", "");
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::executeAndWait);
    }

    public GraphResponse executeAndWait() {
        GraphResponse response = answer();
        if (callback != null) callback.onCompleted(response);
        return response;
    }

    private GraphResponse answer() {
        if (accessToken == null || accessToken.isExpired()) return new GraphResponse(null, new FacebookRequestError("no valid access token"));
        String node = nodes.get(graphPath);
        if (node == null) return new GraphResponse(null, new FacebookRequestError("nothing at /" + graphPath));
        if (httpMethod == HttpMethod.DELETE) {
            nodes.remove(graphPath);
            return new GraphResponse("{\"success\":true}", null);
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        if (fields == null) return new GraphResponse(node, null);
        try {
            JSONObject all = new JSONObject(node), some = new JSONObject();
            for (String field : fields.split(",")) some.putOpt(field, all.opt(field));
            return new GraphResponse(some.toString(), null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
