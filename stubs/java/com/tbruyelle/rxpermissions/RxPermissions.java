// Replaces com.tbruyelle.rxpermissions.RxPermissions (RxPermissions library, served by no registry here):
// own code written from the app's calls, getInstance(Context).request(String...).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * request(...) emits true when every permission is granted. Permissions not yet granted are
 * asked for through PermissionRequestActivity (which also works from an application context),
 * and the answer is read back from the system once the user has replied.
 */
public class RxPermissions {

    private static final SparseArray<AsyncSubject<Boolean>> sPending = new SparseArray<>();
    private static int sNextId;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        // Makes a new object on each call and keeps the given context, while the library's
        // getInstance returns one shared instance. Pending requests are static here, so separate
        // instances still share sPending.
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) return Observable.just(true);
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            int id;
            synchronized (sPending) {
                id = ++sNextId;
                sPending.put(id, subject);
            }
            Intent intent = new Intent(mContext, PermissionRequestActivity.class)
                    .putExtra(PermissionRequestActivity.EXTRA_ID, id)
                    .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
            if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return subject;
        });
    }

    /** Called by PermissionRequestActivity once the system has answered request {@code id}. */
    static void onResult(Context context, int id, String[] permissions) {
        AsyncSubject<Boolean> subject;
        synchronized (sPending) {
            subject = sPending.get(id);
            sPending.remove(id);
        }
        if (subject == null) return;
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
