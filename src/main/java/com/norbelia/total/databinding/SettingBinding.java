/*
 * Inflates the setting layout without a parent and exposes its root LinearLayout, two texts, a
 * section container, a header view and five checkable setting rows. inflate resolves all nine
 * children by id and passes them by position to the constructor, which only stores them. Callers
 * reach the tree through getRoot and configure each row through its field.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;
import com.norbelia.total.view.SettingItemCheckableView;

/** View binding of setting: the about page. */
public final class SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * Plain View type, so the header may be any view. Using it beyond View methods needs a cast by
   * the caller.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final SettingItemCheckableView settingItem1;

  @NonNull
  public final SettingItemCheckableView settingItem2;

  @NonNull
  public final SettingItemCheckableView settingItem3;

  @NonNull
  public final SettingItemCheckableView settingItem4;

  @NonNull
  public final SettingItemCheckableView settingItem5;

  /**
   * textView3 comes before textView2 here and in inflate, and the two lists must stay in the same
   * order. Swapping only one of them would cross the two TextView fields without any compile
   * error.
   */
  private SettingBinding(@NonNull LinearLayout rootView, @NonNull TextView textView3,
      @NonNull TextView textView2, @NonNull LinearLayout sectionLayout, @NonNull View headerView,
      @NonNull SettingItemCheckableView settingItem1, @NonNull SettingItemCheckableView settingItem2,
      @NonNull SettingItemCheckableView settingItem3, @NonNull SettingItemCheckableView settingItem4,
      @NonNull SettingItemCheckableView settingItem5) {
    this.rootView = rootView;
    this.textView3 = textView3;
    this.textView2 = textView2;
    this.sectionLayout = sectionLayout;
    this.headerView = headerView;
    this.settingItem1 = settingItem1;
    this.settingItem2 = settingItem2;
    this.settingItem3 = settingItem3;
    this.settingItem4 = settingItem4;
    this.settingItem5 = settingItem5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.setting, null, false);
    return new SettingBinding((LinearLayout) root, root.findViewById(R.id.textView3),
        root.findViewById(R.id.textView2), root.findViewById(R.id.sectionLayout),
        root.findViewById(R.id.headerView), root.findViewById(R.id.settingItem1),
        root.findViewById(R.id.settingItem2), root.findViewById(R.id.settingItem3),
        root.findViewById(R.id.settingItem4), root.findViewById(R.id.settingItem5));
  }
}
