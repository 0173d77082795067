package com.zennelor.videowallpaper.wxapi;

/**
 * Empty body; its dependencies arrive through Hilt_WXPayEntryActivity's inject().
 */
public final class WXPayEntryActivity extends Hilt_WXPayEntryActivity {
}
