/*
 * Looks up NewBrowserActivity's close icon, right-hand text and WebView in a root view and stores
 * them in its fields. unbind nulls those fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.zennelor.videowallpaper.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennelor.videowallpaper.R;

public class NewBrowserActivity_ViewBinding implements Unbinder {
  private NewBrowserActivity target;

  public NewBrowserActivity_ViewBinding(NewBrowserActivity target, View source) {
    this.target = target;

    target.ivHeaderClose = Utils.findRequiredViewAsType(source, R.id.iv_header_close, "field 'ivHeaderClose'", ImageView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.wvNba = Utils.findRequiredViewAsType(source, R.id.wv_nba, "field 'wvNba'", WebView.class);
  }

  @Override
  public void unbind() {
    NewBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    target.ivHeaderClose = null;
    target.tvRightText = null;
    target.wvNba = null;
  }
}
