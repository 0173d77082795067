/*
 * Holds a TextView as the ViewBinding root; getRoot returns the rootView field as it stands, with
 * no child-view lookups.
 */
package com.zennelor.videowallpaper.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutRateItemBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
