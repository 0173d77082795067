/*
 * Returns whether the active network is available. No active network, or any exception such as one
 * from a null ConnectivityManager, gives false after the stack trace is printed.
 */
package com.zennelor.videowallpaper.net;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取网络连接的信息
            if (manager.getActiveNetworkInfo() != null) {
                //判断是否有网络
                return manager.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
