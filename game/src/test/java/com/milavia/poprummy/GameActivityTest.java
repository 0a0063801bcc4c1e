/*
 * Starts GameActivity under Robolectric, feeds it device events and reads back the values the
 * game's script would get from the Logic helpers' static getters. Broadcasts and posted work only
 * run when Device.idle drives the main looper, so every event is followed by an idle before the
 * read.
 */
package com.milavia.poprummy;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdBinder;
import com.milavia.poprummy.Logic.AppUInfo;
import com.milavia.poprummy.Logic.cBattaryAct;
import com.milavia.poprummy.Logic.cWifiAct;
import com.milavia.poprummy.Logic.goWInterface;
import com.milavia.poprummy.Logic.pictureOfWahts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device answers the game reads through the engine bridge once GameActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Sends a battery broadcast with this level and status and runs the looper so it is handled
     * before the caller reads.
     */
    private static void battery(Context context, int level, int status) {
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
        Device.idle();
    }

    @Test
    public void batteryFollowsBroadcastsWhileResumed() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        battery(game.get(), 57, 2);
        assertEquals("{\"status\":2,\"level\":57}", cBattaryAct.infoOfBa());
        battery(game.get(), 58, 5);
        assertEquals("{\"status\":5,\"level\":58}", cBattaryAct.infoOfBa());
        // While paused, the reading of 20 and 3 is ignored and 58 and 5 remain; after resume, 21
        // and 3 are taken again.
        game.pause();
        battery(game.get(), 20, 3);
        assertEquals("{\"status\":5,\"level\":58}", cBattaryAct.infoOfBa());
        game.resume();
        battery(game.get(), 21, 3);
        assertEquals("{\"status\":3,\"level\":21}", cBattaryAct.infoOfBa());
    }

    @Test
    public void wifiStrengthIsTheConnectionsRssiWithoutSign() {
        GameActivity game = Device.startGame();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-61);
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // After this broadcast and an idle, the rssi of -61 set on the connection is read back as
        // 61.
        game.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Device.idle();
        assertEquals(61, cWifiAct.infoOfWifi());
    }

    @Test
    public void deviceInfo() {
        GameActivity game = Device.startGame();
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", AppUInfo.getIDOfAn());
        assertEquals("Android:" + Build.VERSION.RELEASE, AppUInfo.getVerOfAn());
        assertEquals(Build.MODEL, AppUInfo.getModelOfAn());
    }

    @Test
    public void advertisingIdComesFromThePlayServicesService() throws InterruptedException {
        AdvertisingIdBinder service = Device.playAdvertisingIdService();
        // The id is static, so it is cleared here; otherwise an id from an earlier test would end
        // the wait in awaitAdvertisingId at once.
        AppUInfo.advertisingId = "";
        Device.startGame();
        Device.awaitAdvertisingId();
        assertEquals(service.getId(), AppUInfo.getAIDOfAn());
    }

    @Test
    public void advertisingIdStaysEmptyWithoutPlayStore() throws InterruptedException {
        AppUInfo.advertisingId = "";
        Device.startGame();
        // Without a Play Store, the pause and idle give any background fetch time to post before
        // the id is checked to be still empty.
        Thread.sleep(300);
        Device.idle();
        assertEquals("", AppUInfo.getAIDOfAn());
    }

    @Test
    public void textHelpers() {
        // With 10 and 40, empty and two-letter strings stay as they are, while "abcdef" and four
        // CJK characters each keep three characters plus an ellipsis.
        assertEquals("", AppUInfo.stringEllipsis("", 10, 40));
        assertEquals("ab", AppUInfo.stringEllipsis("ab", 10, 40));
        assertEquals("abc…", AppUInfo.stringEllipsis("abcdef", 10, 40));
        assertEquals("王者荣…", AppUInfo.stringEllipsis("王者荣耀", 10, 40));
        assertEquals(0, cBattaryAct.etLaberLenth("", 10));
        // An empty string measures 0, one CJK character and one Latin letter at 10 measure 16, and
        // two Latin letters at 7 measure 8.
        assertEquals(16, cBattaryAct.etLaberLenth("中a", 10));
        assertEquals(8, cBattaryAct.etLaberLenth("ab", 7));
        // Four parts pack one per byte, first part highest, and a negative part adds nothing: 8,
        // 6, 0, -1 gives 0x08060000.
        assertEquals(0x01020304, cWifiAct.VersionValue(1, 2, 3, 4));
        assertEquals(0x08060000, cWifiAct.VersionValue(8, 6, 0, -1));
        assertEquals(5, cWifiAct.VersionValue(-1, -1, -1, 5));
        assertEquals("9999", pictureOfWahts.formatScoreText(9999, 2));
        assertEquals("12.00w", pictureOfWahts.formatScoreText(123456, 2));
        assertEquals("25.00y", pictureOfWahts.formatScoreText(2500000, 2));
        // The clock may tick over a second between the two formats, so the helper's time may equal
        // either the earlier or the later one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String before = format.format(new Date());
        String now = goWInterface.formatDateTimeNormal();
        assertTrue(now, now.equals(before) || now.equals(format.format(new Date())));
    }
}
