package com.umeng.socialize.view.dialog;

import com.umeng.socialize.view.widget.BitmapFrameView;

import java.util.TimerTask;

class ImageSwitchTask extends TimerTask {
    final ImageSwitchDialog dialog;

    ImageSwitchTask(ImageSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dismiss listener zeroes the frame count and nulls the view on the UI thread, also
        // while a tick is already running here, so both are read once and a tick after dismiss
        // does nothing.
        BitmapFrameView view = this.dialog.bitmapFrameView;
        int frameCount = this.dialog.frameCount;
        if (view == null || frameCount == 0) {
            return;
        }
        // With 3 frames the sequence is 0,1,2,0,1,2. The counter is reset to 1 on wrap, so it
        // stays bounded.
        final int frame = this.dialog.currentFrame
                % frameCount;
        view.setFrame(frame);
        if (frame != 0) {
            this.dialog.currentFrame++;
        } else {
            this.dialog.currentFrame = 1;
        }
    }
}
