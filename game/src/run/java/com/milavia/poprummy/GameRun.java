package com.milavia.poprummy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

import com.milavia.poprummy.Logic.AppUInfo;
import com.milavia.poprummy.Logic.cBattaryAct;
import com.milavia.poprummy.Logic.cWifiAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileOutputStream;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start (README): Robolectric plays the device (Play Store and its advertising-id
 * service, a battery and a Wi-Fi reading, its id), starts GameActivity, then does the engine's part once,
 * calling the bridge statics as the game's script would and printing what comes back, and saves
 * target/game.png. Then, from another thread as the engine's bridge does, it opens the payment screen
 * without and with Paytm (answering paid) and shares the picture to WhatsApp, printing what starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRun {
    @Test
    public void run() throws Exception {
        Device.playAdvertisingIdService();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-58);
        GameActivity game = Device.startGame();
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        game.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 83).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        Device.idle();
        Device.awaitAdvertisingId();
        System.out.println("battery       " + cBattaryAct.infoOfBa());
        System.out.println("wifi          " + cWifiAct.infoOfWifi());
        System.out.println("device id     " + AppUInfo.getIDOfAn());
        System.out.println("version       " + AppUInfo.getVerOfAn());
        System.out.println("model         " + AppUInfo.getModelOfAn());
        System.out.println("advertising   " + AppUInfo.getAIDOfAn());
        View screen = game.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/game.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/game.png");
        Device.openPayment(game, Device.ORDER);
        Intent page = shadowOf(game).getNextStartedActivity();
        System.out.println("pay, no Paytm " + page.getComponent().getShortClassName() + " " + page.getStringExtra("url"));
        Device.install("net.one97.paytm", "8.7.1");
        Intent paytm = Device.paytmAnswers(Device.openPayment(game, Device.ORDER), true);
        System.out.println("pay, Paytm    " + paytm.getComponent().getClassName() + " order " + paytm.getStringExtra("orderid"));
        System.out.println("paid answer   " + Device.gameReceived());
        Device.install("com.whatsapp", "2.24");
        Device.fromEngine(() -> GameActivity.goPicWhats("https://example.org/t/5", "Delhi", "Join my table"));
        Intent send = shadowOf(game).getNextStartedActivity();
        System.out.println("WhatsApp      " + send.getPackage() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT)
                + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
