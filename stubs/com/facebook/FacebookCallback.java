/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here), with only the members FBLogon
 * calls; CallbackManager tells how a login or share result comes back.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
