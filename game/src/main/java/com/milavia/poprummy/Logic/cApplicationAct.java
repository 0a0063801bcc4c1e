/*
 * Application subclass that only runs the default startup; this class never sets its static
 * instance field.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.app.Application;

public class cApplicationAct extends Application {
    public static  Activity instance;
    public  void onCreate() {
        super.onCreate();
    }
}
