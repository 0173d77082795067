/*
 * Holds a LinearLayout as the ViewBinding root; getRoot returns the rootView field as it stands,
 * with no child-view lookups.
 */
package com.zennelor.videowallpaper.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutRatePopBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
