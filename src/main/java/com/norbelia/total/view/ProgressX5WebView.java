/*
 * Adds nothing to ProgressWebView: inflating it from a layout gives the same progress bar and
 * in-view link handling.
 */
package com.norbelia.total.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen page's web view (WebViewFullActivity): the progress web view, on the platform's
 * WebView (the X5 engine it was named for is Tencent's own and isn't used).
 */
public class ProgressX5WebView extends ProgressWebView {
    public ProgressX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
