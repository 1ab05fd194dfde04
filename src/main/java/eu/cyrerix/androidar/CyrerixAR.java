package eu.cyrerix.androidar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;

import com.google.vrtoolkit.cardboard.sensors.HeadTracker;
import com.jme3.math.Matrix4f;
import com.jme3.math.Vector3f;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// @class CyrerixAR
// This holds a link to the camera and trackables for AR or
// Markerless Tracking.
public class CyrerixAR
{

    public static final int TRACKER_METHOD_STANDARD = 0;
    public static final int TRACKER_METHOD_MARKERLESS = 1;

    /**
     * Loaded once when the class initialises, so both libraries are present before any native
     * method runs. A missing library makes the class unusable.
     */
    static
    {
        System.loadLibrary("Cyrerix");
        System.loadLibrary("CyrerixPlugin");
    }



    // @fn CyrerixAR(
    public CyrerixAR()
    {
        // Every construction replaces the shared instance, so getInstance returns the latest one.
        m_Instance = this;
    }


    private HeadTracker m_HeadTracker;


    /**
     * Needs Initialise first for the head tracker. The 16 floats are a 4x4 head-view matrix. The
     * quaternion is swapped in under the lock so updateArbi reads a whole reference.
     */
    public void updateGyro()
    {
        float[] mtx = new float[16];
        m_HeadTracker.getLastHeadView(mtx, 0);

        com.jme3.math.Quaternion q = new Matrix4f(mtx).toRotationQuat();

        synchronized (this)
        {
            mGyroOrientation = q;
        }
    }

    private com.jme3.math.Quaternion mGyroOrientation;

    /**
     * Needs at least one updateGyro call, or the orientation is null. The native result must hold
     * at least 10 floats: 0-2 go to m_ArbiPosition and 7-9 go to m_FloorPosition.
     */
    public void updateArbi()
    {
        com.jme3.math.Quaternion rawGyroOrientation;

        synchronized (this)
        {
            rawGyroOrientation = mGyroOrientation;
        }

        float[] arbiPosOri = nGetArbi(rawGyroOrientation.getX(), rawGyroOrientation.getY(), rawGyroOrientation.getZ(), rawGyroOrientation.getW());

        // flip the gyro orientation by 180 degrees around Z, then around X
        com.jme3.math.Quaternion flipInYQuat = new com.jme3.math.Quaternion();
        flipInYQuat.fromAngleAxis((float) Math.PI, new Vector3f(0, 0, 1));
        // Order matters: the Z turn multiplies on the left and the X turn on the right, and
        // quaternion products do not commute.
        flipInYQuat.multLocal(rawGyroOrientation);
        com.jme3.math.Quaternion flipInXQuat = new com.jme3.math.Quaternion();
        flipInXQuat.fromAngleAxis((float) Math.PI, new Vector3f(1, 0, 0));
        flipInYQuat.multLocal(flipInXQuat);


        m_ArbiPosition.set(arbiPosOri[0], arbiPosOri[1], arbiPosOri[2]);
        // Both orientations come from the flipped gyro quaternion, not from the native array.
        m_ArbiOrientation.set(flipInYQuat.getX(), flipInYQuat.getY(), flipInYQuat.getZ(), flipInYQuat.getW());

        m_FloorPosition.set(arbiPosOri[7], arbiPosOri[8], arbiPosOri[9]);
        m_FloorOrientation.set(flipInYQuat.getX(), flipInYQuat.getY(), flipInYQuat.getZ(), flipInYQuat.getW());


    }


    // @fn static CyrerixAR getInstance(
    // This allows access to the singleton
    public static CyrerixAR getInstance()
    {

        // Created on first use when no instance exists yet.
        if (m_Instance == null)
        {
            m_Instance = new CyrerixAR();
        }

        return m_Instance;
    }


