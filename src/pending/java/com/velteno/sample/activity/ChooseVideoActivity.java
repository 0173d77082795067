package com.velteno.sample.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.lib.android.util.ResourceUtils;
import com.common.lib.android.util.ToastUtils;
import com.velteno.sample.adapter.VideoAdapter;
import com.velteno.sample.common.BaseActivity;
import com.velteno.sample.utils.ShareHelper;
import com.velteno.sample.utils.ToolbarHelper;
import com.velteno.sample.utils.WallpaperHelper;
import com.velteno.videowallpaper.VideoWallpaper;
import com.zennelor.videowallpaper.R;

/**
 * Lists local videos in a two-column grid and, when the result for request 1009 comes back, asks
 * which audio option to apply to the wallpaper.
 */
public class ChooseVideoActivity extends BaseActivity {

    @BindView(R.id.rv_acv)
    RecyclerView rvAcv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);
        // This must follow setContentView: binding looks the views up in the inflated layout, so
        // rvAcv and toolbar are null until this line runs.
        ButterKnife.bind(this);
        ToolbarHelper.setupToolbar(R.string.select_local_wallpaper, toolbar, this);
        rvAcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The video list is read once, here, so the grid does not change while this screen stays
        // open.
        VideoAdapter adapter = new VideoAdapter(WallpaperHelper.getInstance(this).getLocalVideos(this), this);
        rvAcv.setAdapter(adapter);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1009 is handled. For any other code, nothing happens and
        // super.onActivityResult is not called.
        if (requestCode == 1009) {
            // resultCode is not checked; the dialog appears whenever WallpaperHelper reports this
            // package's wallpaper as set.
            if (WallpaperHelper.isWallpaperSet(this, getPackageName())) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChooseVideoActivity.this)
                        .setTitle(R.string.is_mute)
                        .setNegativeButton(R.string.set_mute, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VideoWallpaper.a(ChooseVideoActivity.this);
                                ToastUtils.show(ResourceUtils.getString(R.string.setting_sucess));
                                ShareHelper.onWallpaperSet(ChooseVideoActivity.this);
                            }
                        })
                        .setPositiveButton(R.string.unmute, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VideoWallpaper.b(ChooseVideoActivity.this);
                                ToastUtils.show(ResourceUtils.getString(R.string.setting_sucess));
                                ShareHelper.onWallpaperSet(ChooseVideoActivity.this);
                            }
                        }).create();
                alertDialog.show();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
