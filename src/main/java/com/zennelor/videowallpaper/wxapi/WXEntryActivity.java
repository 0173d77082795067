/*
 * Login entry activity that takes all its behaviour from BaseWXLoginEntryActivity and adds Hilt
 * injection.
 */
package com.zennelor.videowallpaper.wxapi;

import com.norbelia.total.activity.login.BaseWXLoginEntryActivity;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt generates Hilt_WXEntryActivity as a subclass of the named base.
 */
@AndroidEntryPoint(BaseWXLoginEntryActivity.class)
public final class WXEntryActivity extends Hilt_WXEntryActivity {

}
