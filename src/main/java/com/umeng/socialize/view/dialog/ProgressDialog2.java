package com.umeng.socialize.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.umeng.socialize.view.widget.TickRingView;

import java.util.Timer;

/**
 * Hosts a TickRingView and shifts its offset on every timer tick until the dialog is dismissed.
 */
public class ProgressDialog2 extends BaseDialog {

    public static class Builder {

        private Context context;
        private float widthRatio = 0.25f;
        private float heightRatio = 0.55f;
        private float marginRatio = 0.27f;
        private int backgroundColor = Color.BLACK;
        private int progressColor = Color.WHITE;
        private int strokeColor = Color.DKGRAY;
        /**
         * Package-private because ProgressTask uses it as the offset cycle length. It must be
         * non-zero, or the modulo there throws ArithmeticException.
         */
        int strokeWidth = 12;

        /**
         * Only compared with 100 in ProgressTask: any other value makes the offset run backwards.
         */
        int maxProgress = 100;

        private int textSize = 9;
        /**
         * The default 9 gives a timer period of 1000 / 9 = 111 ms.
         */
        private float frameRate = 9;

        /**
         * Passed to TickRingView as is, including null.
         */
        private String text = null;

        private float startRatio = 0.5f;
        private float progressRatio = 20.0f;
        private float endRatio = 0.5f;

        private int indicatorColor = Color.WHITE;
        private float indicatorRatio = 0.5f;
        /**
         * Stored as a float, but the setter only accepts whole numbers.
         */
        private float radius = 40;
        private int dotCount = 40;
        /**
         * Only passed to TickRingView. Dialog.setCancelable is never called here.
         */
        private boolean cancelable = true;

        public Builder(Context cxt) {
            context = cxt;
        }

        /**
         * 此相对于屏幕最小边长的比例
         *
         * @param ratio 对话框宽度的比例
         * @return Builder
         */
        public Builder setWidthRatio(float ratio) {
            widthRatio = ratio;
            return this;
        }

        /**
         * 设置此对话框高度的比例
         *
         * @param ratio 对话框高度的比例
         * @return Builder
         */
        public Builder setHeightRatio(float ratio) {
            heightRatio = ratio;
            return this;
        }

        /**
         * 设置指针距离文字的距离
         *
         * @param ratio 文字离圆的距离与圆的直径的比例
         * @return Builder
         */
        public Builder setMarginRatio(float ratio) {
            marginRatio = ratio;
            return this;
        }

        /**
         * 设置背景的颜色
         *
         * @param color 背景颜色
         * @return Builder
         */
        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * 设置进度条的颜色
         *
         * @param color 进度条颜色
         * @return Builder
         */
        public Builder setProgressColor(int color) {
            progressColor = color;
            return this;
        }

        /**
         * 设置圆环的颜色，默认为Color.DKGRAY
         *
         * @param color 圆环颜色
         * @return Builder
         */
        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        /**
         * 设置圆环宽度
         *
         * @param width 圆环宽度，默认为12
         * @return Builder
         */
        public Builder setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        /**
         * 设置文字尺寸
         *
         * @param size 字体尺寸，默认为9
         * @return Builder
         */
        public Builder setTextSize(int size) {
            textSize = size;
            return this;
        }

        /**
         * 设置开始时指针长度占其半径的比例
         *
         * @param ratio 指针长度占其半径的比例，默认为0.5
         * @return Builder
         */
        public Builder setStartRatio(float ratio) {
            startRatio = ratio;
            return this;
        }

        /**
         * 设置进度条变化时指针长度占其半径的比例
         *
         * @param ratio 指针长度占其半径的比例，默认为20.0
         * @return Builder
         */
        public Builder setProgressRatio(float ratio) {
            progressRatio = ratio;
            return this;
        }

        /**
         * 设置进度条到达终点时指针长度占其半径的比例
         *
         * @param ratio 指针长度占其半径的比例，默认为0.5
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
         * 设置帧率
         *
         * @param rate 帧率，默认为9.0f
         * @return Builder
         */
        public Builder setFrameRate(float rate) {
            frameRate = rate;
            return this;
        }

        /**
         * 设置文字内容
         *
         * @param text 显示的文字
         * @return Builder
         */
        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * 设置文字距离其上方圆环的距离
         *
         * @param radius 文字距离圆环的距离
         * @return Builder
         */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 设置指针颜色
         *
         * @param color 指针颜色
         * @return Builder
         */
        public Builder setIndicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        /**
         * 设置指针长度与半径的比例
         *
         * @param ratio 指针长度与半径的比例
         * @return Builder
         */
        public Builder setIndicatorRatio(float ratio) {
            indicatorRatio = ratio;
            return this;
        }

        /**
         * 设置圆点的个数
         *
         * @param count 圆点个数
         * @return Builder
         */
        public Builder setDotCount(int count) {
            dotCount = count;
            return this;
        }

        /**
         * 设置是否能取消
         *
         * @param cancelable 默认为true
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialog2 build() {
            return new ProgressDialog2(this);
        }
    }

    Builder builder;

    int index = 0;

    TickRingView loadingView;

    Timer timer;

    private ProgressDialog2(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setOnDismissListener(new ProgressDismissListener(this));
    }

    @Override
    public void show() {
        // Builder values are read only when the view is created. Later builder changes take effect
        // after a dismiss clears loadingView.
        if (loadingView == null) {
            int minScreenSize = getMinScreenSize(builder.context);
            // For example, a 720 px smaller screen side with ratio 0.25 gives a 180 px width.
            int width = (int) (minScreenSize * builder.widthRatio);
            // Arguments are positional, and many share the float or int type, so swapping two of
            // them still compiles.
            loadingView = new TickRingView(builder.context, width, builder.backgroundColor, builder.endRatio, builder.progressRatio, builder.textSize, builder.strokeWidth, builder.startRatio, builder.heightRatio, builder.marginRatio, builder.progressColor, builder.strokeColor, builder.text, builder.radius
                    , builder.indicatorColor, builder.indicatorRatio, builder.dotCount, builder.cancelable
            );
        }
        super.setContentView(loadingView);
        super.show();

        // The frame rate must be positive and at most 1000. Otherwise the period is 0 or negative,
        // and scheduleAtFixedRate throws IllegalArgumentException.
        long rate = (long) (1000 / builder.frameRate);

        // The dismiss listener cancels this Timer. ProgressTask runs on the Timer thread. A Timer
        // left by an earlier show() is cancelled first, so only one ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        timer.scheduleAtFixedRate(new ProgressTask(this), rate, rate);
    }

}
