/*
 * Shows the live image of an already opened Camera on a SurfaceView. The constructor sets the
 * display orientation at once from the camera's mount angle and the screen rotation, so the Camera
 * must be open before the view is built. SurfaceHolder callbacks then start the preview when the
 * surface appears and stop and restart it on every size or format change; the view never opens or
 * releases the camera itself.
 */
package com.ju12.app.module.home;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/*
 * - 类描述：相机预览。按相机安装方向和屏幕旋转设置预览方向，Surface 就绪后开始预览；
 *   相机的打开与释放由使用方（ARViewFragment）负责
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";
    private Camera mCamera;

    /**
     * @param rotation Display.getRotation() 的值（Surface.ROTATION_0/90/180/270）
     */
    public CameraPreview(Context context, Camera camera, Camera.CameraInfo info, int rotation) {
        super(context);
        mCamera = camera;
        mCamera.setDisplayOrientation(getDisplayOrientation(info, rotation));
        getHolder().addCallback(this);
    }

    /**
     * Back camera mounted at 90 on a screen at ROTATION_90: (90 - 90 + 360) % 360 = 0. Front
     * camera at 270 on ROTATION_0: 360 - 270 = 90. An unknown rotation value counts as 0 degrees.
     */
    private static int getDisplayOrientation(Camera.CameraInfo info, int rotation) {
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头预览是镜像的，需反向补偿
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Adding 360 keeps the value non-negative before %, e.g. orientation 0 with 270 degrees
        // gives 90 instead of -270.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // The preview must be stopped before setPreviewDisplay is called again with the
            // changed surface.
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            // 预览尚未开始
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 相机由 ARViewFragment 在 onPause 中释放
    }

    /**
     * Failures are only logged, so on error the view stays blank without telling the user.
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }
}
