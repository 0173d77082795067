/*
 * Exposes one shared instance through INSTANCE, kept unique by the private constructor, with a
 * requestPermission method that takes no arguments and returns nothing.
 */
package com.norbelia.total.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AGPermissionRequestUtils {
    public static final int $stable = 0;
    public static final AGPermissionRequestUtils INSTANCE = new AGPermissionRequestUtils();

    private AGPermissionRequestUtils() {
    }

    public final void requestPermission() {
    }
}
