/*
 * Caches Wi-Fi signal strength as a positive number whenever the Wi-Fi state broadcast arrives,
 * and packs version parts into one int. Init must come before Pause and Resume, which unregister
 * and re-register the receiver on the stored Activity.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

public class cWifiAct {
    public static Activity activity;

    public static  void  Init(Activity ac){
        activity = ac;
        wFilterC = new IntentFilter();
        wFilterC.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        activity.registerReceiver(wifiCReceiver,wFilterC);
    }

    public static void Pause(){
        activity.unregisterReceiver(wifiCReceiver);
    }

    public  static void Resume(){
        activity.registerReceiver(wifiCReceiver,wFilterC);
    }

    public static int VersionValue(int a,int b,int c,int d){
        int retint = 0;
        // Each part lands in its own byte, highest first, and -1 leaves that byte zero: (1,2,3,-1)
        // gives 0x01020300. Parts above 255 spill into the next byte up.
        if (a!=-1) retint^=(a<<24);
        if (b!=-1) retint^=(b<<16);
        if (c!=-1) retint^=(c<<8);
        if (d!=-1) retint^=(d);
        return retint;
    }

    static int cwLevel;
    static IntentFilter wFilterC;

    private  static  BroadcastReceiver wifiCReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,Intent mintent){
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            int wifiStrength = wifiManager.getConnectionInfo().getRssi();
            // RSSI is negative dBm, so -55 is stored as 55, and a smaller stored value means a
            // stronger signal.
            cwLevel = Math.abs(wifiStrength);
        }
    };

    public static int infoOfWifi(){
        // Stays 0 until the first broadcast.
        return cwLevel;
    }

}
