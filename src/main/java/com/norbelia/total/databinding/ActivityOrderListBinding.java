/*
 * Inflates activity_order_list with no parent and keeps its root LinearLayout, together with the
 * toolbar, tab strip and pager found inside it. inflate is the only entry point. Callers take the
 * tree from getRoot and reach the child views through the public fields.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.norbelia.total.R;

/** View binding of activity_order_list (AGOrderListActivity: toolbar, status tabs and their pages). */
public final class ActivityOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Toolbar agToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOrderListBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    // content and rootView hold the same LinearLayout object, so either name reaches the root.
    this.content = (LinearLayout) root;
    this.agToolbar = root.findViewById(R.id.agToolbar);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.viewPager = root.findViewById(R.id.viewPager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are dropped. The root takes
    // whatever LayoutParams the container it is later added to supplies.
    return new ActivityOrderListBinding(inflater.inflate(R.layout.activity_order_list, null, false));
  }
}
