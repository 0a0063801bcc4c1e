/*
 * Tracks battery status and level from system battery broadcasts and caches them as a JSON string
 * for infoOfBa; it also estimates label width. Init must run first to store the Activity and
 * filter. Pause and Resume then unregister and re-register the same receiver.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

public class cBattaryAct {

    public static Activity battActive;
    static  Intent registerIntent;
    static  IntentFilter regbatfilter;
    private  static int BatteryN;

    public static String binfo="";
    public static JSONObject batteryObj;
    /**
     * Missing extras read as 0; the cached string looks like {"status":2,"level":80}.
     */
    public static BroadcastReceiver battaryCReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,Intent mintent) {
            int status = mintent.getIntExtra(BatteryManager.EXTRA_STATUS,0);
            int level = mintent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryObj = new JSONObject();
            try {
                batteryObj.put("status", status);
                batteryObj.put("level", level);
                binfo = batteryObj.toString();
            }catch (JSONException e){
                throw  new RuntimeException(e);
            }
        }
    };

    public  static void Init(Activity activity){
        battActive = activity;
        regbatfilter = new IntentFilter();
        regbatfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering returns the last broadcast and the
        // receiver soon gets the current values.
        registerIntent = battActive.registerReceiver(battaryCReceiver,regbatfilter);
        battActive.registerReceiver(battaryCReceiver,regbatfilter);
    }
    public static void Pause(){
        battActive.unregisterReceiver(battaryCReceiver);
    }
    public static void Resume(){
        battActive.registerReceiver(battaryCReceiver,regbatfilter);
    }

    private static int pcode=0xFF;
    /**
     * Characters above 0xFF count siz and others siz*0.6. Because += with a double narrows the sum
     * to int at each step, siz 3 gives "ab" a width of 2 (1.8 gives 1, then 2.8 gives 2).
     */
    public static int etLaberLenth(String pstr,int siz){
        int retintlen=0;
        for (int i = 0; i < pstr.length(); i++) {
            if (pstr.charAt(i) > pcode) {
                retintlen+=siz;
            }
            else{
                retintlen+=siz*0.6;
            }
        }
        return retintlen;
    }
    public  static String infoOfBa(){
        // Empty until the first broadcast arrives.
        return binfo;
    }
}
