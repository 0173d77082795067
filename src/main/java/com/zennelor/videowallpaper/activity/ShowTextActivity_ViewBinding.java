/*
 * Looks up a ShowTextActivity's toolbar and text view inside a given view and assigns them to its
 * fields. unbind clears both fields and the target reference, so the binding no longer holds the
 * activity or its views.
 */
package com.zennelor.videowallpaper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowTextActivity_ViewBinding implements Unbinder {
    private ShowTextActivity target;

    public ShowTextActivity_ViewBinding(ShowTextActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType fails rather than returning null when the view is absent or of
        // another type.
        target.mToolbar = Utils.findRequiredViewAsType(view, 2131297104, "field 'mToolbar'", Toolbar.class);
        target.mTvAstContent = Utils.findRequiredViewAsType(view, 2131297350, "field 'mTvAstContent'", TextView.class);
    }

    @Override
    public void unbind() {
        target.mToolbar = null;
        target.mTvAstContent = null;
        target = null;
    }
}
