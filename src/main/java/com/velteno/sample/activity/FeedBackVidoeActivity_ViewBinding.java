/*
 * Connects FeedBackVidoeActivity's toolbar and AnimationButton fields to the views with matching
 * ids in source, and clears them again. The constructor throws if either view is missing or has
 * the wrong type. unbind nulls both fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.velteno.sample.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velteno.sample.view.feedback.AnimationButton;
import com.zennelor.videowallpaper.R;

public class FeedBackVidoeActivity_ViewBinding implements Unbinder {
  private FeedBackVidoeActivity target;

  public FeedBackVidoeActivity_ViewBinding(FeedBackVidoeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flFeedback = Utils.findRequiredViewAsType(source, R.id.fl_feedback, "field 'flFeedback'", AnimationButton.class);
  }

  @Override
  public void unbind() {
    FeedBackVidoeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.flFeedback = null;
  }
}
