/*
 * Resets an ImageSwitchDialog when it is dismissed: it stops the timer, drops the decoded bitmaps
 * and the view, and zeroes the frame counters, so the next show() rebuilds everything and pending
 * ticks return early.
 */
package com.umeng.socialize.view.dialog;

import android.content.DialogInterface;

class ImageSwitchDismissListener implements DialogInterface.OnDismissListener {

    final ImageSwitchDialog dialog;

    ImageSwitchDismissListener(ImageSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.timer != null) {
            this.dialog.timer.cancel();
            this.dialog.timer = null;
        }
        if (this.dialog.bitmaps != null) {
            this.dialog.bitmaps.clear();
            this.dialog.bitmaps = null;
        }
        this.dialog.currentFrame = 0;
        this.dialog.frameCount = 0;
        this.dialog.bitmapFrameView = null;
    }
}
