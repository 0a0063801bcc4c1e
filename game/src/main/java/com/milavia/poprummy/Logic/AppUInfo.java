/*
 * Gathers device identifiers for the game. The advertising ID is fetched once in the background by
 * binding to the Google Play services identifier service and speaking its binder protocol by hand.
 * The Android ID, OS release and model are read on demand. getInfo must run first, because it
 * stores the Activity that both the Android ID lookup and the background fetch use. The fetch
 * writes a shared volatile field, and readers get an empty string until it lands.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AppUInfo {

    /**
     * Volatile so the worker thread's write is seen by whichever thread later calls getAIDOfAn; it
     * stays "" until a fetch succeeds, and also stays "" if the fetch fails.
     */
    public static volatile String advertisingId="";

    public static Activity activity;
    public static String getAIDOfAn(){
        return advertisingId;
    }

    public static String getIDOfAn(){
        // Needs getInfo to have set activity first; before that this throws NullPointerException.
        return Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    public static String getVerOfAn(){
        return "Android:"+Build.VERSION.RELEASE;
    }

    public static String getModelOfAn(){
        return Build.MODEL;
    }

    public static void getInfo(Activity pactive){
        activity = pactive;
        // The lookup blocks while waiting for a binder, so it runs on a one-off worker thread;
        // calling shutdown right away still lets the queued task finish before the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run()
            {
                try{
                    advertisingId = getAidInGG(activity);
                }catch (Exception e){
                    // Any failure (Play Store package missing, interrupt, remote error) is only
                    // printed and leaves advertisingId unchanged.
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }


    public static String getAidInGG(Context context) throws PackageManager.NameNotFoundException, RemoteException,
            InterruptedException
    {
        // ServiceConnection callbacks arrive on the main thread, so blocking here in takeBinder
        // would wait forever; a marker string is returned instead and becomes the stored ID.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return "can't in main thread";
        }

        PackageManager pm = context.getPackageManager();
        // Only a presence check: it throws NameNotFoundException when the Play Store package is
        // absent, which ends the lookup before any bind.
        pm.getPackageInfo("com.android.vending", 0);

        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent(
                "com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means nothing was bound, so the method falls through to return "".
        if (context.bindService(intent, connection,
                Context.BIND_AUTO_CREATE)) {
            try {
                AdIdServiceProxy service = new AdIdServiceProxy(
                        connection.takeBinder());
                return service.getAdvertisingId();
            } finally {
                // Unbinding in finally releases the service whether the remote call returned or
                // threw.
                context.unbindService(connection);
            }
        }
        return "";
    }

    // 判断字符个数，截取字符串
    public static String stringEllipsis(String pStr, int pMinLen, int pMaxLen)
    {
        String str = "…";

        // A null pStr throws NullPointerException here.
        if (pStr.isEmpty())
        {
            return "";
        }

        // Every code point adds pMinLen, above 255 or not, so the cut depends only on the count.
        // Scanning stops without an ellipsis at the string's end, or with one once the sum reaches
        // pMaxLen - pMinLen. Example: "abcdef" with 2 and 8 reaches a sum of 6 after c, so the
        // result is "abc…"; "ab" with the same limits hits its length first and comes back
        // unchanged.
        int nStrLen = 0;
        boolean bOverLen = false;
        int nSplit = 0;
        int i = 0;
        for (i = 0; i < pStr.length(); i++)
        {
            if (pStr.codePointAt(i) > 255)
            {
                nStrLen += pMinLen;
            }
            else
            {
                nStrLen += pMinLen;
            }

            nSplit++;
            if (nSplit == pStr.length())
            {
                break;
            }
            if (nStrLen >= pMaxLen - pMinLen)
            {
                bOverLen = true;
                break;
            }
        }

        if (nSplit == 0)
        {
            str = "";
        }
        else{
            str = pStr.substring(0, nSplit);
            if (bOverLen)
            {
                str += "…";
            }

        }

        return str;
    }


    /**
     * Calls the first transaction of the identifier service after writing its interface token; the
     * reply carries the ID as a string.
     */
    private static final class AdIdServiceProxy implements IInterface
    {
        private IBinder remote;

        public AdIdServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        public String getAdvertisingId() throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try
            {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply before the string is
                // read.
                reply.readException();
                return reply.readString();
            }
            finally
            {
                // Parcels come from a shared pool, so both are returned in finally even when
                // transact throws.
                reply.recycle();
                data.recycle();
            }
        }

    }
    /**
     * GMS AD service connection
     */
    private static final class AdServiceConnection implements
            ServiceConnection
    {
        /**
         * Guards against a second takeBinder call, which would block forever because the queue
         * only ever receives one binder.
         */
        boolean connected = false;
        /**
         * Capacity-one hand-off from the main-thread callback to the waiting worker thread.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(
                1);

        public IBinder takeBinder() throws InterruptedException
        {
            if (this.connected)
            {
                throw new IllegalStateException();
            }
            this.connected = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service)
        {
            try
            {
                // An interrupt here drops the binder silently, leaving takeBinder waiting.
                this.binderQueue.put(service);
            }
            catch (InterruptedException e)
            {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    }


}
