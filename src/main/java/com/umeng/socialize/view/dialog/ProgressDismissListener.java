/*
 * Stops a ProgressDialog2's timer on dismiss and clears its tick index and view, so the next
 * show() builds a new TickRingView and restarts the offset cycle from zero.
 */
package com.umeng.socialize.view.dialog;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {

    final ProgressDialog2 dialog;

    ProgressDismissListener(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.timer != null) {
            this.dialog.timer.cancel();
            this.dialog.timer = null;
        }
        this.dialog.index = 0;
        this.dialog.loadingView = null;

    }
}
