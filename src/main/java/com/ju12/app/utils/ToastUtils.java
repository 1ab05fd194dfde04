/*
 * Shows a short toast from a string resource or from text, always using the application context
 * from App.getAppContext() so callers need no Activity.
 */
package com.ju12.app.utils;

import android.widget.Toast;

import com.ju12.app.App;

/*
 * - 类描述：Toast 工具，使用 Application 的 Context 显示短提示
 */
public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(App.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
