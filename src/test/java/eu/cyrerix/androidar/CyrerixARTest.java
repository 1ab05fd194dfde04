package eu.cyrerix.androidar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.ju12.app.AppTestSupport;
import com.unity3d.player.UnityPlayer;

import eu.cyrerix.ar.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unity's part of the CyrerixAR plug-in, against the native stand-ins (libCyrerix.so,
 * libCyrerixPlugin.so on java.library.path): the plug-in gets the activity hosting the Unity player.
 */
@RunWith(RobolectricTestRunner.class)
public class CyrerixARTest {

    private static final byte[] TRACKABLES = "# posters\nposter 200 300\nlogo 100 100\n".getBytes(StandardCharsets.UTF_8);

    private CyrerixAR ar;
    private byte[] frame;

    @Before
    public void setUp() {
        // A device with one back-facing camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);

        Robolectric.buildActivity(UnityPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class)).setup();
        ar = CyrerixAR.getInstance();
        ar.setProcessingFrame(false);
        ar.setProcessFrameAsAsync(true);
        assertTrue(ar.Initialise(UnityPlayer.currentActivity));
        assertEquals(1, ar.GetNumberOfBackFacingCameras());
        assertTrue(ar.AddTrackableSet(TRACKABLES, TRACKABLES.length));
        ar.EnableTrackingMethod(CyrerixAR.TRACKER_METHOD_STANDARD);
        ar.SetTrackingEnabled(true);
        ar.startCamera(0, 640, 480);
        // An NV21 camera image with something in view (the stand-in tracker sees nothing in a flat one).
        int[] size = ar.getCameraResolution();
        frame = new byte[size[0] * size[1] * 3 / 2];
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) (i * 7);
    }

    @After
    public void tearDown() {
        ar.Deinitialise();
    }

    /** The camera the plug-in opened (it keeps it to itself). */
    private Camera camera() throws Exception {
        Field camera = CyrerixAR.class.getDeclaredField("m_Camera");
        camera.setAccessible(true);
        return (Camera) camera.get(ar);
    }

    /** The camera hardware hands a preview frame to the callback the plug-in set on it. */
    private void cameraDelivers(byte[] data) throws Exception {
        shadowOf(camera()).invokePreviewCallback(data);
    }

    private String trackable(int i) {
        return ((Trackable) ar.GetTrackable(i)).getName();
    }

    @Test
    public void cameraFramesAreTrackedOnTheTrackingThreadAndRendered() throws Exception {
        assertEquals(2, ar.GetNumberOfTrackables());
        assertTrue(ar.getTextureHandle() != 0);
        cameraDelivers(frame);
        ar.update();
        assertTrue(ar.render());
        AppTestSupport.waitUntil(() -> "poster".equals(trackable(0)));

        Trackable poster = (Trackable) ar.GetTrackable(0);
        assertEquals(200, poster.getWidth());
        assertEquals("logo", trackable(1));
        assertSame(Trackable.s_Empty, ar.GetTrackable(2));
        float[] matrix = new float[16];
        byte[] name = new byte[16];
        ar.Get(matrix, name);
        assertEquals("poster", new String(name, 0, 6, StandardCharsets.UTF_8));

        Camera camera = camera();
        ar.Deinitialise();
        assertEquals(0, ar.GetNumberOfTrackables());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(ar.render());
    }

    @Test
    public void inlineProcessingDropsLostTrackablesAndAppFramesAreTracked() throws Exception {
        ar.setProcessFrameAsAsync(false);
        cameraDelivers(frame);
        ar.update();
        assertEquals("poster", trackable(0));

        // A frame showing nothing: the trackables found before are dropped.
        cameraDelivers(new byte[frame.length]);
        ar.update();
        assertSame(Trackable.s_Empty, ar.GetTrackable(0));

        // The application passes frames itself; update only refreshes the trackables.
        ar.setProcessingFrame(true);
        int[] size = ar.getCameraResolution();
        ar.ProcessFrame(frame, size[0], size[1], 0, ar.GetActiveTrackerMedthods());
        ar.update();
        assertEquals("logo", trackable(1));
    }

    @Test
    public void onADeviceWithoutACameraNoneIsCountedOrStarted() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        ShadowCamera.clearCameraInfo();
        CyrerixAR bare = new CyrerixAR();
        assertTrue(bare.Initialise(UnityPlayer.currentActivity));
        assertEquals(0, bare.GetNumberOfBackFacingCameras());
        bare.startCamera(0, 640, 480);
        assertEquals(0, bare.getCameraResolution()[0]);
        bare.Deinitialise();
    }
}
