// Stand-in for the advertising-id service of Google Play services (package com.google.android.gms,
// bound with action com.google.android.gms.ads.identifier.service.START), which cannot be had here.
// It answers the Binder protocol ads.identifier.client.AdvertisingIdFetcher speaks: transaction 1
// gives the advertising id, a random UUID made on first use and kept in this service's preferences;
// transaction 2 gives the limit-ad-tracking flag, which is the caller's own hint, as the stand-in
// has no setting to override it.
package com.google.android.gms.ads.identifier.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdService extends Service {

    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private static final int TRANSACTION_GET_ID = 1;
    private static final int TRANSACTION_LIMIT_AD_TRACKING = 2;

    private IBinder mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mBinder = new AdvertisingIdBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private static final class AdvertisingIdBinder extends Binder {

        private final SharedPreferences mPrefs;

        AdvertisingIdBinder(Context context) {
            mPrefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
            attachInterface(null, DESCRIPTOR);
        }

        private synchronized String advertisingId() {
            String id = mPrefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                mPrefs.edit().putString("id", id).apply();
            }
            return id;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_GET_ID:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(advertisingId());
                    return true;
                case TRANSACTION_LIMIT_AD_TRACKING:
                    data.enforceInterface(DESCRIPTOR);
                    int hint = data.readInt();
                    reply.writeNoException();
                    reply.writeInt(hint);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
