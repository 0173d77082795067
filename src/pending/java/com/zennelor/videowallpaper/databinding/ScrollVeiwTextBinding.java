/*
 * Holds a ScrollView as the ViewBinding root; getRoot returns the rootView field as it stands,
 * with no child-view lookups.
 */
package com.zennelor.videowallpaper.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScrollVeiwTextBinding implements ViewBinding {

    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
