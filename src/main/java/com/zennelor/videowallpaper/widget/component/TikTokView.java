/*
 * Links one page's layout to the shared player. Through attach the player hands it a
 * ControlWrapper, and through onPlayStateChanged it learns each play state. The wrapper is its
 * only state, and togglePlay uses it. Play states drive the cover image, while every other
 * callback is deliberately empty.
 */
package com.zennelor.videowallpaper.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zennelor.videowallpaper.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * A pager page's controls (laid out inside it in the page's layout). As the player's control
 * component it hides the cover (iv_thumb) while the video plays and toggles play/pause on request.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    /**
     * Null until attach runs, and togglePlay does nothing before that.
     */
    private ControlWrapper controlWrapper;

    public TikTokView(Context context) {
        super(context);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays or pauses the player this page is attached to. */
    public void togglePlay() {
        if (controlWrapper != null) controlWrapper.togglePlay();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Looked up on every state change rather than cached. When the page's layout has no
        // iv_thumb, nothing changes.
        View thumb = findViewById(R.id.iv_thumb);
        if (thumb == null) return;
        // Any other state, paused for example, leaves the cover as it is, so a paused video keeps
        // its last frame on screen.
        if (playState == VideoView.STATE_IDLE) thumb.setVisibility(VISIBLE);
        else if (playState == VideoView.STATE_PLAYING) thumb.setVisibility(GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
