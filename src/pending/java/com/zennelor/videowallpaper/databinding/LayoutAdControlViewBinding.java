/*
 * Holds a FrameLayout as the ViewBinding root; getRoot returns the rootView field as it stands,
 * with no child-view lookups.
 */
package com.zennelor.videowallpaper.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAdControlViewBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
