/*
 * Checks that getAdvertisingId returns null without the Play Store. With the store present, it
 * binds the Play services advertising-id service, returns a non-empty id from a worker thread and
 * unbinds its one connection afterwards.
 */
package ads.identifier.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.google.android.gms.ads.identifier.service.AdvertisingIdService;
import com.ju12.app.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** getAdvertisingId against the advertising-id service stand-in of Google Play services. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdFetcherTest {

    @Test
    public void asksPlayServicesOffTheMainThreadAndUnbinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No package named com.android.vending is installed yet, so null is expected before any
        // binding happens.
        assertNull("no Play Store", AdvertisingIdFetcher.getAdvertisingId(app));

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        // Play services answers only the action and package it is bound with.
        Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        IBinder service = Robolectric.setupService(AdvertisingIdService.class).onBind(bind);
        // Robolectric hands this binder to any bindService call whose intent matches bind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.gms", AdvertisingIdService.class.getName()), service);

        // The call waits for the connection, which arrives on the main thread: callers use a worker.
        FutureTask<String> call = new FutureTask<>(() -> AdvertisingIdFetcher.getAdvertisingId(app));
        // The call blocks on the connection, so it runs on its own thread while the test drives
        // the main looper.
        new Thread(call).start();
        // waitUntil idles the main looper, which is where the connection callback is delivered.
        AppTestSupport.waitUntil(call::isDone);
        String id = call.get();
        assertFalse(id == null || id.isEmpty());
        // Exactly one connection was unbound and none remains bound, so the fetcher released what
        // it bound.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
