package com.umeng.socialize.view.dialog;

import com.umeng.socialize.view.widget.ArcProgressView;

import java.util.TimerTask;

class RotateTask extends TimerTask {
    final RotateDialog dialog;

    RotateTask(RotateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dismiss listener nulls the view on the UI thread, also while a tick is already
        // running here, so the view is read once and a tick after dismiss does nothing.
        ArcProgressView view = this.dialog.rotateView;
        if (view == null) {
            return;
        }
        // Offsets run from 0 to maxProgress inclusive. With 100, progress goes 0, 3.6, …, 360 and
        // then back to 0.
        int offset = this.dialog.index % (this.dialog.builder.maxProgress + 1);
        float progress = 360f / this.dialog.builder.maxProgress * offset;
        view.setProgress(progress);
        if (offset != 0) {
            this.dialog.index++;
        } else {
            this.dialog.index = 1;
        }
    }
}
