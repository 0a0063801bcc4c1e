/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here), with only the members FBLogon
 * calls; CallbackManager tells how a login or share result comes back.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread with the requested "fields" of the token's profile. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (token != null) {
                me = new JSONObject();
                for (String field : parameters.getString("fields", "").split(",")) {
                    try {
                        me.putOpt(field, token.getProfile().opt(field));
                    } catch (JSONException e) {
                        throw new FacebookException(e.getMessage());
                    }
                }
            }
            callback.onCompleted(me, new GraphResponse());
        });
    }
}
