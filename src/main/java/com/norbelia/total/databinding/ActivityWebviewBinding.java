/*
 * Binds the web view screen's layout. inflate creates the tree from R.layout.activity_webview, and
 * bind resolves the included toolbar, the ProgressWebView and the inner LinearLayout by ID, in
 * that order. The first ID with no matching child ends the lookups and is reported by name in a
 * NullPointerException.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.ProgressWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AgToolbarBinding includeToolbar;

  @NonNull
  public final ProgressWebView progressWebView;

  @NonNull
  public final LinearLayout webLayout;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull AgToolbarBinding includeToolbar,
      @NonNull ProgressWebView progressWebView, @NonNull LinearLayout webLayout) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.progressWebView = progressWebView;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The included toolbar gets its own binding object, built from the found view. This runs
      // before progress_web_view is looked up, so anything AgToolbarBinding.bind throws surfaces
      // ahead of any later missing-ID error.
      AgToolbarBinding includeToolbarBinding = AgToolbarBinding.bind(includeToolbar);
      id = R.id.progress_web_view;
      ProgressWebView progressWebView = (ProgressWebView) ViewBindings.findChildViewById(rootView, id);
      if (progressWebView == null) {
        break missingId;
      }
      id = R.id.web_layout;
      LinearLayout webLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }
      return new ActivityWebviewBinding((LinearLayout) rootView, includeToolbarBinding, progressWebView, webLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; passing parent only lets the root's layout
    // parameters be resolved against it. Attachment happens in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
