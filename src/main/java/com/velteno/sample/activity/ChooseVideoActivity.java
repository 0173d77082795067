/*
 * Lists the videos returned by WallpaperRepository in a two-column grid and, after a result with
 * request code 1009, asks whether the video wallpaper should play muted. onCreate inflates the
 * layout, fills the bound fields through ButterKnife, sets the toolbar title and attaches a
 * ChooseLocalVideoAdapter built from the repository's video list. onActivityResult shows the mute
 * dialog only when WallpaperRepository.isWallpaperPackage is true for this app's package. Each
 * dialog button calls VideoWallpaper.mute or unmute, shows a success toast and refreshes the
 * activity through ActivityRefresher.
 */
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

import com.norbelia.total.utils.ResourceUtils;
import com.norbelia.total.utils.ToastUtils;
import com.norbelia.total.utils.ToolbarUtils;
import com.zennelor.videowallpaper.adapter.ChooseLocalVideoAdapter;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.util.ActivityRefresher;
import com.zennelor.videowallpaper.util.WallpaperRepository;
import com.zennelor.videowallpaper.services.VideoWallpaper;
import com.zennelor.videowallpaper.R;

public class ChooseVideoActivity extends BaseActivity {

    /**
     * These two fields stay null until ButterKnife.bind runs in onCreate, which assigns them by
     * view id.
     */
    @BindView(R.id.rv_acv)
    RecyclerView rvAcv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);
        // Binding must follow setContentView because the ids are looked up in the inflated layout,
        // and a missing required view makes the lookup throw.
        ButterKnife.bind(this);
        ToolbarUtils.setupToolbar(R.string.select_local_wallpaper, toolbar, this);
        // Two spans in vertical orientation give two columns that scroll top to bottom. Each
        // column stacks its items on its own, so items of unequal height leave no gaps between
        // rows.
        rvAcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The video list is fetched once, here, when the activity is created. The adapter's third
        // argument is null.
        ChooseLocalVideoAdapter adapter = new ChooseLocalVideoAdapter(WallpaperRepository.obtain(this).getVideos(this), this, null);
        rvAcv.setAdapter(adapter);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1009 is handled. For any other code nothing runs, not even the super
        // call, which sits inside this branch.
        if (requestCode == 1009) {
            // The result code and the data intent are not checked; the package test alone decides
            // whether the dialog appears.
            if (WallpaperRepository.isWallpaperPackage(this, getPackageName())) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChooseVideoActivity.this)
                        .setTitle(R.string.is_mute)
                        .setNegativeButton(R.string.set_mute, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VideoWallpaper.mute(ChooseVideoActivity.this);
                                ToastUtils.show(ResourceUtils.getString(R.string.setting_sucess));
                                ActivityRefresher.refresh(ChooseVideoActivity.this);
                            }
                        })
                        .setPositiveButton(R.string.unmute, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VideoWallpaper.unmute(ChooseVideoActivity.this);
                                ToastUtils.show(ResourceUtils.getString(R.string.setting_sucess));
                                ActivityRefresher.refresh(ChooseVideoActivity.this);
                            }
                        }).create();
                alertDialog.show();
            }
            // show() returns at once, so this call runs before the user has picked either button.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
