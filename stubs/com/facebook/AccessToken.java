/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here), with only the members FBLogon
 * calls; CallbackManager tells how a login or share result comes back.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final JSONObject profile;

    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    /** The profile of the user the login brought. */
    JSONObject getProfile() {
        return profile;
    }
}
