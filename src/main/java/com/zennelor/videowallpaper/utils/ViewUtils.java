/*
 * A general helper that detaches any view from its ViewGroup parent, leaving a null view or one
 * without a parent untouched.
 */
package com.zennelor.videowallpaper.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** Takes a view out of its parent (a view has one parent) so another can take it. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
