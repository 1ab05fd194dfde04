/*
 * Shows a live camera preview on the home screen with a button that opens ARActivity, and on Wi-Fi
 * checks the server for a client update. initCameraPreview opens the camera from onCreateView and
 * onResume, onPause releases it, and the mCamera null check keeps it from being opened twice.
 * Camera permission is requested in onViewCreated; a grant opens the preview only if none was
 * attached yet, while a denial offers the app's settings screen. Each subscription goes into
 * mSubscriptions, created in onCreate and cleared in onDestroy.
 */
package com.ju12.app.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.OnClick;

import com.ju12.app.R;
import com.ju12.app.activity.ARActivity;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.dialog.UpdateDialog;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Version;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.utils.NetWorkUtil;
import com.ju12.app.utils.NetworkManager;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.SpUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ARViewFragment extends BaseFragment {


    /**
     * Request code for the settings screen opened when camera permission is denied.
     */
    private static final int PERMISSION = 6;
    View root;
    private static final String TAG = "ARViewFragment";
    private Camera mCamera;
    private static final int CAMERA_ID = 0;
    private CameraPreview mPreview;
    FrameLayout preview;
    /**
     * Set true once a preview view has been attached and not reset by releaseCamera; the
     * permission callback uses it to skip a second initCameraPreview.
     */
    private boolean hasInitView;

    CompositeSubscription mSubscriptions;


    /**
     * The Wi-Fi state is read once, when the chain is built; off Wi-Fi the chain is empty, so only
     * onCompleted runs and nothing is fetched.
     */
    private void checkClientUpdate() {
        Subscription subscription =
                Observable.just(NetWorkUtil.isWifiConnected(getActivity().getApplication()))
                        .flatMap(aBoolean -> {
                            if (aBoolean)
                                return NetworkManager.getApiServer().getClientVersion()
                                        .compose(RxSchedulers.io_main());
                            else return Observable.empty();
                        })
                        .subscribe(new Observer<Result<List<Version>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Result<List<Version>> listResult) {
                                // Only a 200 code with a non-empty list is handled, and only the
                                // first Version entry is read.
                                if (listResult.getCode() == 200 && listResult.getData() != null && !listResult.getData().isEmpty()) {
                                    Version version = listResult.getData().get(0);
                                    SharedPreferences preferences = SpUtils.getPrefs(getActivity(), "client_update");
                                    boolean checkable = preferences.getBoolean("checkable", true);
                                    // Missing keys give checkable true and a cached version of
                                    // "2.0".
                                    String cacheVersion = preferences.getString("version", "2.0");
                                    // A dialog needs checkable or a server version that differs
                                    // from the cache, and also a server version other than "2.0":
                                    // with checkable false, cache "2.0" and server "2.1" it shows,
                                    // while server "2.0" never shows one. Modes other than auto
                                    // and force update show nothing.
                                    if (checkable || !cacheVersion.equals(version.getVersion())) {
                                        if (!version.getVersion().equals("2.0"))
                                            switch (version.getMode()) {
                                                case UpdateDialog.AUTO_UPDATE:
                                                    UpdateDialog.newInstance(UpdateDialog.AUTO_UPDATE, version)
                                                            .show(getFragmentManager(), "auto_update");
                                                    break;
                                                case UpdateDialog.FORCE_UPDATE:
                                                    UpdateDialog.newInstance(UpdateDialog.FORCE_UPDATE, version)
                                                            .show(getFragmentManager(), "force_update");
                                                    break;
                                                default:
                                                    break;
                                            }
                                    }

                                }
                            }
                        });
        mSubscriptions.add(subscription);
    }


    /**
     * Returns null instead of throwing when Camera.open fails, so callers must check the result.
     */
    public static Camera getCameraInstance(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            Log.d(TAG, "Camera " + id + " is not available: " + e.getMessage());
        }
        return camera;
    }

    /**
     * Does nothing while the screen is off or a camera is already held. If opening fails, mCamera
     * stays null, no preview is added and hasInitView is left unchanged, so a later call can try
     * again.
     */
    private void initCameraPreview() {
        Camera.CameraInfo info = null;
        if (isScreenOn() && mCamera == null) {
            mCamera = getCameraInstance(CAMERA_ID);
            if (mCamera != null) {
                info = new Camera.CameraInfo();
                Camera.getCameraInfo(CAMERA_ID, info);
            }
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (mCamera != null) {
                mPreview = new CameraPreview(getActivity(), mCamera, info, rotation);
                mPreview.setBackgroundColor(getResources().getColor(R.color.black_half));
            }

            // The surface is looked up from root, so this must run after onCreateView has set
            // root.
            preview = (FrameLayout) root.findViewById(R.id.camera_surface_view);
            if (preview != null && mPreview != null) {
                preview.addView(mPreview);
                hasInitView = true;
            }
        }
    }

    /**
     * The preview view is removed along with the camera so the next initCameraPreview adds a fresh
     * one instead of stacking a second; the whole step is skipped when no camera is held.
     */
    private void releaseCamera() {

        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            if (preview != null)
                preview.removeView(mPreview);
            mPreview = null;
        }
    }


    @OnClick(R.id.action_into_ar)
    public void intoARActivity() {

        Intent intent = new Intent(getActivity(), ARActivity.class);

        LoginModel loginModel = new LoginModel(getActivity());

        // Logged-out users are sent with user id 1.
        intent.putExtra("user_id", loginModel.isLogin() ? loginModel.getUserId() : 1);
        intent.putExtra("message", "");
        startActivity(intent);
    }


    public boolean isScreenOn() {
        // Display.getState exists from API 20, so older versions fall back to
        // PowerManager.isScreenOn.
        if (Build.VERSION.SDK_INT > 19) {
            //API 20 及更新
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            return display.getState() == Display.STATE_ON;
        } else {
            //API 20以前
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            return powerManager.isScreenOn();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubscriptions = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_arview, container, false);

        // With the screen off no camera is opened and the surface is painted black; onResume tries
        // again.
        if (!isScreenOn()) {
            FrameLayout fl = (FrameLayout) root.findViewById(R.id.camera_surface_view);
            fl.setBackgroundColor(getResources().getColor(R.color.black));
            return root;
        }

        // This can run before camera permission is granted; if the open fails, hasInitView stays
        // false and the permission callback retries.
        initCameraPreview();

        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
            mSubscriptions.clear();
        }
    }

    /**
     * Releasing here and reopening in onResume means the camera is held only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        initCameraPreview();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        checkClientUpdate();
        // The grant path opens the camera only when no preview was attached, since onCreateView or
        // onResume may already have done it.
        mSubscriptions.add(
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                if (!hasInitView)
                                    initCameraPreview();
                            } else {
                                // A denial shows a dialog whose button opens this app's details
                                // page in system settings, as a new task, with request code
                                // PERMISSION.
                                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("本应用需要使用摄像头及文件夹权限，请在设置中给予相应权限")
                                        .setPositiveButton("去设置", (dialog1, which) -> {
                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivityForResult(intent, PERMISSION);
                                        }).create();
                                dialog.show();
                            }
                        })
        );
    }

}
