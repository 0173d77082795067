/*
 * Holds one stateless shared instance in INSTANCE, and the private constructor prevents any other.
 */
package com.norbelia.total.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AGPageUtils {
    public static final int $stable = 0;
    public static final AGPageUtils INSTANCE = new AGPageUtils();

    private AGPageUtils() {
    }
}
