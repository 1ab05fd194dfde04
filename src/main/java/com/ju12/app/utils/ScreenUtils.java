/*
 * Reads display metrics from the system Resources, so no Context is needed.
 */
package com.ju12.app.utils;

import android.content.res.Resources;

/*
 * - 类描述：屏幕尺寸与单位换算
 */
public class ScreenUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive dp: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5.0, which gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度，单位 px
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
