/*
 * Shows an ArcProgressView in a dialog, configured through a Builder. The speed setting picks the
 * mode. With 200, show() starts a Timer whose RotateTask sweeps the arc from 0 to 360 degrees and
 * repeats. With 201, no timer starts and the caller drives the arc through setProgress(). The view
 * is created on the first show() after construction or dismissal and is shared with the task and
 * the dismiss listener through package fields.
 */
package com.umeng.socialize.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.umeng.socialize.view.widget.ArcProgressView;

import java.util.Timer;

public class RotateDialog extends BaseDialog {

    public static class Builder {
        private Context context;
        /**
         * Fraction of the screen's shorter side used as the view width; 0.25 on a 720-pixel side
         * gives 180.
         */
        private float borderWidth = 0.25f;
        private int borderColor = Color.BLACK;

        private float radius = 20;
        private float centerRatio = 0.5f;

        private int innerColor = Color.WHITE;
        private float outerRatio = 0.9f;
        private float innerRatio = 0.2f;
        private int dotCount = 3;
        private int dotColor = Color.WHITE;
        private float dotRatio = 0.9f;
        private float startRatio = 0.08f;
        /**
         * Used by show() as the timer's frames per second and not passed to the view: 6.67 gives a
         * period of 149 ms.
         */
        private float endRatio = 6.67f;

        /**
         * Read by RotateTask: each sweep takes maxProgress + 1 ticks in steps of 360 / maxProgress
         * degrees, so 100 gives 101 ticks of 3.6 degrees.
         */
        int maxProgress = 100;

        /**
         * Animation mode: 200 runs the timer in show() and 201 lets setProgress() update the view;
         * any other value does neither.
         */
        private int speed = 200;

        public Builder(Context cxt) {
            context = cxt;
        }

        /**
         * 此相对于屏幕最小边长的比例
         *
         * @param ratio 对话框宽度的比例
         * @return Builder
         */
        public Builder setBorderWidth(float ratio) {
            borderWidth = ratio;
            return this;
        }

        /**
         * 设置控件边框颜色
         *
         * @param color 边框颜色，默认为Color.BLACK
         * @return Builder
         */
        public Builder setBorderColor(int color) {
            borderColor = color;
            return this;
        }

        /**
         * 设置旋转图像中心坐标相对于中心的偏移量
         *
         * @param ratio 距此对话框宽度的比例
         * @return Builder
         */
        public Builder setCenterRatio(float ratio) {
            this.centerRatio = ratio;
            return this;
        }

        /**
         * 设置图像里中心的圆形半径，默认为20
         *
         * @param radius 圆形半径
         * @return Builder
         */
        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 设置内部圆形颜色
         *
         * @param color 颜色，默认为Color.WHITE
         * @return Builder
         */
        public Builder setInnerColor(int color) {
            innerColor = color;
            return this;
        }

        /**
         * 设置旋转图像外边框圆形半径比例
         *
         * @param ratio 默认为0.9f
         * @return Builder
         */
        public Builder setOuterRatio(float ratio) {
            this.outerRatio = ratio;
            return this;
        }

        /**
         * 设置内部空圆形环的宽度占半径的比例
         *
         * @param ratio 默认为0.2f
         * @return Builder
         */
        public Builder setInnerRatio(float ratio) {
            this.innerRatio = ratio;
            return this;
        }

        /**
         * 设置外环上圆点的个数
         *
         * @param count 默认为3
         * @return Builder
         */
        public Builder setDotCount(int count) {
            dotCount = count;
            return this;
        }

        /**
         * 设置圆点颜色
         *
         * @param color 默认为Color.WHITE
         * @return Builder
         */
        public Builder setDotColor(int color) {
            dotColor = color;
            return this;
        }

        /**
         * 设置外环圆环外宽
         *
         * @param ratio 默认为0.9f
         * @return Builder
         */
        public Builder setDotRatio(float ratio) {
            dotRatio = ratio;
            return this;
        }

        /**
         * 设置开始时外层圆环外边框半径
         *
         * @param ratio 默认为0.08
         * @return Builder
         */
        public Builder setStartRatio(float ratio) {
            startRatio = ratio;
            return this;
        }

        /**
         * 设置自动旋转时的帧率
         *
         * @param ratio 帧率，默认为6.67f
         * @return Builder
         */
        public Builder setEndRatio(float ratio) {
            endRatio = ratio;
            return this;
        }

        /**
         * 设置进度条的最大进度
         *
         * @param maxProgress 进度条刻度的最大值
         * @return Builder
         */
        public Builder setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
            return this;
        }

        /**
         * 设置动画模式：200为自动旋转，201为通过setProgress()设置进度
         *
         * @param speed 默认为200
         * @return Builder
         */
        public Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public RotateDialog build() {
            return new RotateDialog(this);
        }
    }

    ArcProgressView rotateView;

    Builder builder;

    /**
     * Tick counter advanced by RotateTask and reset to zero by the dismiss listener.
     */
    int index = 0;

    Timer timer;

    /**
     * Registering the dismiss listener here ties the timer and view reset to every dismissal of
     * this dialog.
     */
    private RotateDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setOnDismissListener(new RotateDismissListener(this));
    }

    @Override
    public void show() {
        // Created once until dismissal; later show() calls reuse the same view.
        if (rotateView == null) {
            int minScreenSize = getMinScreenSize(builder.context);
            int width = (int) (minScreenSize * builder.borderWidth);
            rotateView = new ArcProgressView(builder.context, width, builder
                    .borderColor, builder.centerRatio, builder.radius, builder.innerRatio, builder.startRatio, builder.dotCount, builder.innerColor, builder.outerRatio, builder.dotColor, builder.dotRatio);
        }
        super.setContentView(rotateView);
        super.show();

        // Only mode 200 animates on a timer; in mode 201 the timer field stays null.
        if (builder.speed == 200) {
            long rate = (long) (1000 / builder.endRatio);
            // A Timer left by an earlier show() is cancelled first, so only one ticks.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new RotateTask(this), rate, rate);

        }
    }

    /**
     * Maps a fraction of a full turn to degrees, so 0.25 becomes 90. It is ignored unless speed is
     * 201 and a view exists, so calls before the first show() or after dismiss have no effect.
     */
    public void setProgress(float progress) {
        if (builder.speed == 201) {
            if (rotateView != null) {
                rotateView.setProgress(360 * progress);
            }
        }
    }

}
