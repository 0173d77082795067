/*
 * Fixes the order of setup: content from getLayoutId(), then initViews(). It also ties the
 * subclass's videoPlayer to the screen's pause, resume and destroy callbacks. initToolbar and
 * setTransparentStatusBar run only if a subclass calls them.
 */
package com.zennelor.videowallpaper.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The base of the full-screen video screens: the content from getLayoutId(), then initViews();
 * initToolbar() titles it from getTitleResId(). The player a screen keeps in videoPlayer pauses,
 * resumes and is released with the screen.
 */
public abstract class BaseVideoActivity<T extends VideoView> extends AppCompatActivity {
    /**
     * Each lifecycle call checks for null, so a subclass may leave this unset or set it late, for
     * example in initViews.
     */
    protected T videoPlayer;

    protected abstract int getLayoutId();

    protected int getTitleResId() {
        // 0 means no title; initToolbar then leaves the title unchanged.
        return 0;
    }

    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so subclasses can look up their views here.
        initViews();
    }

    /** Titles the screen with getTitleResId(). */
    protected void initToolbar() {
        if (getTitleResId() != 0) setTitle(getTitleResId());
    }

    /** Lays the content under a transparent status bar. */
    protected void setTransparentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) videoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, which runs only when the screen is finishing or being
        // recreated.
        if (videoPlayer != null) videoPlayer.release();
    }
}
