package com.umeng.socialize.view.dialog;

import com.umeng.socialize.view.widget.TickRingView;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final ProgressDialog2 dialog;

    ProgressTask(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dismiss listener nulls the view on the UI thread, also while a tick is already
        // running here, so the view is read once and a tick after dismiss does nothing.
        TickRingView view = this.dialog.loadingView;
        if (view == null) {
            return;
        }
        // With strokeWidth 12, offsets go 0,1,…,11 and repeat. When maxProgress is not 100, the
        // reversed form goes 11,10,…,0.
        int offset = this.dialog.index % this.dialog.builder.strokeWidth;
        // 最大进度不为100时反向播放
        if (this.dialog.builder.maxProgress != 100) {
            view.setOffset(this.dialog.builder.strokeWidth - 1 - offset);
        } else {
            view.setOffset(offset);
        }
        // Resetting to 1 after offset 0 keeps index within one cycle.
        if (offset != 0) {
            this.dialog.index++;
        } else {
            this.dialog.index = 1;
        }
    }

}
