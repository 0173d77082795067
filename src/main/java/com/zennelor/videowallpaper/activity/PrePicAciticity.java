/*
 * Previews an image Material passed in the "path" extra. The toolbar shows the file's name, Glide
 * cross-fades the file into the preview, and the upload button opens UploadEditActivity. It passes
 * the same material with type "image" and start_type "upload", then closes this preview.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.total.utils.ToolbarUtils;
import com.norbelia.total.view.round.RoundTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.bean.Material;

import java.io.File;

public class PrePicAciticity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_pic);

        ImageView iv_apv_image_preview = findViewById(R.id.iv_apv_image_preview);
        Toolbar toolbar = findViewById(R.id.toolbariv);
        RoundTextView roundTextView = findViewById(R.id.rtv_apv_uoload);
        Material material = getIntent().getParcelableExtra("path");
        // Java assertions are off unless enabled, so a missing extra normally shows up as a
        // NullPointerException on the next line rather than here.
        assert material != null;
        ToolbarUtils.setupToolbarTitle(new File(material.getFilePath()).getName(),
                toolbar, this);

        Glide.with(this).load(material.getFilePath())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_apv_image_preview);
        // finish removes the preview from the back stack, so going back from the editor skips it.
        roundTextView.setOnClickListener(v -> {
            Intent intent = new Intent(this, UploadEditActivity.class);
            intent.putExtra("path", material);
            intent.putExtra("type", "image");
            intent.putExtra("start_type", "upload");
            startActivity(intent);
            finish();
        });
    }
}
