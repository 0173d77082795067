/*
 * Payment entry activity that takes all its behaviour from AGWXPayEntryActivity and adds Hilt
 * injection.
 */
package com.zennelor.videowallpaper.wxapi;

import com.norbelia.total.activity.pay.AGWXPayEntryActivity;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The generated Hilt_WXPayEntryActivity sits between this class and AGWXPayEntryActivity.
 */
@AndroidEntryPoint(AGWXPayEntryActivity.class)
public final class WXPayEntryActivity extends Hilt_WXPayEntryActivity {
}
