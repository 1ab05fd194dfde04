/*
 * Connects an Android camera to OpenGL rendering and to the tracker. SetCamera picks a preview
 * size, creates the GL texture and SurfaceTexture and starts the preview; onPreviewFrame stores
 * each NV21 buffer in the shared ProcessTrackingFrame and raises m_NewFrame. The render loop calls
 * render, which latches the latest image into the texture and keeps a display frame rate, and
 * Update, which feeds tracking in one of three modes. initialise must come before SetCamera, and
 * SetCamera, render and deinitialise touch the texture, so they belong on the GL thread.
 */
package eu.cyrerix.androidar;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.util.List;

// @class CameraPreviewAndRender
// Runs the camera preview into an OpenGL texture for rendering and hands each preview frame to
// ProcessTrackingFrame for tracking.
class CameraPreviewAndRender implements Camera.PreviewCallback
{

    private Camera m_Camera;
    private SurfaceTexture m_SurfaceTexture;
    /**
     * GL texture name; 0 means none has been generated. It is reused across SetCamera calls until
     * deinitialise deletes it.
     */
    private int m_TextureHandle;

    private int m_Width;
    private int m_Height;

    private ProcessTrackingFrame m_ProcessTrackingFrame;
    private Thread m_TrackingThread;

    // Set by each preview frame, cleared when render() has shown it.
    private volatile boolean m_NewFrame;

    /**
     * Display rate in frames per second, recomputed roughly once a second from the frame count and
     * elapsed milliseconds below.
     */
    private float m_Display_FrameRate;
    private long m_Display_NumberFrames;
    private float m_Display_Rate;
    private long m_Display_LastSystemTimeMS;


    // @fn void initialise(
    // Prepares the tracker; no camera runs until SetCamera.
    public void initialise(Context context)
    {
        m_ProcessTrackingFrame = new ProcessTrackingFrame();
        m_Display_FrameRate = 0.0f;
        m_Display_NumberFrames = 0;
        m_Display_Rate = 0.0f;
        m_Display_LastSystemTimeMS = System.currentTimeMillis();
    }


    // @fn void deinitialise(
    // Stops the camera and tracker and frees the texture.
    public void deinitialise()
    {
        StopCamera();

        // StopCamera has already released the SurfaceTexture, so nothing still streams into the
        // texture when it is deleted.
        if (m_TextureHandle != 0)
        {
            GLES20.glDeleteTextures(1, new int[]{m_TextureHandle}, 0);
            m_TextureHandle = 0;
        }
    }


    // @fn void SetCamera(
    // Starts the preview of an opened camera at the supported size nearest the screen size. Must
    // run on the render (GL) thread, which owns the camera texture.
    public void SetCamera(Camera camera, int screenWidth, int screenHeight)
    {
        if (camera == null)
        {
            Log.d("Cyrerix", "SetCamera: no camera");
            return;
        }
        // The previous camera's preview and tracking thread are stopped first, so only one camera
        // feeds the tracker.
        StopCamera();
        m_Camera = camera;

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = getNearestPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
        if (size != null)
        {
            parameters.setPreviewSize(size.width, size.height);
        }
        // Set explicitly so onPreviewFrame always receives NV21 buffers.
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);

        // The size is read back after setParameters, so it is also correct when no supported size
        // was listed and nothing was requested.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        m_Width = previewSize.width;
        m_Height = previewSize.height;
        // The tracker needs the dimensions here because the raw byte buffers carry no size.
        m_ProcessTrackingFrame.m_Width = m_Width;
        m_ProcessTrackingFrame.m_Height = m_Height;

        if (m_TextureHandle == 0)
        {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            m_TextureHandle = textures[0];
        }
        // A new SurfaceTexture on the shared texture name for each camera; the previous one was
        // released in StopCamera.
        m_SurfaceTexture = new SurfaceTexture(m_TextureHandle);

        try
        {
            camera.setPreviewTexture(m_SurfaceTexture);
        }
        catch (IOException e)
        {
            // A failure is only logged, and the callback and preview are still started below.
            Log.e("Cyrerix", "SetCamera: preview texture failed", e);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        Log.d("Cyrerix", "SetCamera: preview " + m_Width + "x" + m_Height);
    }


    // @fn void StopCamera(
    // Stops the preview and the tracking thread; the camera itself is released by CyrerixAR.
    public void StopCamera()
    {
        if (m_Camera != null)
        {
            // The callback is cleared before stopping, so no late frame is stored after this.
            m_Camera.setPreviewCallback(null);
            m_Camera.stopPreview();
            m_Camera = null;
        }
        if (m_SurfaceTexture != null)
        {
            m_SurfaceTexture.release();
            m_SurfaceTexture = null;
        }
        stopTrackingThread();
        // A later SetCamera starts with no pending frame.
        m_NewFrame = false;
    }


