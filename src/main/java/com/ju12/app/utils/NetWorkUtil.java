/*
 * Checks whether the device's active network is a connected Wi-Fi link.
 */
package com.ju12.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * - 类描述：网络状态工具
 */
public class NetWorkUtil {

    /**
     * 当前活动网络是否为已连接的 Wi-Fi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network is examined, so Wi-Fi that is up but not the active network
        // gives false. No network at all gives null and false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
