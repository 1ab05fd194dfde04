/*
 * Reads the device advertising identifier by binding to a remote service in the
 * com.google.android.gms package and sending raw binder transactions to it. getAdvertisingId calls
 * connect, which checks that com.android.vending is installed and binds to the service. It then
 * waits on BlockingServiceConnection for the binder, queries the id and a flag through
 * AdIdServiceProxy, and packs both into an AdInfo. Any Exception along the way becomes a null
 * result.
 */
package ads.identifier.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdFetcher {

    /**
     * Any Exception from connect is swallowed, so a caller gets null both when no service is
     * present and when a remote call fails.
     */
    public static String getAdvertisingId(Context context){
        try{
           AdInfo adInfo = connect(context);
            if(adInfo != null) return adInfo.getAdvertisingId();
        }catch(Exception e){

        }
        return null;
    }

    private static AdInfo connect(Context context) throws Exception{
        // Fails when the Play Store is not installed
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }

        BlockingServiceConnection conn = new BlockingServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            // A false return means the binding could not be started, so no binder will ever arrive
            // and waiting on conn would never end.
            if(context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    // takeBinder blocks until onServiceConnected runs, and that callback is
                    // delivered on the main thread, so connect must be called from another thread.
                    AdIdServiceProxy proxy = new AdIdServiceProxy(conn.takeBinder());
                    // The argument true is sent to the service as the int 1.
                    return new AdInfo(proxy.getAdvertisingIdString(), proxy.isLimitAdTrackingEnabled(true));
                }catch(Exception s) {
                    throw s;
                } finally{
                    // Unbinding in finally releases the binding whether the queries return or
                    // throw.
                    context.unbindService(conn);
                }
            }else{
                throw new IOException("Google Play connection failed");
            }
        } catch(Exception s) {
            throw s;
        }
    }

    private static final class AdIdServiceProxy implements IInterface {
        private IBinder remote;

        public AdIdServiceProxy(IBinder binder)
        {
            this.remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        // Transaction 1 of the remote service returns the advertising id
        public String getAdvertisingIdString() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try
            {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side wrote, before the payload
                // is read.
                reply.readException();
                return reply.readString();
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }

        // Transaction 2 of the remote service returns a flag for the given argument
        public boolean isLimitAdTrackingEnabled(boolean limitAdTracking) throws RemoteException
        {
            boolean result = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try
            {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean travels as an int, either 1 or 0.
                data.writeInt(limitAdTracking ? 1 : 0);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply counts as true; for example, a reply of 1 keeps result true
                // and a reply of 0 sets it false.
                if (0 == reply.readInt()) {
                    result = false;
                }
                return result;
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }

    }

    private static final class BlockingServiceConnection implements ServiceConnection
    {
        /**
         * Capacity 1, because exactly one binder is handed from onServiceConnected to takeBinder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue;

        boolean started;

        private BlockingServiceConnection()
        {
            this.started = false;

            this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If the thread is interrupted while putting, the binder is dropped and takeBinder
                // keeps waiting.
                this.binderQueue.put(service);
            } catch (InterruptedException e) {}
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        // Blocks until the service is connected; may only be called once
        public IBinder takeBinder() throws InterruptedException
        {
            // A second call would block forever, since the queue is filled only once, so it throws
            // instead.
            if (this.started) throw new IllegalStateException();
            this.started = true;
            return this.binderQueue.take();
        }
    }

    /**
     * The tracking flag is stored, but getAdvertisingId reads only the id.
     */
    private static final class AdInfo
    {
        private final String advertisingId;
        private final boolean limitAdTracking;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled)
        {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTrackingEnabled;
        }

        private String getAdvertisingId()
        {
            return this.advertisingId;
        }

        public boolean isLimitAdTrackingEnabled()
        {
            return this.limitAdTracking;
        }
    }
}
