/*
 * Holds a feed page's kind together with both possible contents; all three fields are final, so a
 * page never changes kind or content once it is built.
 */
package com.zennelor.videowallpaper.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/** A page of the older video feed: type 1 a wallpaper video, type 2 an express ad. */
public class ItemVideoAndAd {
    public final int type;
    public final TTNativeExpressAd ad;
    public final VideoWallpaperBean videoWallpaperBean;

    public ItemVideoAndAd(int type, TTNativeExpressAd ad, VideoWallpaperBean videoWallpaperBean) {
        this.type = type;
        this.ad = ad;
        this.videoWallpaperBean = videoWallpaperBean;
    }
}
