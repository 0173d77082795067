/*
 * Sends a named event to Umeng's MobclickAgent with the SDK context from TotalSdk, through a
 * shared static Companion instance.
 */
package com.norbelia.total.utils;

import com.norbelia.total.TotalSdk;
import com.umeng.analytics.MobclickAgent;

public final class EventTracker {

    public static final Companion companion = new Companion();

    public final static class Companion {

        public void trackEvent(String event) {
            // Events carry no attributes.
            MobclickAgent.onEvent(TotalSdk.Companion.getContext(), event);
        }

        private Companion() {
        }
    }
}
