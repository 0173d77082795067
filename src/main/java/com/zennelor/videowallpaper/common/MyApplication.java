/*
 * Application class set up by Hilt. onCreate runs the Hilt base first, stores itself in instance,
 * initialises TotalSdk and DialogX, then restores the call-show feature from saved settings.
 */
package com.zennelor.videowallpaper.common;

import androidx.multidex.MultiDexApplication;

import com.kongzue.dialogx.DialogX;
import com.norbelia.total.TotalSdk;
import com.norbelia.total.utils.SpUtils;
import com.zennelor.videowallpaper.util.SystemUtils;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp(MultiDexApplication.class)
public final class MyApplication extends Hilt_MyApplication {

    public static MyApplication instance;
    public static final Companion companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TotalSdk.Companion.init(this, false);
        // DialogX (the wave-theme screens' dialogs) finds the screen to show on through this.
        DialogX.init(this);

        // Applies the stored switch (false if never saved) with notify false, so
        // CallListenerService is started or stopped and no dialog is built from the application
        // context.
        SystemUtils.setCallShowEnabled(this, SpUtils.getBoolean("switch_call_show", false), false);
    }

    public static final class Companion {


        private Companion() {
        }


    }
}
