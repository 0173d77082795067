/*
 * Plays one video in a JZVideo player, taking its path and title from the "file_adress" and
 * "file_title" intent extras. onCreate inflates the layout, registers this activity as the
 * player's click listener, then reads the extras and starts playback. A missing path shows a toast
 * and closes the activity. Back presses and destruction are forwarded to Jzvd's static helpers.
 */
package com.zennelor.videowallpaper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JzvdStd;
import cn.jzvd.Jzvd;

import com.norbelia.total.utils.ToastUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseTranActivity;

public class VideoPlayActivity extends BaseTranActivity implements View.OnClickListener {

    private JzvdStd player;
    private String filePath;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Must follow setContentView, since it looks up the player view in the inflated layout.
        this.initPlayerListener();
        this.initData();

    }

    private void initData() {
        filePath = this.getIntent().getStringExtra("file_adress");
        title = this.getIntent().getStringExtra("file_title");
        // Covers both a null and an empty path. The early return keeps setUp from ever receiving
        // one.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(R.string.no_more_data);
            this.finish();
            return;
        }

        player = findViewById(R.id.jz_video);
        player.setUp(filePath, title);

        player.startVideo();
    }


    private void initPlayerListener() {
        player = findViewById(R.id.jz_video);
        player.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onBackPressed() {
        // The result of backPress is ignored, so the default back handling always runs afterwards.
        Jzvd.backPress();
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
