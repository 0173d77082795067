package com.zennelor.videowallpaper.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norbelia.total.app.AppHelper;
import com.zennelor.videowallpaper.util.SystemUtils;

/**
 * Runs while call show is switched on (SystemUtils.setCallShowEnabled starts and stops it).
 */
public class CallListenerService extends Service {

    /** The contact name stored for a number, or the "no contact" text. */
    public static String findName(String number) {
        return SystemUtils.findContactName(AppHelper.getApplication(), number);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
