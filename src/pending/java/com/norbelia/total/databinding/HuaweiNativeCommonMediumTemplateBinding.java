/*
 * Binds the medium native ad template. inflate loads the layout and passes its root to bind, which
 * looks up nine child views by id in a fixed order and builds the binding only when every one is
 * found. The root serves as both rootView and nativeMediumView, the same NativeView object. A
 * missing view makes bind throw with the first absent id, so no binding exists with a missing
 * field.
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

public final class HuaweiNativeCommonMediumTemplateBinding implements ViewBinding {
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
  public final RelativeLayout leftBottomView;

  /**
   * bind assigns the root itself here rather than a looked-up child, so this equals getRoot().
   */
  @NonNull
  public final NativeView nativeMediumView;

  @NonNull
  public final RelativeLayout rightBottomView;

  private HuaweiNativeCommonMediumTemplateBinding(@NonNull NativeView rootView,
      @NonNull Button adCallToAction, @NonNull ImageView adClose, @NonNull TextView adFlag,
      @NonNull MediaView adMedia, @NonNull TextView adSource, @NonNull TextView adTitle,
      @NonNull RelativeLayout background, @NonNull RelativeLayout leftBottomView,
      @NonNull NativeView nativeMediumView, @NonNull RelativeLayout rightBottomView) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adClose = adClose;
    this.adFlag = adFlag;
    this.adMedia = adMedia;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.background = background;
    this.leftBottomView = leftBottomView;
    this.nativeMediumView = nativeMediumView;
    this.rightBottomView = rightBottomView;
  }

  @Override
  @NonNull
  public NativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiNativeCommonMediumTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiNativeCommonMediumTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false), so the parent only shapes layout params. The explicit
    // addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.huawei_native_common_medium_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiNativeCommonMediumTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so on a break it still names the view that failed. Example: if
    // the first six views are found but background is missing, id is R.id.background and the
    // exception names that id.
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

      id = R.id.left_bottom_view;
      RelativeLayout leftBottomView = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomView == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the lookup helper only checks views
      // below the root. A non-NativeView root throws ClassCastException.
      NativeView nativeMediumView = (NativeView) rootView;

      id = R.id.right_bottom_view;
      RelativeLayout rightBottomView = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomView == null) {
        break missingId;
      }

      // Runs only when all nine lookups returned views.
      return new HuaweiNativeCommonMediumTemplateBinding((NativeView) rootView, adCallToAction,
          adClose, adFlag, adMedia, adSource, adTitle, background, leftBottomView, nativeMediumView,
          rightBottomView);
    }
    // The numeric id is converted to its full resource name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
