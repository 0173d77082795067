/*
 * Binds the native ad template that has an app download button. inflate loads the layout and hands
 * its root to bind, which looks up ten child views by id in a fixed order. The binding is built
 * only when all ten are found. The root is kept twice, as rootView for getRoot and as
 * nativeAppDownloadButtonView, and both are the same NativeView object. If a lookup fails, bind
 * throws with the first missing id, so a partly filled binding is never returned.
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
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeView;

public final class HuaweiNativeAdWithAppDownloadBtnTemplateBinding implements ViewBinding {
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
  public final AppDownloadButton appDownloadBtn;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout leftBottomView;

  /**
   * Not found by id: bind fills this with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final NativeView nativeAppDownloadButtonView;

  @NonNull
  public final RelativeLayout rightBottomView;

  private HuaweiNativeAdWithAppDownloadBtnTemplateBinding(@NonNull NativeView rootView,
      @NonNull Button adCallToAction, @NonNull ImageView adClose, @NonNull TextView adFlag,
      @NonNull MediaView adMedia, @NonNull TextView adSource, @NonNull TextView adTitle,
      @NonNull AppDownloadButton appDownloadBtn, @NonNull RelativeLayout background,
      @NonNull RelativeLayout leftBottomView, @NonNull NativeView nativeAppDownloadButtonView,
      @NonNull RelativeLayout rightBottomView) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adClose = adClose;
    this.adFlag = adFlag;
    this.adMedia = adMedia;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.appDownloadBtn = appDownloadBtn;
    this.background = background;
    this.leftBottomView = leftBottomView;
    this.nativeAppDownloadButtonView = nativeAppDownloadButtonView;
    this.rightBottomView = rightBottomView;
  }

  @Override
  @NonNull
  public NativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiNativeAdWithAppDownloadBtnTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiNativeAdWithAppDownloadBtnTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params. Attaching, when
    // attachToParent asks for it, is done by addView below.
    View root = inflater.inflate(R.layout.huawei_native_ad_with_app_download_btn_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiNativeAdWithAppDownloadBtnTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block records each id before its search, and the first null breaks out with id
    // still naming that view. Example: if ad_call_to_action, ad_close and ad_flag are found but
    // ad_media is not, id holds R.id.ad_media and the exception names it.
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

      id = R.id.app_download_btn;
      AppDownloadButton appDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (appDownloadBtn == null) {
        break missingId;
      }

      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.left_bottom_view;
      RelativeLayout leftBottomView = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomView == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, because ViewBindings.findChildViewById searches only below
      // the root and would not match the root's own id. A root that is not a NativeView throws
      // ClassCastException here.
      NativeView nativeAppDownloadButtonView = (NativeView) rootView;

      id = R.id.right_bottom_view;
      RelativeLayout rightBottomView = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The constructor just stores the references it
      // is given.
      return new HuaweiNativeAdWithAppDownloadBtnTemplateBinding((NativeView) rootView,
          adCallToAction, adClose, adFlag, adMedia, adSource, adTitle, appDownloadBtn, background,
          leftBottomView, nativeAppDownloadButtonView, rightBottomView);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
