/*
 * Builds a one-time guide overlay for an Activity. The Builder collects type, image, gravity,
 * margins and host, and build() passes them to the constructor, which lays a translucent
 * full-screen layer holding one ImageView over android.R.id.content. The type string is both the
 * view tag used to find an earlier layer and the SharedPreferences key that marks the guide as
 * done. replaceImage swaps in the picture for a later step and taps on the layer go to the
 * listener. dismiss removes the layer and records the type, so every later build of that type
 * shows nothing.
 */
package com.ju12.app.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ju12.app.utils.SpUtils;

/*
 * - 类描述：新手引导。在 Activity 内容之上盖一层半透明遮罩，按 gravity 和边距放一张引导图；
 *   点击遮罩任意处执行监听。每种 type 只引导一次：dismiss 后记入 SharedPreferences，之后不再显示。
 *   边距顺序为 上、右、下、左（margin(top, right, bottom, left)，replaceImage 的数组同序）。
 */
public class CustomGuide {

    /**
     * Name of the preferences file that holds one boolean per guide type; true means that guide
     * was dismissed.
     */
    private static final String PREFS_NAME = "custom_guide";

    public interface OnClickListener {
        void onClick();
    }

    private final Activity mActivity;
    private final String mType;
    /** 遮罩；该 type 已引导过时为 null，此时什么也不显示 */
    private FrameLayout mLayer;
    private ImageView mImage;
    private OnClickListener mListener;

    private CustomGuide(Builder builder) {
        mActivity = builder.activity;
        mType = builder.type;
        // For a type already recorded by dismiss, mLayer and mImage stay null, so replaceImage and
        // dismiss do nothing for this instance.
        if (SpUtils.getPrefs(mActivity, PREFS_NAME).getBoolean(mType, false)) {
            return;
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // 同一种引导只保留一层（窗口焦点多次变化时会重复 build）
        View old = content.findViewWithTag(mType);
        if (old != null) {
            content.removeView(old);
        }
        mLayer = new FrameLayout(mActivity);
        mLayer.setTag(mType);
        mLayer.setBackgroundColor(0x99000000);
        // Clickable so taps stop at the layer instead of reaching the Activity's views below it,
        // even while no listener is set.
        mLayer.setClickable(true);
        mLayer.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
        mImage = new ImageView(mActivity);
        mLayer.addView(mImage);
        // The first image is placed through replaceImage, so the Builder's margins follow the same
        // top, right, bottom, left order.
        replaceImage(builder.drawable, builder.gravity, builder.margins);
        content.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 设置点击遮罩时执行的监听，替换之前的监听
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 换成下一张引导图
     *
     * @param margins 上、右、下、左，单位 px
     */
    public void replaceImage(int drawableRes, int gravity, int[] margins) {
        if (mLayer == null) {
            return;
        }
        mImage.setImageResource(drawableRes);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // setMargins takes left, top, right, bottom, so the array is reordered: {10, 20, 30, 40}
        // gives left 40, top 10, right 20, bottom 30.
        params.setMargins(margins[3], margins[0], margins[1], margins[2]);
        mImage.setLayoutParams(params);
    }

    /**
     * 移除遮罩，并记下该 type 已引导过
     *
     * @return 引导已结束返回 true
     */
    public boolean dismiss() {
        if (mLayer != null) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
            // Nulling the layer turns any further dismiss or replaceImage call on this instance
            // into a no-op.
            mLayer = null;
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a build right after this already sees the guide as done.
            SpUtils.getPrefs(mActivity, PREFS_NAME).edit().putBoolean(mType, true).apply();
        }
        // Returns true in every case, including when the layer was never shown or was already
        // dismissed.
        return true;
    }

    public static class Builder {
        private Activity activity;
        private String type;
        private int drawable;
        private int gravity;
        /**
         * Defaults to four zeros, so without margin(...) the image sits flush against the edges
         * its gravity picks.
         */
        private int[] margins = new int[4];

        /**
         * 引导的种类，用作“已引导过”的记录键
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder drawable(int drawableRes) {
            this.drawable = drawableRes;
            return this;
        }

        /**
         * 引导图的边距，单位 px，顺序为上、右、下、左
         */
        public Builder margin(int top, int right, int bottom, int left) {
            this.margins = new int[]{top, right, bottom, left};
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder into(Activity activity) {
            this.activity = activity;
            return this;
        }

        public CustomGuide build() {
            return new CustomGuide(this);
        }
    }
}
