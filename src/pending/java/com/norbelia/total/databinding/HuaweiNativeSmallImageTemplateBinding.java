/*
 * Binds the small-image native ad template. inflate loads the layout and gives its root to bind,
 * which looks up eight child views by id in a fixed order. The binding is built only if every
 * lookup succeeds. nativeSmallView is the root cast to NativeView, so it is the same object as
 * rootView and getRoot(). A missing child makes bind throw naming the first absent id, so a
 * binding never holds a missing view.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeView;

public final class HuaweiNativeSmallImageTemplateBinding implements ViewBinding {
  @NonNull
  private final NativeView rootView;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout centerView;

  /**
   * Holds the root itself, assigned by cast in bind instead of being found by id.
   */
  @NonNull
  public final NativeView nativeSmallView;

  private HuaweiNativeSmallImageTemplateBinding(@NonNull NativeView rootView,
      @NonNull Button adCallToAction, @NonNull ImageView adClose, @NonNull TextView adFlag,
      @NonNull MediaView adMedia, @NonNull TextView adSource, @NonNull TextView adTitle,
      @NonNull RelativeLayout background, @NonNull RelativeLayout centerView,
      @NonNull NativeView nativeSmallView) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adClose = adClose;
    this.adFlag = adFlag;
    this.adMedia = adMedia;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.background = background;
    this.centerView = centerView;
    this.nativeSmallView = nativeSmallView;
  }

  @Override
  @NonNull
  public NativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiNativeSmallImageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiNativeSmallImageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. Attaching
    // happens through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.huawei_native_small_image_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiNativeSmallImageTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id changes before every search, so when a lookup returns null the break leaves id naming
    // that view. Example: if everything through background is found but center_view is missing, id
    // is R.id.center_view and the exception names it.
    missingId: {
      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_flag;
      TextView adFlag = ViewBindings.findChildViewById(rootView, id);
      if (adFlag == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_source;
      TextView adSource = ViewBindings.findChildViewById(rootView, id);
      if (adSource == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.center_view;
      RelativeLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only the root's
      // descendants. A root that is not a NativeView throws ClassCastException here.
      NativeView nativeSmallView = (NativeView) rootView;

      // Runs only after all eight lookups returned non-null views. The constructor only stores
      // them.
      return new HuaweiNativeSmallImageTemplateBinding((NativeView) rootView, adCallToAction, adClose,
          adFlag, adMedia, adSource, adTitle, background, centerView, nativeSmallView);
    }
    // getResourceName maps the failing numeric id to its package:type/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
