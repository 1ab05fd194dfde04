/*
 * Shared base for the animated dialogs: it clears the window background and measures the screen's
 * shorter side in pixels, which subclasses scale by a ratio to size their content views.
 */
package com.umeng.socialize.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    protected BaseDialog(Context cxt) {
        super(cxt);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected int getMinScreenSize(Context cxt) {
        WindowManager wm = (WindowManager) cxt
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getSize exists only from API 13, so older devices read width and height
        // directly; a 720 by 1280 screen gives 720.
        if (Build.VERSION.SDK_INT < 13) {
            return Math.min(display.getWidth(), display.getHeight());
        } else {
            Point size = new Point();
            display.getSize(size);
            return Math.min(size.x, size.y);
        }
    }
}
