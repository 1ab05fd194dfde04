/*
 * On dismiss of a RotateDialog, cancels any rotation timer, which is null in mode 201, and clears
 * the tick index and view so the next show() builds a fresh ArcProgressView.
 */
package com.umeng.socialize.view.dialog;

import android.content.DialogInterface;

class RotateDismissListener implements DialogInterface.OnDismissListener {

    final RotateDialog dialog;

    RotateDismissListener(RotateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.timer != null) {
            this.dialog.timer.cancel();
            this.dialog.timer = null;
        }
        this.dialog.index = 0;
        this.dialog.rotateView = null;
    }
}
