package com.milavia.poprummy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavia.poprummy.Logic.AppUInfo;
import com.milavia.poprummy.Logic.FBLogon;
import com.milavia.poprummy.Logic.TMAInOne;
import com.milavia.poprummy.Logic.cBattaryAct;
import com.milavia.poprummy.Logic.cWifiAct;
import com.milavia.poprummy.Logic.goWhatsApp;
import com.milavia.poprummy.Logic.pictureOfWahts;

/**
 * The game's launcher activity. The Cocos2d-x engine's own activity class is not in this code, so
 * it is a plain Activity: it hands itself to the Logic helpers that the game calls through the
 * engine's JavaScript bridge, and passes them the lifecycle and results they need.
 */
public class GameActivity extends Activity {
    private static GameActivity instance;

    public static Context getContext() {
        return instance;
    }

    /** Opens the payment screen on the page url and the order json; the bridge calls it from the engine's thread. */
    public static void goPayPage(String url, String json) {
        instance.runOnUiThread(() -> instance.startActivity(new Intent(instance, TMAInOne.class).putExtra("url", url).putExtra("json", json)));
    }

    /** Sends the share picture to WhatsApp with the text shareContent:picAddr. */
    public static void goPicWhats(String picAddr, String shareText, String shareContent) {
        instance.runOnUiThread(() -> new pictureOfWahts(instance, picAddr, shareText, shareContent).ShaIconWhats());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AppUInfo.getInfo(this);
        cBattaryAct.Init(this);
        cWifiAct.Init(this);
        goWhatsApp.goCInst(this);
        FBLogon.registerBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cBattaryAct.Pause();
        cWifiAct.Pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cBattaryAct.Resume();
        cWifiAct.Resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FBLogon.toLogonResult(requestCode, resultCode, data);
        FBLogon.toShareResult(requestCode, resultCode, data);
    }
}
