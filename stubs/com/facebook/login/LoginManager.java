/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here), with only the members FBLogon
 * calls; CallbackManager tells how a login or share result comes back.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** On an OK result the token and profile it carries become the current access token. */
    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.register(REQUEST_CODE, callback, data -> {
            try {
                AccessToken token = new AccessToken(data.getStringExtra("token"), new JSONObject(data.getStringExtra("profile")));
                AccessToken.setCurrentAccessToken(token);
                return new LoginResult(token);
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
