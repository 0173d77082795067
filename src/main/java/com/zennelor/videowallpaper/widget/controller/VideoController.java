/*
 * The player's controller for the pager. It inflates nothing of its own and relies on the control
 * components that pages hand over through setupView.
 */
package com.zennelor.videowallpaper.widget.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/** The pager's player controller: no views of its own; each page's controls are added to it. */
public class VideoController extends BaseVideoController {

    public VideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /** Takes a page's control view (a TikTokView); dissociate = it stays in its page, not in the controller. */
    public void setupView(android.view.View view, boolean dissociate) {
        // The cast means any view passed here must implement IControlComponent, or it throws
        // ClassCastException.
        addControlComponent((IControlComponent) view, dissociate);
    }

    /** Short videos play on any network without asking. */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
