/*
 * Holds a ConstraintLayout as the ViewBinding root; getRoot returns the rootView field as it
 * stands, and the class declares no fields for child views.
 */
package com.zennelor.videowallpaper.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutTiktokControllerBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
