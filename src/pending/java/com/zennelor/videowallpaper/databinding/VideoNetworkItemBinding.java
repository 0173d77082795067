/*
 * Holds a RelativeLayout as the ViewBinding root; getRoot returns the rootView field as it stands,
 * with no child-view lookups.
 */
package com.zennelor.videowallpaper.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoNetworkItemBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
