// Stand-in for the in-house ad SDK's AppInfoPage (com.ads.sdk.core), part of an ad service that
// is not rebuilt here: its page is not available, so open() shows nothing.
package com.ads.sdk.core;

import android.app.Activity;

public final class AppInfoPage {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void open(Activity activity) {
        }
    }
}
