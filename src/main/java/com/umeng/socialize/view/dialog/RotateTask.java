package com.umeng.socialize.view.dialog;

import java.util.TimerTask;

class RotateTask extends TimerTask {
    final RotateDialog dialog;

    RotateTask(RotateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Offsets run from 0 to maxProgress inclusive. With 100, progress goes 0, 3.6, …, 360 and
        // then back to 0.
        int offset = this.dialog.index % (this.dialog.builder.maxProgress + 1);
        float progress = 360f / this.dialog.builder.maxProgress * offset;
        this.dialog.rotateView.setProgress(progress);
        if (offset != 0) {
            this.dialog.index++;
        } else {
            this.dialog.index = 1;
        }
    }
}