    // @fn boolean Initialise(  Activity activity) 
	// Initialises the AR engine with the provided activity.  This must be
    // call before anything else.
    // @param Activity activity
	// @return  boolean 
    public boolean Initialise(Activity activity)
    {
        Log.d("Cyrerix", "CyrerixAR initialise called");
        m_Context = activity;
        m_Activity = activity;

        m_HeadTracker = new HeadTracker(m_Context);

        // The counters reset and the clock restarts, so the first tracked frame measures from
        // here.
        m_Tracking_FrameRate = 0.0f;
        m_Tracking_NumberFrames = 0;
        m_Tracking_Rate = 0.0f;
        m_Tracking_LastSystemTimeMS = System.currentTimeMillis();


        if (m_Context != null)
        {
            // get back facing cameras
            if (m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
            {
                getBackFacingCameraIndexes();
            }

            m_CameraPreviewAndRender = new CameraPreviewAndRender();

            if (m_CameraPreviewAndRender != null)
            {
                m_CameraPreviewAndRender.initialise(m_Context);
            }

        }

        // Native init runs after the Java-side setup, and its result is the return value.
        return Init();
    }


    //@fn void Deinitialise(
	// Deinitialises the AR engine.
	// @return  void 
    public void Deinitialise()
    {

        // Teardown order: renderer, then camera, then native library.
        if (m_CameraPreviewAndRender != null)
        {
            m_CameraPreviewAndRender.deinitialise();
        }

        stopCamera();
        Deinit();

    }





    // @fn void startCamera(
	// This starts the platforms camera.
    // @param int iDeviceIndex
	// @return  void 
    public void startCamera(int iDeviceIndex, int width, int height)
    {
        // iDeviceIndex is a position in the back-facing list, not a system camera id. If it is out
        // of range, no camera opens but head tracking still starts.
        if (iDeviceIndex > -1 && iDeviceIndex < m_aiBackFacingCameraIndexes.size())
        {
            // A camera left open by an earlier start is stopped and released before the next opens.
            stopCamera();
            setCameraFromIndex(m_aiBackFacingCameraIndexes.get(iDeviceIndex), width, height);
        }


        m_HeadTracker.startTracking();

    }


    //@fn void stopCamera(
    // This stop's the platforms camera.
	// @return  void 
    public void stopCamera()
    {
        Log.d("Cyrerix", "stopCamera() called");
        // The preview stops before the camera is released.
        if (m_CameraPreviewAndRender != null)
        {
            m_CameraPreviewAndRender.StopCamera();
        }
        releaseCamera();
        Log.d("Cyrerix", "stopCamera() finished");

        // This also stops head tracking, so Initialise must have run.
        m_HeadTracker.stopTracking();

    }


    // @fn int[] getCameraResolution(
	// Returns the camera resolution.
	// @return  int[] 
    public int[] getCameraResolution()
    {

        // Returns {0, 0} when there is no renderer.
        int[] aiCameraResolution = new int[2];
        aiCameraResolution[0] = 0;
        aiCameraResolution[1] = 0;

        if (m_CameraPreviewAndRender != null)
        {
            aiCameraResolution[0] = m_CameraPreviewAndRender.getWidth();
            aiCameraResolution[1] = m_CameraPreviewAndRender.getHeight();
        }

        return aiCameraResolution;

    }


    // @fn int getTextureHandle(
	// Returns the textured handle created for camera rendering
	// @return  int 
    public int getTextureHandle()
    {
        return (m_CameraPreviewAndRender == null) ? 0 : m_CameraPreviewAndRender.getTextureHandle();
    }


    // @fn float getCameraDisplayFrameRate(
	// Returns the frame rate that the camera is displaying
	// @return  float 
    public float getCameraDisplayFrameRate()
    {
        return (m_CameraPreviewAndRender == null) ? 0.0f : m_CameraPreviewAndRender.getCameraDisplayFrameRate();
    }


    // @fn float getTrackerFrameRate(
	// Returns the frame rate at which the tracker is being updated.
	// @return  float 
    public float getTrackerFrameRate()
    {
        return m_Tracking_FrameRate;
    }


    // @fn int GetActiveTrackerMedthods(
	// Gets the tracker methods currently in use.
	// @return  int 
    public int GetActiveTrackerMedthods()
    {
        return m_iActiveTrackingMethods;
    }




    // @fn void setProcessingFrame(
	// Instructs AR engine that this application will pass frames through ProcessFrame
    // @param boolean value
	// @return  void 
    public void setProcessingFrame(boolean value)
    {
        m_ProcessingFrame = value;
    }


    // @fn void setProcessFrameAsAsync(
	// Set's if the frames are processed as a async, this is by default
    // @param boolean value
	// @return  void 
    public void setProcessFrameAsAsync(boolean value)
    {
        m_DoProcessFrameAsAsync = value;
    }


    // @fn int GetNumberOfBackFacingCameras(
	// Returns the number of backfacing cameras
	// @return  int 
    public int GetNumberOfBackFacingCameras()
    {
        // An empty list is rebuilt, picking up cameras missed earlier.
        if (m_aiBackFacingCameraIndexes.size() == 0)
        {
            getBackFacingCameraIndexes();
        }

        return m_aiBackFacingCameraIndexes.size();
    }



    // If using default rendering/tracking then hook up AR main loop
    // ** Do not use unless you know what you are doing **

    // @fn void update(
	// Updates AR
	// @return  void 
    public void update()
    {
        if (m_CameraPreviewAndRender != null)
        {
            m_CameraPreviewAndRender.Update(this);
        }
    }


    // @fn boolean render(
	// Renders the AR content
	// @return  boolean 
    public boolean render()
    {
        if (m_CameraPreviewAndRender == null)
        {
            return false;
        }

        return m_CameraPreviewAndRender.render();
    }


    // @fn void UpdateTrackingFrameRate(
	// Counts a tracked frame and recomputes the tracker frame rate about once a second
	// @return  void 
    public void UpdateTrackingFrameRate()
    {
        // Accumulates elapsed ms and frames. Once past 1000 ms, rate = frames / seconds, and both
        // counters reset; 31 frames over 1033 ms gives about 30 fps.
        long systemTimeMS = System.currentTimeMillis();
        long deltaMS = systemTimeMS - m_Tracking_LastSystemTimeMS;
        m_Tracking_LastSystemTimeMS = systemTimeMS;

        m_Tracking_NumberFrames += 1;
        m_Tracking_Rate += (float) deltaMS;

        if (m_Tracking_Rate > 1000.0f)
        {
            m_Tracking_FrameRate = m_Tracking_NumberFrames / (m_Tracking_Rate * 0.001f);
            m_Tracking_NumberFrames = 0;
            m_Tracking_Rate = 0.0f;
        }
    }


    public boolean m_ProcessingFrame = false;
    public boolean m_DoProcessFrameAsAsync = true;



    private native boolean nAddTrackableSet(
            byte[] data, int size);


    private native void nArbiTrackStart(float x, float y, float z, float heading, float accuracy, float altitude, float altitudeAccuracy);


    private native boolean nArbiTrackIsTracking();


    private native float nGetPluginVersion();


    private native boolean nInit();


    private native void nDeinit();


    private native void nProcessFrame(
            byte[] image, int width, int height, int bytesPerPixel, int frameIndex);


    private native int nGetNumberOfTrackables();


    private native int nGetNumberOfDetectedTrackables();


    private native float[] nGetProjectionMatrix(float near, float far);

    private native void nGet(
            float[] matrix, byte[] modelName);

    private native Object nGetTrackable(int index);

    private native float[] nGetArbi(float x, float y, float z, float w);



    // @fn float GetPluginVersion(
	// Query's plugin version
	// @return  float 
    public float GetPluginVersion()
    {
        return nGetPluginVersion();
    }


    // @fn boolean Init(
	// Initialse's the plugin
	// @return  boolean 
    public boolean Init()
    {
        return nInit();
    }


    // @fn void Deinit(
	// Deinitialise's the plugin
	// @return  void 
    public void Deinit()
    {
        nDeinit();
    }


    // @fn boolean AddTrackableSet(
	// Adds a trackable set from a byte array
    // @param byte[] data
    // @param int size
	// @return  boolean 
    public boolean AddTrackableSet(byte[] data, int size)
    {
        return nAddTrackableSet(data, size);
    }



    // @fn void ProcessFrame(
	// Sends an image to the tracker
    // @param byte[] image
    // @param int iWidth
    // @param int iHeight
    // @param int iBytesPerPixel
    // @param int iFramrIndex
	// @return  void 
    public void ProcessFrame(
            byte[] image, int iWidth, int iHeight, int iBytesPerPixel, int iFrameIndex)
    {
        nProcessFrame(image, iWidth, iHeight, iBytesPerPixel, iFrameIndex);
    }



    // @fn int GetNumberOfTrackables(
	// Gets the number of trackables
	// @return  int 
    public int GetNumberOfTrackables()
    {

        return nGetNumberOfTrackables();
    }


    // @fn int GetNumberOfDetectedTrackables(
	// Gets the number of detected trackables
	// @return  int 
    public int GetNumberOfDetectedTrackables()
    {

        return nGetNumberOfDetectedTrackables();
    }


    // @fn float[] GetProjectionMatrix(
	// Gets the projection matrix
    // @param float near
    // @param float far
	// @return  float[] 
    public float[] GetProjectionMatrix(float fNear, float fFar)
    {

        return nGetProjectionMatrix(fNear, fFar);
    }


    // @fn Object GetTrackable(
	// Gets a trackable
    // @param int iIndex
	// @return  Object 
    public Object GetTrackable(int iIndex)
    {

        // Without a renderer, the trackable comes straight from the native library.
        if (m_CameraPreviewAndRender == null)
        {
            return GetTrackableFromLibrary(iIndex);
        }

        return m_CameraPreviewAndRender.getTrackable(iIndex);
    }

    // @fn void SetTrackingEnabled(
	// Enables tracking
    // @param boolean bState
	// @return  void 
    public void SetTrackingEnabled(boolean bState)
    {
        if (m_CameraPreviewAndRender != null)
        {
            m_CameraPreviewAndRender.setTrackingEnabled(bState);
        }
    }


    // @fn boolean EnableTrackingMethod(
    public boolean EnableTrackingMethod(int iTrackingMethodID)
    {
        // One bit per method id: STANDARD sets 1, MARKERLESS sets 2, and both give 3. Java masks
        // the shift to 5 bits, so ids must be 0..31. Always returns true.
        m_iActiveTrackingMethods |= (1 << iTrackingMethodID);
        Log.d("Cyrerix", "EnableTrackingMethod m_iActiveTrackingMethods: " + m_iActiveTrackingMethods);
        return true;
    }


    // @fn boolean DisableTrackingMethod(
    public boolean DisableTrackingMethod(int iTrackingMethodID)
    {
        // Clears only that method's bit.
        m_iActiveTrackingMethods &= ~(1 << iTrackingMethodID);
        Log.d("Cyrerix", "DisableTrackingMethod m_iActiveTrackingMethods: " + m_iActiveTrackingMethods);
        return true;
    }

    // @fn void ArbiTrackStart(
    public void ArbiTrackStart(float afX, float afY, float afZ, float afHeading, float afAccuracy, float afAltitude, float afAltitudeAccuracy)
    {
        nArbiTrackStart(afX, afY, afZ, afHeading, afAccuracy, afAltitude, afAltitudeAccuracy);
    }

    // @fn boolean ArbiTrackIsTracking(
    public boolean ArbiTrackIsTracking()
    {
        return nArbiTrackIsTracking();
    }


    // @fn Object GetTrackableFromLibrary(
	// Gets a trackable directly from library
    // @param int iIndex
	// @return  Object 
    public Object GetTrackableFromLibrary(int iIndex)
    {

        return nGetTrackable(iIndex);
    }


    // @fn void Get(
	// Gets a trackable ID
    // @param float[] matrix
    // @param byte[] modelName
	// @return  void 
    public void Get(float[] matrix, byte[] modelName)
    {

        nGet(matrix, modelName);
    }


    // ! @fn void setCameraFromIndex(
	// ! Sets a camera from index
    // ! @param int iCameraIndex
	// ! @return  void 
    private void setCameraFromIndex(int iCameraIndex, int screenWidth, int screenHeight)
    {
        try
        {
            m_Camera = Camera.open(iCameraIndex);
        }
        catch (Exception e)
        {
            // A failed open (camera busy, permission refused) is logged. m_Camera stays null, as
            // startCamera released any earlier camera, so the renderer starts no preview.
            Log.e("Cyrerix", "startCamera: camera " + iCameraIndex + " could not be opened", e);
        }
        finally
        {
            if (m_CameraPreviewAndRender != null)
            {
                m_CameraPreviewAndRender.SetCamera(m_Camera, screenWidth, screenHeight);
            }
        }
    }


    // @fn void releaseCamera(
	// Releases camera
	// @return  void 
    private void releaseCamera()
    {
        Log.d("Cyrerix", "releaseCamera() called");
        if (m_Camera != null)
        {
            m_Camera.release();
            // Nulled so that repeated release calls do nothing.
            m_Camera = null;
        }
    }


    // @fn void getBackFacingCameraIndexes(
	// Get's the index's for the back facing camera
	// @return  void 
    private void getBackFacingCameraIndexes()
    {
        // Rebuilt from scratch; each entry is a system camera id, in ascending order.
        m_aiBackFacingCameraIndexes = new ArrayList<Integer>();

        final int kiNumCameras = Camera.getNumberOfCameras();

        for (int iCameraIndex = 0; iCameraIndex < kiNumCameras; iCameraIndex++)
        {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(iCameraIndex, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                m_aiBackFacingCameraIndexes.add(iCameraIndex);
            }
        }
    }


    // @fn void SetApiKey(
	// Set the API key
    // @param byte[] apikey
	// @return  void 
    public void SetApiKey(byte[] apikey)
    {
        // The key bytes are decoded as UTF-8. The package name comes from the stored context, so
        // Initialise must have run.
        String apiKeyString = new String(apikey, StandardCharsets.UTF_8);
        nSetApiKey(apiKeyString, m_Context.getPackageName());
    }

    private native void nSetApiKey(String apiKey, String packageName);


    private Camera m_Camera;
    private int m_iActiveTrackingMethods;

    private Context m_Context;
    private Activity m_Activity;


    // Camera and rendering interface
    private CameraPreviewAndRender m_CameraPreviewAndRender;


    public float m_Tracking_FrameRate;
    public long m_Tracking_NumberFrames;
    public float m_Tracking_Rate;
    public long m_Tracking_LastSystemTimeMS;


    //internal use
    private ArrayList<Integer> m_aiBackFacingCameraIndexes = new ArrayList<Integer>();

    /**
     * Overwritten in place by updateArbi.
     */
    private Vector3 m_ArbiPosition = new Vector3();
    private Quaternion m_ArbiOrientation = new Quaternion();

    private Vector3 m_FloorPosition = new Vector3();
    private Quaternion m_FloorOrientation = new Quaternion();

    private static CyrerixAR m_Instance = null;
}
