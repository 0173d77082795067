/*
 * Filters out repeated clicks with one timestamp shared by both overloads and every caller. A
 * click is accepted only when more than the interval has passed since the last accepted click.
 * With the 500 ms default, a click accepted at 1000 is followed by a rejected one at 1400 and an
 * accepted one at 1501.
 */
package com.norbelia.total.utils.click;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class FastClickUtils {
    public static final int $stable;
    public static final FastClickUtils INSTANCE = new FastClickUtils();
    private static final long TWICE_INTERVAL = 500;
    /**
     * Starts at 0, so the first call is accepted, and rejected calls leave it unchanged.
     */
    private static long sLastClickTime;

    static {
        $stable = 8;
    }

    private FastClickUtils() {
    }

    public final boolean validClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - sLastClickTime > TWICE_INTERVAL) {
            sLastClickTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    /**
     * Applies the same test with a caller-given interval in milliseconds, and it moves the shared
     * timestamp too.
     */
    public final boolean validClick(long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - sLastClickTime > interval) {
            sLastClickTime = currentTimeMillis;
            return true;
        }
        return false;
    }
}
