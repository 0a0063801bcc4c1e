/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here), with only the members FBLogon
 * calls; CallbackManager tells how a login or share result comes back.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
