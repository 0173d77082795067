package com.zennelor.videowallpaper.wxapi;

/**
 * Empty body; its dependencies arrive through Hilt_WXEntryActivity's inject().
 */
public final class WXEntryActivity extends Hilt_WXEntryActivity {

}
