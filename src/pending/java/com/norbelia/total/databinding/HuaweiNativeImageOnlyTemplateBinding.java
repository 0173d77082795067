/*
 * Binds the image-only native ad template. inflate loads the layout and passes its root to bind,
 * which looks up five child views by id in order: the call-to-action button, close icon, flag
 * text, media view and background. The binding is built only when all five are found, and a
 * missing one makes bind throw with its id. nativeImageOnlyView is the root itself, the same
 * object getRoot returns.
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

public final class HuaweiNativeImageOnlyTemplateBinding implements ViewBinding {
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
  public final RelativeLayout background;

  /**
   * Filled by casting the root in bind, not by an id lookup.
   */
  @NonNull
  public final NativeView nativeImageOnlyView;

  private HuaweiNativeImageOnlyTemplateBinding(@NonNull NativeView rootView,
      @NonNull Button adCallToAction, @NonNull ImageView adClose, @NonNull TextView adFlag,
      @NonNull MediaView adMedia, @NonNull RelativeLayout background,
      @NonNull NativeView nativeImageOnlyView) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adClose = adClose;
    this.adFlag = adFlag;
    this.adMedia = adMedia;
    this.background = background;
    this.nativeImageOnlyView = nativeImageOnlyView;
  }

  @Override
  @NonNull
  public NativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiNativeImageOnlyTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiNativeImageOnlyTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only provides layout params. addView
    // below attaches only on request.
    View root = inflater.inflate(R.layout.huawei_native_image_only_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiNativeImageOnlyTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its search, so a break reports the first view not found. Example:
    // with ad_close absent, the search stops after ad_call_to_action and id is R.id.ad_close.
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

      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Taken from the root by cast because the child lookup never matches the root. A root of
      // another type throws ClassCastException.
      NativeView nativeImageOnlyView = (NativeView) rootView;

      // Reached only when all five views were found.
      return new HuaweiNativeImageOnlyTemplateBinding((NativeView) rootView, adCallToAction, adClose,
          adFlag, adMedia, background, nativeImageOnlyView);
    }
    // Resolves the numeric id to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
