/*
 * Runs Facebook login and link sharing for the Cocos2d-x game and hands the profile back to
 * JavaScript. registerBack must be called once with the Activity before anything else. It stores
 * that Activity and creates the login and share callback managers plus the share dialog, all in
 * static fields. The host activity must forward its onActivityResult to toLogonResult and
 * toShareResult. A successful login triggers a Graph request whose reshaped JSON is stored in
 * fbinfo and sent to MultiPlatform.getInstance().FacebookLoginRsp on the GL thread. Cancels and
 * errors are only logged, so the script side hears nothing for them.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLogon{
    public static String TAG="FBLogon";
    public static String token_rmq="";
    static CallbackManager callbackShareManager;
    public static Activity pActivity;
    public static JSONObject fbinfo;

    static void backResult(){
            // Uses the token that the finished login left as current; the callback below runs when
            // the request completes.
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                            // A null object means the request failed, and then nothing is stored
                            // or sent.
                            if (jsonObject != null) {
                                try {
                                    String token = AccessToken.getCurrentAccessToken().getToken();
                                    jsonObject.put("token",token);
                                    // Flattens picture.data.url into a top-level headimgurl, so
                                    // {"picture":{"data":{"url":U}}} becomes {"headimgurl":U}; if
                                    // data is absent, picture is still removed.
                                    JSONObject picture = jsonObject.optJSONObject("picture");
                                    if (picture != null) {
                                        JSONObject data = picture.optJSONObject("data");
                                        if (data != null) {
                                            jsonObject.put("headimgurl", data.getString("url"));
                                        }
                                        jsonObject.remove("picture");
                                    }
                                    // Always set to 1, replacing any value of that name from the
                                    // response.
                                    jsonObject.put("sex",1);
                                    fbinfo = jsonObject;
                                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() { // 要回调 Cocos 的方法，要使用接口 Cocos2dxGLSurfaceView.queueEvent() 去回调：
                                        @Override
                                        public void run()
                                        {
                                            // escape for the single-quoted JS string literal
                                            String payload = String.valueOf(fbinfo).replace("\\", "\\\\").replace("'", "\\'");
                                            // Backslashes are doubled before quotes are escaped,
                                            // so the backslash added for a quote is not doubled
                                            // again: O'Neil becomes O\'Neil, not O\\'Neil.
                                            Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().FacebookLoginRsp('"+payload+"')");
                                        }
                                    });
                                }catch (JSONException e){
                                    // A JSON error surfaces as an unchecked exception thrown out
                                    // of the Graph callback.
                                    throw  new RuntimeException(e);
                                }
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // Limits the Graph response to these profile fields.
            parameters.putString("fields", "id,name,link,gender,email,picture");
            request.setParameters(parameters);
            request.executeAsync();
    }


    public static void registerBack(Activity _activity) {
        pActivity = _activity;
        // Replaced on every call, so activity results must reach the manager from the latest
        // registration.
        logonCallBack = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(logonCallBack, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "Logon Success");
                backResult();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Logon onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(TAG, "Logon onError:" + exception.toString());
            }
        });
        registerShareBack();
    }

    public static void startLogonFB() {
        // Needs registerBack first so that pActivity is set; the outcome arrives through
        // toLogonResult.
        LoginManager.getInstance().logInWithReadPermissions(pActivity, Arrays.asList("public_profile", "email"));
    }
  
    public static CallbackManager logonCallBack;
    public static void toLogonResult(int requestCode, int resultCode, Intent data) {
       // Throws NullPointerException if registerBack has not run, since logonCallBack is still
       // null then.
       logonCallBack.onActivityResult(requestCode, resultCode, data);
    }

    public static void registerShareBack() {
        callbackShareManager = CallbackManager.Factory.create();
        // Needs pActivity to be set already, which registerBack does before calling this.
        shareDialog = new ShareDialog(pActivity);
        shareDialog.registerCallback(callbackShareManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {
                Log.d(TAG, "sharecancel");
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "shareSuccess");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "shareonError:" + error);
            }
        });
    }

    public static void toShareResult(int requestCode, int resultCode, Intent data) {
        // Throws NullPointerException until registerShareBack has created the manager.
        callbackShareManager.onActivityResult(requestCode, resultCode, data);
    }

    static ShareDialog shareDialog;
    static void ShareCityContent(String imgurl,String name){
        // Skips silently when the dialog cannot show link content; imgurl becomes the shared link
        // and name becomes the hashtag.
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent fsharetmp = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(imgurl))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(name).build()).build();
            shareDialog.show(fsharetmp, ShareDialog.Mode.AUTOMATIC);
        }
    }
}
