/*
 * Stand-in for Google Play services' advertising-id service (an ad service, not rebuilt here): a
 * Binder that answers the id request (interface token, code 1) with no exception, then an id it
 * makes once. Runs and tests register it for the service's bind intent through Robolectric.
 */
package com.google.android.gms.ads.identifier;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdBinder extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
