package com.norbelia.total.utils;

import com.norbelia.total.AnguoSdk;
import com.umeng.analytics.MobclickAgent;

public final class EventTracker {

    public static final Companion companion = new Companion();

    public final static class Companion {

        public void trackEvent(String event) {
            // Events carry no attributes. The first argument is always
            // AnguoSdk.companion.getTag().
            MobclickAgent.onEvent(AnguoSdk.companion.getTag(), event);
        }

        private Companion() {
        }
    }
}
