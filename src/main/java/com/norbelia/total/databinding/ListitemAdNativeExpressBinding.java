/*
 * Binds a list-item layout whose root is a TTNativeAdView from the bytedance msdk library: inflate
 * builds R.layout.listitem_ad_native_express, and bind fetches the iv_close ImageView and the
 * iv_listitem_express FrameLayout, throwing with the id's name if either is absent.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.bytedance.msdk.api.format.TTNativeAdView;

public final class ListitemAdNativeExpressBinding implements ViewBinding {
    /**
     * Kept as TTNativeAdView, and getRoot returns that type, so callers get the ad view class
     * without casting.
     */
    @NonNull
    private final TTNativeAdView rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final FrameLayout ivListitemExpress;

    private ListitemAdNativeExpressBinding(@NonNull TTNativeAdView rootView,
            @NonNull ImageView ivClose, @NonNull FrameLayout ivListitemExpress) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivListitemExpress = ivListitemExpress;
    }

    @Override
    @NonNull
    public TTNativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemAdNativeExpressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemAdNativeExpressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.listitem_ad_native_express, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Two lookups, iv_close then iv_listitem_express; if both are missing, the error names
     * iv_close because the block is left at the first null.
     */
    @NonNull
    public static ListitemAdNativeExpressBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_listitem_express;
            FrameLayout ivListitemExpress = ViewBindings.findChildViewById(rootView, id);
            if (ivListitemExpress == null) {
                break missingId;
            }

            // The cast to TTNativeAdView comes after both lookups, so a layout with another root
            // class throws ClassCastException here rather than the missing-view error.
            return new ListitemAdNativeExpressBinding((TTNativeAdView) rootView, ivClose,
                    ivListitemExpress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
