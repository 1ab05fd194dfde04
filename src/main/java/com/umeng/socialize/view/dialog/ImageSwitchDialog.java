/*
 * Shows a frame animation in a dialog. A Builder collects image resource IDs or file paths plus
 * size and speed settings. On the first show(), the dialog decodes them into bitmaps, wraps them
 * in a BitmapFrameView and starts a Timer whose ImageSwitchTask advances the frame. The dialog,
 * its dismiss listener and the task share the view, bitmaps, frame counter and timer as package
 * fields. Dismissing clears them, so the next show() decodes the images again.
 */
package com.umeng.socialize.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.umeng.socialize.view.widget.BitmapFrameView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public final class ImageSwitchDialog extends BaseDialog {

    public static class Builder {
        private List<Integer> resourceIds = new ArrayList<Integer>();
        private Context context;
        private List<String> filePaths = new ArrayList<String>();
        /**
         * Fraction of the screen's shorter side used as the view width; 0.2 on a 1080-pixel side
         * gives 216.
         */
        private float widthRatio = 0.2f;
        /**
         * Frames per second; 6.67 gives a timer period of 1000 / 6.67 = 149.9, truncated to 149
         * ms.
         */
        private float frameRate = 6.67f;
        /**
         * Set by whichever of setResourceIds or setFilePaths last received a non-empty argument;
         * calls with null or no arguments leave both the list and this value unchanged.
         */
        private int sourceType = -1;

        public Builder(Context cxt) {
            context = cxt;
        }

        public Builder setWidthRatio(float ratio) {
            widthRatio = ratio;
            return this;
        }

        public Builder setFrameRate(float rate) {
            frameRate = rate;
            return this;
        }

        public Builder setResourceIds(Integer... ids) {
            if (ids != null && ids.length != 0) {
                resourceIds.clear();
                Collections.addAll(resourceIds, ids);
                sourceType = SOURCE_RESOURCE;
            }
            return this;
        }

        public Builder setFilePaths(String... paths) {
            if (paths != null && paths.length != 0) {
                filePaths.clear();
                Collections.addAll(filePaths, paths);
                sourceType = SOURCE_FILE;
            }
            return this;
        }

        public ImageSwitchDialog build() {
            return new ImageSwitchDialog(this);
        }
    }

    private static final int SOURCE_NONE = -1;

    private static final int SOURCE_RESOURCE = 0;

    private static final int SOURCE_FILE = 1;

    private Builder builder;

    BitmapFrameView bitmapFrameView;

    int frameCount;

    /**
     * Reset to zero by the dismiss listener; ImageSwitchTask takes it modulo frameCount, so three
     * frames show 0, 1, 2, 0, 1, 2 and so on.
     */
    int currentFrame = 0;

    Timer timer;

    List<Bitmap> bitmaps;

    private ImageSwitchDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setOnDismissListener(new ImageSwitchDismissListener(this));
    }

    @Override
    public void show() {

        // Without a source the dialog only logs and is not shown.
        if (builder.sourceType == SOURCE_NONE) {
            Log.d(ImageSwitchDialog.class.toString(),
                    "you must assign the image source in Builder");
        } else {
            // The view and bitmaps are built once until dismissal; a repeated show() before
            // dismiss reuses them.
            if (bitmapFrameView == null) {
                bitmaps = new ArrayList<Bitmap>();
                int minScreenSize = getMinScreenSize(builder.context);
                int width = (int) (minScreenSize * builder.widthRatio);
                int i = 0;
                if (builder.sourceType != SOURCE_RESOURCE) {
                    frameCount = builder.filePaths.size();
                    for (; i < frameCount; i++) {
                        bitmaps.add(BitmapFactory
                                .decodeFile(builder.filePaths.get(i)));
                    }
                } else {
                    frameCount = builder.resourceIds.size();
                    for (; i < frameCount; i++) {
                        bitmaps.add(BitmapFactory.decodeResource(
                                builder.context.getResources(),
                                builder.resourceIds.get(i)));
                    }
                }

                bitmapFrameView = new BitmapFrameView(builder.context, width,
                        bitmaps);

            }
            super.setContentView(bitmapFrameView);
            super.show();

            long rate = (long) (1000 / builder.frameRate);
            // ImageSwitchTask runs on this Timer's own thread. The dismiss listener cancels the
            // Timer, and a Timer left by an earlier show() is cancelled first, so only one ticks.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new ImageSwitchTask(this), rate, rate);
        }
    }

}
