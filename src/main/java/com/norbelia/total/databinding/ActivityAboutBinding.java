/*
 * Builds the about screen from R.layout.activity_about and hands callers typed references to its
 * views. inflate creates the view tree, optionally adds it to a parent, and then passes it to
 * bind. bind looks up every required child by id and either returns a filled binding or throws,
 * naming the first id it could not find. Each binding holds its views in public final fields, so
 * the lookups happen once, and getRoot gives back the LinearLayout at the top of the layout.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.SettingItemCheckableView;

public final class ActivityAboutBinding implements ViewBinding {
    /**
     * Top of the inflated tree, cast to LinearLayout only in bind after all lookups pass; if the
     * layout's root were another view class, that cast would throw ClassCastException instead of
     * the missing-view error.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar agToolbar;

    @NonNull
    public final FrameLayout flAboutAD;

    @NonNull
    public final LinearLayout llAdSetting;

    /**
     * Declared as plain View, so bind accepts any view class with this id, and code that needs
     * more than View methods must cast it itself; mHelpDivider below is typed the same way.
     */
    @NonNull
    public final View mContactServiceView;

    @NonNull
    public final View mHelpDivider;

    @NonNull
    public final LinearLayout mLLAnGuoMarket;

    @NonNull
    public final LinearLayout mLLFiveStar;

    @NonNull
    public final LinearLayout mLLIntegral;

    @NonNull
    public final LinearLayout mLLOpenVip;

    /**
     * Each SettingItemCheckableView field is a required child: bind throws if the layout lacks any
     * of them, so a row taken out of the XML makes bind fail until its lookup is taken out here as
     * well.
     */
    @NonNull
    public final SettingItemCheckableView mSiADSetting;

    @NonNull
    public final SettingItemCheckableView mSiCAnGuoMarket;

    @NonNull
    public final SettingItemCheckableView mSiCContactService;

    @NonNull
    public final SettingItemCheckableView mSiCFeedBack;

    @NonNull
    public final SettingItemCheckableView mSiCGiceOpenVip;

    @NonNull
    public final SettingItemCheckableView mSiCGicePraise;

    @NonNull
    public final SettingItemCheckableView mSiCGiceWeather;

    @NonNull
    public final SettingItemCheckableView mSiCHelp;

    @NonNull
    public final SettingItemCheckableView mSiCIntegral;

    @NonNull
    public final SettingItemCheckableView mSiCPocicy;

    @NonNull
    public final SettingItemCheckableView mSiCUserAgree;

    @NonNull
    public final SettingItemCheckableView mSiCVCheckUpdate;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvVersionName;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar agToolbar,
            @NonNull FrameLayout flAboutAD, @NonNull LinearLayout llAdSetting,
            @NonNull View mContactServiceView, @NonNull View mHelpDivider,
            @NonNull LinearLayout mLLAnGuoMarket, @NonNull LinearLayout mLLFiveStar,
            @NonNull LinearLayout mLLIntegral, @NonNull LinearLayout mLLOpenVip,
            @NonNull SettingItemCheckableView mSiADSetting,
            @NonNull SettingItemCheckableView mSiCAnGuoMarket,
            @NonNull SettingItemCheckableView mSiCContactService,
            @NonNull SettingItemCheckableView mSiCFeedBack,
            @NonNull SettingItemCheckableView mSiCGiceOpenVip,
            @NonNull SettingItemCheckableView mSiCGicePraise,
            @NonNull SettingItemCheckableView mSiCGiceWeather,
            @NonNull SettingItemCheckableView mSiCHelp,
            @NonNull SettingItemCheckableView mSiCIntegral,
            @NonNull SettingItemCheckableView mSiCPocicy,
            @NonNull SettingItemCheckableView mSiCUserAgree,
            @NonNull SettingItemCheckableView mSiCVCheckUpdate, @NonNull TextView tvAppName,
            @NonNull TextView tvVersionName) {
        this.rootView = rootView;
        this.agToolbar = agToolbar;
        this.flAboutAD = flAboutAD;
        this.llAdSetting = llAdSetting;
        this.mContactServiceView = mContactServiceView;
        this.mHelpDivider = mHelpDivider;
        this.mLLAnGuoMarket = mLLAnGuoMarket;
        this.mLLFiveStar = mLLFiveStar;
        this.mLLIntegral = mLLIntegral;
        this.mLLOpenVip = mLLOpenVip;
        this.mSiADSetting = mSiADSetting;
        this.mSiCAnGuoMarket = mSiCAnGuoMarket;
        this.mSiCContactService = mSiCContactService;
        this.mSiCFeedBack = mSiCFeedBack;
        this.mSiCGiceOpenVip = mSiCGiceOpenVip;
        this.mSiCGicePraise = mSiCGicePraise;
        this.mSiCGiceWeather = mSiCGiceWeather;
        this.mSiCHelp = mSiCHelp;
        this.mSiCIntegral = mSiCIntegral;
        this.mSiCPocicy = mSiCPocicy;
        this.mSiCUserAgree = mSiCUserAgree;
        this.mSiCVCheckUpdate = mSiCVCheckUpdate;
        this.tvAppName = tvAppName;
        this.tvVersionName = tvVersionName;
    }

    /**
     * Meets the ViewBinding contract with the narrower LinearLayout type, so callers can use
     * LinearLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach; without a parent the inflater has no container to
     * build layout params from, so the root's layout_ attributes in the XML are not applied.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is then called on it; with
     * false, parent may be null or may serve only to give the root its layout params.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets parent supply layout params for the root without adding
        // it; the add is done by hand just below, so bind gets this same root whether or not it
        // was attached.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required ids in a fixed order, ag_toolbar first and tv_version_name last. If a
     * layout lacked both mLLFiveStar and tv_app_name, the break at mLLFiveStar would leave id
     * holding R.id.mLLFiveStar, and only that name would appear in the error.
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            id = R.id.ag_toolbar;
            // findChildViewById gives null when no view under rootView carries the id; its result
            // is cast to the declared type on assignment, so a view of the wrong class throws
            // ClassCastException here rather than taking the missing-view path.
            Toolbar agToolbar = ViewBindings.findChildViewById(rootView, id);
            if (agToolbar == null) {
                break missingId;
            }

            id = R.id.flAboutAD;
            FrameLayout flAboutAD = ViewBindings.findChildViewById(rootView, id);
            if (flAboutAD == null) {
                break missingId;
            }

            id = R.id.llAdSetting;
            LinearLayout llAdSetting = ViewBindings.findChildViewById(rootView, id);
            if (llAdSetting == null) {
                break missingId;
            }

            id = R.id.mContactServiceView;
            View mContactServiceView = ViewBindings.findChildViewById(rootView, id);
            if (mContactServiceView == null) {
                break missingId;
            }

            id = R.id.mHelpDivider;
            View mHelpDivider = ViewBindings.findChildViewById(rootView, id);
            if (mHelpDivider == null) {
                break missingId;
            }

            id = R.id.mLLAnGuoMarket;
            LinearLayout mLLAnGuoMarket = ViewBindings.findChildViewById(rootView, id);
            if (mLLAnGuoMarket == null) {
                break missingId;
            }

            id = R.id.mLLFiveStar;
            LinearLayout mLLFiveStar = ViewBindings.findChildViewById(rootView, id);
            if (mLLFiveStar == null) {
                break missingId;
            }

            id = R.id.mLLIntegral;
            LinearLayout mLLIntegral = ViewBindings.findChildViewById(rootView, id);
            if (mLLIntegral == null) {
                break missingId;
            }

            id = R.id.mLLOpenVip;
            LinearLayout mLLOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (mLLOpenVip == null) {
                break missingId;
            }

            id = R.id.mSiADSetting;
            SettingItemCheckableView mSiADSetting = ViewBindings.findChildViewById(rootView, id);
            if (mSiADSetting == null) {
                break missingId;
            }

            id = R.id.mSiCAnGuoMarket;
            SettingItemCheckableView mSiCAnGuoMarket = ViewBindings.findChildViewById(rootView, id);
            if (mSiCAnGuoMarket == null) {
                break missingId;
            }

            id = R.id.mSiCContactService;
            SettingItemCheckableView mSiCContactService = ViewBindings.findChildViewById(rootView, id);
            if (mSiCContactService == null) {
                break missingId;
            }

            id = R.id.mSiCFeedBack;
            SettingItemCheckableView mSiCFeedBack = ViewBindings.findChildViewById(rootView, id);
            if (mSiCFeedBack == null) {
                break missingId;
            }

            id = R.id.mSiCGiceOpenVip;
            SettingItemCheckableView mSiCGiceOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (mSiCGiceOpenVip == null) {
                break missingId;
            }

            id = R.id.mSiCGicePraise;
            SettingItemCheckableView mSiCGicePraise = ViewBindings.findChildViewById(rootView, id);
            if (mSiCGicePraise == null) {
                break missingId;
            }

            id = R.id.mSiCGiceWeather;
            SettingItemCheckableView mSiCGiceWeather = ViewBindings.findChildViewById(rootView, id);
            if (mSiCGiceWeather == null) {
                break missingId;
            }

            id = R.id.mSiCHelp;
            SettingItemCheckableView mSiCHelp = ViewBindings.findChildViewById(rootView, id);
            if (mSiCHelp == null) {
                break missingId;
            }

            id = R.id.mSiCIntegral;
            SettingItemCheckableView mSiCIntegral = ViewBindings.findChildViewById(rootView, id);
            if (mSiCIntegral == null) {
                break missingId;
            }

            id = R.id.mSiCPocicy;
            SettingItemCheckableView mSiCPocicy = ViewBindings.findChildViewById(rootView, id);
            if (mSiCPocicy == null) {
                break missingId;
            }

            id = R.id.mSiCUserAgree;
            SettingItemCheckableView mSiCUserAgree = ViewBindings.findChildViewById(rootView, id);
            if (mSiCUserAgree == null) {
                break missingId;
            }

            id = R.id.mSiCVCheckUpdate;
            SettingItemCheckableView mSiCVCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (mSiCVCheckUpdate == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_version_name;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            // Reached only when all 23 lookups found a view; rootView itself becomes the private
            // root that getRoot returns.
            return new ActivityAboutBinding((LinearLayout) rootView, agToolbar, flAboutAD,
                    llAdSetting, mContactServiceView, mHelpDivider, mLLAnGuoMarket, mLLFiveStar,
                    mLLIntegral, mLLOpenVip, mSiADSetting, mSiCAnGuoMarket, mSiCContactService,
                    mSiCFeedBack, mSiCGiceOpenVip, mSiCGicePraise, mSiCGiceWeather, mSiCHelp,
                    mSiCIntegral, mSiCPocicy, mSiCUserAgree, mSiCVCheckUpdate, tvAppName,
                    tvVersionName);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so a missing
        // tv_app_name shows up as a name ending in id/tv_app_name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so a caller guarding bind must catch that
        // type to handle a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
