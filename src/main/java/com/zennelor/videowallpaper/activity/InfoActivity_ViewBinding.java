/*
 * Connects InfoActivity's annotated view fields to the inflated layout and later detaches them.
 * The constructor finds each of the eight views by id under the source view and assigns it to the
 * matching field on the target. unbind nulls the same fields and may run only once per binding
 * object.
 */
package com.zennelor.videowallpaper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennelor.videowallpaper.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * Each lookup throws, naming the field, if the id is absent or the view is of another type, so
   * the layout must contain all eight ids with these types.
   */
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAiAllcount = Utils.findRequiredViewAsType(source, R.id.tv_ai_allcount, "field 'tvAiAllcount'", TextView.class);
    target.tvAiVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_ai_video_count, "field 'tvAiVideoCount'", TextView.class);
    target.tvAiPicCount = Utils.findRequiredViewAsType(source, R.id.tv_ai_pic_count, "field 'tvAiPicCount'", TextView.class);
    target.tvAiUsercount = Utils.findRequiredViewAsType(source, R.id.tv_ai_usercount, "field 'tvAiUsercount'", TextView.class);
    target.tvAiRecentlyUpdated = Utils.findRequiredViewAsType(source, R.id.tv_ai_recently_updated, "field 'tvAiRecentlyUpdated'", TextView.class);
    target.tvAiUserName = Utils.findRequiredViewAsType(source, R.id.tv_ai_username, "field 'tvAiUserName'", TextView.class);
    target.tvAiUserId = Utils.findRequiredViewAsType(source, R.id.tv_ai_userid, "field 'tvAiUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // A second call throws because the first call cleared target, so views are detached exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAiAllcount = null;
    target.tvAiVideoCount = null;
    target.tvAiPicCount = null;
    target.tvAiUsercount = null;
    target.tvAiRecentlyUpdated = null;
    target.tvAiUserName = null;
    target.tvAiUserId = null;
  }
}
