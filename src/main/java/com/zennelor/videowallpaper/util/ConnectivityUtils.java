/*
 * Reports whether an active network exists and is available, using the application context's
 * ConnectivityManager. Gives false when there is no manager or no active network.
 */
package com.zennelor.videowallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @ClassName: ConnectivityUtils
 * @Description: 网络状态判断工具类
 */
public class ConnectivityUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

}
