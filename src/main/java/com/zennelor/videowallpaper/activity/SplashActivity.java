/*
 * Serves as an entry screen: on creation it asks ActivityRouter to open MainActivity and does
 * nothing else. Companion is an empty holder reached only through the static Companion field.
 */
package com.zennelor.videowallpaper.activity;

import android.os.Bundle;

import com.common.app.util.ActivityRouter;

import com.zennelor.videowallpaper.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplashActivity extends BaseActivity {
    public static final SplashActivity.Companion Companion = new SplashActivity.Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRouter.Companion.open(this, MainActivity.class);
    }

    public final static class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
