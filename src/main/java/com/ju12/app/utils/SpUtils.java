/*
 * Opens the app-private preferences file with the given name; the same name always reaches the
 * same file, which is how DownloadCompleteReceiver reads UPDATE_ID.
 */
package com.ju12.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * - 类描述：SharedPreferences 工具
 */
public class SpUtils {

    /**
     * 按文件名取应用私有的 SharedPreferences
     */
    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
