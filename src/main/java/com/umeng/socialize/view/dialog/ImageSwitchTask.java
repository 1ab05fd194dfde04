package com.umeng.socialize.view.dialog;

import java.util.TimerTask;

class ImageSwitchTask extends TimerTask {
    final ImageSwitchDialog dialog;

    ImageSwitchTask(ImageSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // With 3 frames the sequence is 0,1,2,0,1,2. The counter is reset to 1 on wrap, so it
        // stays bounded.
        final int frame = this.dialog.currentFrame
                % this.dialog.frameCount;
        this.dialog.bitmapFrameView.setFrame(frame);
        if (frame != 0) {
            this.dialog.currentFrame++;
        } else {
            this.dialog.currentFrame = 1;
        }
    }
}
