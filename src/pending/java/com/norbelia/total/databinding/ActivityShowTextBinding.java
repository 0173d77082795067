/*
 * Binds the text display screen, R.layout.activity_show_text: an included toolbar, an inner
 * LinearLayout and a TextView under a LinearLayout root. bind finds the toolbar view first and
 * wraps it in its own AgToolbarBinding before checking show_text_layout and tv_text. It builds the
 * binding once all three exist.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;

public final class ActivityShowTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AgToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout showTextLayout;

  @NonNull
  public final TextView tvText;

  private ActivityShowTextBinding(@NonNull LinearLayout rootView, @NonNull AgToolbarBinding includeToolbar,
      @NonNull LinearLayout showTextLayout, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.showTextLayout = showTextLayout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The includeToolbar field holds this wrapper, not the raw toolbar view. Anything
      // AgToolbarBinding.bind throws escapes before the remaining IDs are checked.
      AgToolbarBinding includeToolbarBinding = AgToolbarBinding.bind(includeToolbar);
      id = R.id.show_text_layout;
      LinearLayout showTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (showTextLayout == null) {
        break missingId;
      }
      id = R.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }
      // rootView must be a LinearLayout, which getRoot() then returns with that type.
      return new ActivityShowTextBinding((LinearLayout) rootView, includeToolbarBinding, showTextLayout, tvText);
    }
    // id still names the lookup that failed, e.g. tv_text when the toolbar and the inner layout
    // were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityShowTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attach: the root comes back detached, and its layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
