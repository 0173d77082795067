/*
 * Previews a video Material from the "path" extra in a JzvdStd player, titled with the file's name
 * and started at once. The upload button opens UploadEditActivity with the material, type "video"
 * and start_type "upload", then finishes. Playback is released on pause and only starts in
 * onCreate, so returning to this screen does not restart it.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.norbelia.total.utils.ToolbarUtils;
import com.norbelia.total.view.round.RoundTextView;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.bean.Material;

import java.io.File;

public class PreVideoAciticity extends BaseActivity {
    @Override
    public void onBackPressed() {
        // Gives the player its back-press handling first; the result is ignored, so the activity
        // always goes back afterwards.
        Jzvd.backPress();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_video);

        JzvdStd jzvdStd = findViewById(R.id.jzv_apv);
        Toolbar toolbar = findViewById(R.id.toolbar);
        RoundTextView roundTextView = findViewById(R.id.rtv_apv_uoload);
        Material material = getIntent().getParcelableExtra("path");
        assert material != null;
        String fileName = new File(material.getFilePath()).getName();
        ToolbarUtils.setupToolbarTitle(fileName, toolbar, this);

        // Hiding the fullscreen button keeps playback inside this screen's layout.
        jzvdStd.fullscreenButton.setVisibility(View.GONE);
        jzvdStd.setUp(material.getFilePath(), fileName, 1);
        jzvdStd.startVideo();
        roundTextView.setOnClickListener(v -> {
            Intent intent = new Intent(this, UploadEditActivity.class);
            intent.putExtra("path", material);
            intent.putExtra("type", "video");
            intent.putExtra("start_type", "upload");
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
