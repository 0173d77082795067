/*
 * Injects the main activity once, when its context becomes available, by asking its own
 * ComponentHolder component to run injectMainActivity on it.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norbelia.total.activity.base.AGMainActivity;

import components.Casts;
import components.ComponentHolder;

public abstract class Hilt_MainActivity extends AGMainActivity {
    private boolean injected3 = false;

    Hilt_MainActivity() {
        registerContextListener();
    }
    
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    
    
    /**
     * injected3 is set first so repeated calls do nothing. The ComponentHolder cast succeeds only
     * if a superclass or subclass implements that interface, since this class does not.
     */
    @Override
    protected void inject() {
        if (!injected3) {
            injected3 = true;
            ((MainActivityInjector) ((ComponentHolder) Casts.cast(this)).getComponent()).injectMainActivity(((MainActivity) Casts.cast(this)));
        }
    }
}
