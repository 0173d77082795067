/*
 * Binds the full-screen web layout, R.layout.activity_webview_full, which holds an ImageView and a
 * ProgressX5WebView under a RelativeLayout root. inflate builds the tree and always routes it
 * through bind, so a layout missing either child fails at creation rather than on later field
 * access.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.ProgressX5WebView;

public final class ActivityWebviewFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView webviewImage;

  @NonNull
  public final ProgressX5WebView x5WebView;

  private ActivityWebviewFullBinding(@NonNull RelativeLayout rootView, @NonNull ImageView webviewImage,
      @NonNull ProgressX5WebView x5WebView) {
    this.rootView = rootView;
    this.webviewImage = webviewImage;
    this.x5WebView = x5WebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewFullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview_image;
      ImageView webviewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (webviewImage == null) {
        break missingId;
      }
      id = R.id.x5_web_view;
      ProgressX5WebView x5WebView = (ProgressX5WebView) ViewBindings.findChildViewById(rootView, id);
      if (x5WebView == null) {
        break missingId;
      }
      // Both lookups succeeded here. The root cast expects a RelativeLayout and throws
      // ClassCastException for any other root type.
      return new ActivityWebviewFullBinding((RelativeLayout) rootView, webviewImage, x5WebView);
    }
    // Turns the numeric ID into its full resource name, e.g. com.norbelia.total:id/x5_web_view, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityWebviewFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned detached and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
