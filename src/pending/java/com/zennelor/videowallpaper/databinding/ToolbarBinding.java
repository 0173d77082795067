/*
 * Binds a layout whose root view is itself the toolbar, so bind casts the given view once and
 * stores that same Toolbar as both rootView and the public toolbar field.
 */
package com.zennelor.videowallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @Nullable
    public final Toolbar toolbar;

    private ToolbarBinding(@NonNull Toolbar rootView2, @Nullable Toolbar toolbar2) {
        this.rootView = rootView2;
        this.toolbar = toolbar2;
    }

    @NonNull
    @Override
    public Toolbar getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView2) {
        // A null view throws NullPointerException with the message rootView, and a view that is
        // not a Toolbar fails the cast with ClassCastException.
        if (rootView2 != null) {
            Toolbar toolbar = (Toolbar) rootView2;
            return new ToolbarBinding(toolbar, toolbar);
        }
        throw new NullPointerException("rootView");
    }
}
