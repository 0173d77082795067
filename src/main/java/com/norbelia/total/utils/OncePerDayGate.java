/*
 * Runs a callback at most once per rolling 24 hours for each key, with the last run time kept in
 * MMKV under the event name.
 */
package com.norbelia.total.utils;

import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OncePerDayGate {

    public static final Companion companion = new Companion();

    public final static class Companion {

        private Companion() {
        }

        public void runOncePerDay(String enventName, Function0<Unit> excuteMethod) {
            long  lastRunTime = MMKV.defaultMMKV().decodeLong(enventName,0L);
            long now = System.currentTimeMillis();
            // A key that has never run reads 0, so the first call runs. The check is strict, so
            // exactly 24 hours later it does not run yet.
            if(now-lastRunTime>android.text.format.DateUtils.DAY_IN_MILLIS){
                excuteMethod.invoke();
                // The time is stored only after invoke returns, so a callback that throws is not
                // recorded.
                MMKV.defaultMMKV().encode(enventName, now);
            }
        }
    }
}
