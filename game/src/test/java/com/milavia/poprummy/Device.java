package com.milavia.poprummy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdBinder;
import com.milavia.poprummy.Logic.AppUInfo;
import com.milavia.poprummy.Logic.TMAInOne;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device and the engine around GameActivity in tests: installed apps, the main looper, what the game received. */
public final class Device {
    public static final String ORDER = "{\"orderid\":\"A17\",\"mid\":\"M9\",\"txnToken\":\"T5\",\"amount\":\"20.5\"}";

    private Device() {
    }

    public static GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    public static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Installs the Play Store and registers the advertising-id stand-in for AppUInfo's bind intent. */
    public static AdvertisingIdBinder playAdvertisingIdService() {
        install("com.android.vending", "1.0");
        AdvertisingIdBinder service = new AdvertisingIdBinder();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        return service;
    }

    /** Runs the main looper until AppUInfo's background fetch has an id, for at most 5 s. */
    public static void awaitAdvertisingId() throws InterruptedException {
        for (int i = 0; i < 500 && AppUInfo.getAIDOfAn().isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** Calls the game's Java side as the engine's bridge does, from another thread, then runs what it posted. */
    public static void fromEngine(Runnable call) throws InterruptedException {
        Thread engine = new Thread(call);
        engine.start();
        engine.join();
        idle();
    }

    /**
     * The script opens the payment screen through GameActivity; Robolectric then starts what it asked
     * for, and forgets it (its list of started activities, also for a result, is one for the app).
     */
    public static TMAInOne openPayment(GameActivity game, String order) throws InterruptedException {
        fromEngine(() -> GameActivity.goPayPage("https://example.org/pay", order));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(TMAInOne.class.getName(), intent.getComponent().getClassName());
        shadowOf(game).clearNextStartedActivities();
        return Robolectric.buildActivity(TMAInOne.class, intent).setup().get();
    }

    /** Paytm answers the screen's request, unpaid (a message) unless the caller says paid (an empty message); returns the request. */
    public static Intent paytmAnswers(TMAInOne screen, boolean paid) {
        return paytmAnswers(screen, Activity.RESULT_OK, new Intent().putExtra("nativeSdkForMerchantMessage", paid ? "" : "Transaction cancelled")
                .putExtra("response", "{\"STATUS\":\"" + (paid ? "TXN_SUCCESS" : "TXN_FAILURE") + "\"}"));
    }

    /** Paytm answers the screen's request with this result code and data; returns the request. */
    public static Intent paytmAnswers(TMAInOne screen, int resultCode, Intent answer) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, resultCode, answer);
        return request;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts the engine bridge was handed, oldest first. */
    public static List<String> gameReceived() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
