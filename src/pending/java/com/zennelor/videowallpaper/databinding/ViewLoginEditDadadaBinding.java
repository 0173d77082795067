/*
 * Holds a plain View as the ViewBinding root; getRoot returns the rootView field as it stands,
 * with no child-view lookups.
 */
package com.zennelor.videowallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLoginEditDadadaBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
