// Part of the replacement for the RxPermissions library (see RxPermissions.java): the invisible
// screen that asks the system for the permissions RxPermissions.request found missing.
// Manifest: <activity android:name="com.tbruyelle.rxpermissions.PermissionRequestActivity"
//           android:theme="@android:style/Theme.Translucent.NoTitleBar" />
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class PermissionRequestActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static final String EXTRA_ID = "rx_permissions_id";
    static final String EXTRA_PERMISSIONS = "rx_permissions";
    private static final int REQUEST_CODE = 42;

    private String[] mPermissions;
    private boolean mAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // After a re-creation the request is still on screen; asking again would show it twice.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, mPermissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        mAnswered = true;
        RxPermissions.onResult(this, getIntent().getIntExtra(EXTRA_ID, 0), mPermissions);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without an answer (not a re-creation): report the current state, so the caller
        // still gets its result.
        if (!mAnswered && isFinishing()) {
            RxPermissions.onResult(this, getIntent().getIntExtra(EXTRA_ID, 0), mPermissions);
        }
    }
}
