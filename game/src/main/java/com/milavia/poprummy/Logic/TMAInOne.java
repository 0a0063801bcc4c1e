/*
 * Runs one Paytm payment and reports the outcome to the game script. It is started with the extras
 * url and json. If Paytm is not installed, it opens url in the in-app web page and closes.
 * Otherwise it reads order fields from json and launches a Paytm screen chosen by whether the
 * installed version is older than 8.6.0. The result comes back through onActivityResult, and
 * paymentResult turns it into a MultiPlatform.getInstance().paymentRsp call on the GL thread and
 * finishes; labdesc is shared between that method and the queued runnable.
 */
package com.milavia.poprummy.Logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.milavia.poprummy.GameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class TMAInOne extends AppCompatActivity {

    private String labdesc;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public  Integer ActivityRequestCode = 10;
    private String TAG="TMAInOne";
    /**
     * Installed versions below this get the older splash-screen launch in openPaytm.
     */
    private String verCheck = "8.6.0";

    private void paymentResult(String message,String response){
        if (message == null) { // Paytm answered without a message, or with no data: a cancel
            message = "cancel";
        }
        switch (message) {
            // An empty message counts as success only if response parses as JSON; otherwise no
            // callback is queued, but the activity still finishes.
            case "": {
                try {
                    new JSONObject(response); // the response must be JSON
                    labdesc = "success";
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() { // 要回调 Cocos 的方法，要使用接口 Cocos2dxGLSurfaceView.queueEvent() 去回调：
                        @Override
                        public void run()
                        {
                            Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().paymentRsp('true','"+labdesc+"')");
                        }
                    });
                } catch (JSONException e) {
                }
            }
            break;
            default: {
                // a failure or cancel message
                labdesc = message.replace("\\", "\\\\").replace("'", "\\'");
                // For a null message this sends paymentRsp('false','cancel').
                Cocos2dxGLSurfaceView.getInstance().queueEvent(() -> Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().paymentRsp('false','"+labdesc+"')"));
            }
        }
        // Reached on every path, so the activity closes once any result is handled.
        finish();
    }

    private String getPaytmVersion(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("net.one97.paytm", PackageManager.GET_CONFIGURATIONS);
            String pver = packageInfo.versionName;
            return pver;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Null signals that Paytm is not installed; startCPage then falls back to the web page.
        return null;
    }

    private void openPaytm(String url,String orderJson,String paytmVersion){
        String orderid = "";
        String mid = "";
        String amount = "";
        String tokenn = "";
        try {
            // All four keys are required; a missing one logs and returns without launching Paytm
            // or finishing this activity.
            JSONObject obj = new JSONObject(orderJson);
            orderid = obj.getString("orderid");
            mid = obj.getString("mid");
            tokenn = obj.getString("txnToken");
            amount = obj.getString("amount");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Intent intent;
        // For example, "8.5.1" against "8.6.0" gives -1 and takes the older launch; anything equal
        // or newer takes the second branch.
        if (versionCompare(paytmVersion,verCheck) < 0) {
            intent = new Intent();
            Bundle bundle = new Bundle();
            // The older launch takes the amount as a double; Double.valueOf throws
            // NumberFormatException for a non-numeric amount.
            bundle.putDouble("nativeSdkForMerchantAmount", Double.valueOf(amount));
            bundle.putString("orderid", orderid);
            bundle.putString("txnToken", tokenn);
            bundle.putString("mid", mid);
            intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
            intent.putExtra("paymentmode", 2);
            intent.putExtra("bill", bundle);
            startActivityForResult(intent, ActivityRequestCode);
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRRechargePaymentActivity"));
            intent.putExtra("paymentmode", 2);
            intent.putExtra("enable_paytm_invoke", true);
            intent.putExtra("paytm_invoke", true);
            // The newer launch passes the amount unchanged as a string extra.
            intent.putExtra("price", amount);
            intent.putExtra("nativeSdkEnabled", true);
            intent.putExtra("orderid", orderid);
            intent.putExtra("txnToken", tokenn);
            intent.putExtra("mid", mid);
            startActivityForResult(intent, ActivityRequestCode);
        }
    }

    private void openWebCiPage(String json, String ttene){

    }

    private int versionCompare(String v1, String v2) {
        // Either side empty counts as newer, returning 1.
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            return 1;
        }

        String[] vals1 = v1.split("\\.");
        String[] vals2 = v2.split("\\.");
        int i = 0;

        // Skips leading segments that match as text, then compares the first differing pair
        // numerically: "8.10.2" against "8.6.0" stops at 10 vs 6 and returns 1. A non-numeric
        // differing segment throws NumberFormatException.
        while (i < vals1.length && i < vals2.length && vals1[i].equalsIgnoreCase(vals2[i])) {
            i++;
        }
        if (i < vals1.length && i < vals2.length) {
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            // When one version is a prefix of the other, the longer one wins: "8.6" against
            // "8.6.0" gives -1.
            return Integer.signum(vals1.length - vals2.length);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Log.e(TAG," result code " + resultCode);
        // resultCode is only logged; the outcome is decided by the extras, and null data yields a
        // null message that paymentResult treats as a cancel.
        if (requestCode == ActivityRequestCode){
            String result = data!=null ? data.getStringExtra("nativeSdkForMerchantMessage") : null;
            String response = data!=null ? data.getStringExtra("response") : null;
            paymentResult(result,response);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pintent = getIntent();
        // getExtras returns null when the intent carries no extras, and then this throws
        // NullPointerException.
        startCPage(pintent.getExtras().getString("url"),pintent.getExtras().getString("json"));
    }

    public void startCPage(String url,String jsonStr){
        String paytmVersion = getPaytmVersion(this);
        // The fallback starts through GameActivity's context, and this activity finishes
        // immediately after.
        if (paytmVersion==null||paytmVersion.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(GameActivity.getContext(), goWInterface.class);
            intent.putExtra("url",url);
            GameActivity.getContext().startActivity(intent);
            finish();
        }
        else{
            openPaytm(url,jsonStr,paytmVersion);
        }
    }
}