    // The camera hands each preview frame (NV21) here, on the thread that opened it.
    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        if (m_ProcessTrackingFrame != null)
        {
            // Only the newest buffer is kept, held by reference; a frame not yet taken by Update
            // is overwritten.
            m_ProcessTrackingFrame.m_Data = data;
        }
        // m_NewFrame is volatile because this callback and render run on different threads.
        m_NewFrame = true;
    }


    // @fn void Update(
    // Runs tracking for the AR main loop: on the tracking thread by default, inline when frames
    // are not processed async, and only a refresh of the trackables when the application passes
    // frames through CyrerixAR.ProcessFrame itself.
    public void Update(CyrerixAR ar)
    {
        if (m_ProcessTrackingFrame == null)
        {
            return;
        }

        if (ar.m_ProcessingFrame)
        {
            if (m_ProcessTrackingFrame.getTrackingEnabled())
            {
                m_ProcessTrackingFrame.UpdateTrackables();
            }
            return;
        }

        if (!ar.m_DoProcessFrameAsAsync)
        {
            // Inline mode first ends any thread left from async mode, so the two never process
            // frames at the same time.
            stopTrackingThread();

            // Taking the buffer and nulling the field means each stored frame is processed at most
            // once; with no new frame since the last Update, frame is null and nothing runs.
            byte[] frame = m_ProcessTrackingFrame.m_Data;
            m_ProcessTrackingFrame.m_Data = null;

            if (frame != null && m_Width > 0 && m_Height > 0 && m_ProcessTrackingFrame.getTrackingEnabled())
            {
                ar.UpdateTrackingFrameRate();
                ar.updateGyro();
                ar.ProcessFrame(frame, m_Width, m_Height, 0, ar.GetActiveTrackerMedthods());
                m_ProcessTrackingFrame.UpdateTrackables();
            }
            return;
        }

        // The thread ends after a frame with trackables; it is started again for the next one.
        if (m_Camera != null && (m_TrackingThread == null || m_ProcessTrackingFrame.getFinished()))
        {
            // setupForRun runs before each start because the same ProcessTrackingFrame object
            // serves every thread. A thread that has not finished is left running, so at most one
            // exists.
            m_ProcessTrackingFrame.setupForRun();
            m_TrackingThread = new Thread(m_ProcessTrackingFrame, "CyrerixTracking");
            m_TrackingThread.start();
        }
    }


    // @fn boolean render(
    // Brings the newest camera frame into the texture; false when there was none. Must run on
    // the render (GL) thread.
    public boolean render()
    {
        if (m_SurfaceTexture == null || !m_NewFrame)
        {
            return false;
        }
        m_NewFrame = false;
        // updateTexImage latches only the most recent image, so frames that arrived between
        // renders are skipped, not queued.
        m_SurfaceTexture.updateTexImage();

        long systemTimeMS = System.currentTimeMillis();
        // Elapsed milliseconds add up until they pass one second, then fps is frames divided by
        // seconds: 31 frames over 1033 ms gives about 30.0. The first interval counts from
        // initialise.
        m_Display_Rate += (float) (systemTimeMS - m_Display_LastSystemTimeMS);
        m_Display_LastSystemTimeMS = systemTimeMS;
        m_Display_NumberFrames += 1;

        if (m_Display_Rate > 1000.0f)
        {
            m_Display_FrameRate = m_Display_NumberFrames / (m_Display_Rate * 0.001f);
            m_Display_NumberFrames = 0;
            m_Display_Rate = 0.0f;
        }
        return true;
    }


    public int getWidth()
    {
        return m_Width;
    }


    public int getHeight()
    {
        return m_Height;
    }


    public int getTextureHandle()
    {
        return m_TextureHandle;
    }


    public float getCameraDisplayFrameRate()
    {
        return m_Display_FrameRate;
    }


    public Trackable getTrackable(int iIndex)
    {
        // Before initialise, the shared empty Trackable is returned instead of null.
        return (m_ProcessTrackingFrame == null) ? Trackable.s_Empty : m_ProcessTrackingFrame.getTrackable(iIndex);
    }


    public void setTrackingEnabled(boolean bState)
    {
        if (m_ProcessTrackingFrame != null)
        {
            m_ProcessTrackingFrame.setTrackingEnabled(bState);
        }
    }


    private void stopTrackingThread()
    {
        if (m_TrackingThread == null)
        {
            return;
        }
        // Signals the tracker through setRunning(false), then join blocks until the thread has
        // ended.
        m_ProcessTrackingFrame.setRunning(false);
        try
        {
            m_TrackingThread.join();
        }
        catch (InterruptedException e)
        {
            // Restores the interrupted status for the caller; the thread reference is dropped
            // either way.
            Thread.currentThread().interrupt();
        }
        m_TrackingThread = null;
    }


    // The supported size whose pixel count is nearest the screen's; null when the camera lists none.
    private static Camera.Size getNearestPreviewSize(List<Camera.Size> sizes, int width, int height)
    {
        Camera.Size nearest = null;
        if (sizes == null)
        {
            return null;
        }
        for (Camera.Size size : sizes)
        {
            // Compares pixel counts only, not aspect ratio: for a 1920x1080 screen, 1920x1080
            // beats 1280x720. Because the comparison is strict, ties keep the size listed earlier.
            if (nearest == null || Math.abs(size.width * size.height - width * height) < Math.abs(nearest.width * nearest.height - width * height))
            {
                nearest = size;
            }
        }
        return nearest;
    }
}
