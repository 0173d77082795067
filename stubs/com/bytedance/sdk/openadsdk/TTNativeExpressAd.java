// Stand-in for Pangle's TTNativeExpressAd (com.pangle.cn:ads-sdk): a loaded express (feed) ad; the
// ad stand-ins never load one, so no feed item carries an ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
}
