package com.milavia.poprummy;

import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The device and the engine around GameActivity in tests: installed apps, the main looper, what the game received. */
public final class Device {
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
