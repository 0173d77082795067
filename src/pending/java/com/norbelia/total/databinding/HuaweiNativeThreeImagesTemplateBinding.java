/*
 * Binds the views of the huawei_native_three_images_template layout, whose root is a NativeView,
 * into one object with one typed field per child view. Both inflate methods end in bind, and bind
 * can also be called directly on a root that is already inflated. bind looks up each required
 * child by ID in a fixed order. It builds the binding only if all ten are found; otherwise it
 * throws an exception naming the first missing ID. The fields are final and set once, so a binding
 * always reflects a single inflated tree.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * getRoot returns the NativeView itself, so adding the binding's root to a container adds the
 * whole template.
 */
public final class HuaweiNativeThreeImagesTemplateBinding implements ViewBinding {
  @NonNull
  private final NativeView rootView;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final RelativeLayout centerView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final NativeView nativeThreeImages;

  /**
   * Private, so bind is the only way to get an instance, and every field has already been checked
   * for null.
   */
  private HuaweiNativeThreeImagesTemplateBinding(@NonNull NativeView rootView,
      @NonNull Button adCallToAction, @NonNull ImageView adClose, @NonNull TextView adFlag,
      @NonNull TextView adSource, @NonNull TextView adTitle, @NonNull LinearLayout background,
      @NonNull RelativeLayout centerView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull NativeView nativeThreeImages) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adClose = adClose;
    this.adFlag = adFlag;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.background = background;
    this.centerView = centerView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.nativeThreeImages = nativeThreeImages;
  }

  @Override
  @NonNull
  public NativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiNativeThreeImagesTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiNativeThreeImagesTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root afterwards. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.huawei_native_three_images_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiNativeThreeImagesTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup. When a lookup returns null and breaks out of this
    // block, id still holds the failing ID, so the message below can name it.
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
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.center_view;
      RelativeLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.image_view_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view_3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a NativeView.
      NativeView nativeThreeImages = (NativeView) rootView;

      return new HuaweiNativeThreeImagesTemplateBinding((NativeView) rootView, adCallToAction,
          adClose, adFlag, adSource, adTitle, background, centerView, imageView1, imageView2,
          imageView3, nativeThreeImages);
    }
    // getResourceName returns the full resource name. For a missing close image that name ends in
    // id/ad_close, and concat appends it to the fixed text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
