/*
 * Main screen: a ViewPager with two tabs, a floating action menu of wallpaper actions, and ads.
 * onCreate binds the views, updates the online config, installs the toolbar and shows an ad.
 * checkStoragePermission then builds the tabs straight away, or requests storage access and leaves
 * the tab setup to onRequestPermissionsResult. setupViewPager also creates the rewarded video ad,
 * and onResume, onPause and onDestroy pass their lifecycle calls to it. The floating buttons go to
 * onViewClicked, which opens the camera live wallpaper, opens ChooseVideoActivity, mutes, unmutes,
 * clears the wallpaper or calls ApkSharer.shareApk.
 */
package com.velteno.sample.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbelia.total.utils.PermissionUtils;
import com.norbelia.total.utils.ResourceUtils;
import com.norbelia.total.utils.ToastUtils;
import com.zennelor.videowallpaper.adapter.tab.TabPagerAdapter;
import com.velteno.sample.ads.AdHelper;
import com.zennelor.videowallpaper.util.ActivityRefresher;
import com.zennelor.videowallpaper.util.ApkSharer;
import com.zennelor.videowallpaper.util.WallpaperRepository;
import com.zennelor.videowallpaper.services.CameraWallpaperService;
import com.zennelor.videowallpaper.services.VideoWallpaper;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennelor.videowallpaper.R;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * viewPager and tabLayout are set with findViewById in onCreate. They point at the same views
     * that ButterKnife binds to container and tlTitle, and setupViewPager uses these two.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    /**
     * Stays null until setupViewPager runs, and stays null for good if storage permission is never
     * granted. That is why each lifecycle method checks it for null.
     */
    private RewardedVideoAd rewardedVideoAd;//激励视频
    /**
     * The two tab titles, in order: video wallpaper, then HD picture wallpaper.
     */
    private ArrayList<String> titles;
    @BindView(R.id.fab_camera)
    FloatingActionButton fabCamera;
    @BindView(R.id.fab_local_video)
    FloatingActionButton fabLocalVideo;
    @BindView(R.id.fab_mute)
    FloatingActionButton fabMute;
    @BindView(R.id.fab_unmute)
    FloatingActionButton fabUnmute;
    @BindView(R.id.fab_close)
    FloatingActionButton fabClose;
    @BindView(R.id.fab_share)
    FloatingActionButton fabShare;
    @BindView(R.id.menu_labels_right)
    public FloatingActionMenu menuLabelsRight;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.action_menu_view)
    ActionMenuView actionMenuView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    ViewPager container;
    @BindView(R.id.tl_title)
    TabLayout tlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        // This local variable hides the bound toolbar field. Both refer to the view with id
        // toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdHelper.getInstance(this).showAd();
        viewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tl_title);
        toolbar.setTitle(R.string.video_wallpaper);
        // Must follow the assignment of viewPager and tabLayout, because it may call
        // setupViewPager at once, and that method uses both.
        checkStoragePermission();//权限检测
        OnlineConfigAgent.getInstance().setDebugMode(true);

    }


    /**
     * Below API 23, permissions are granted at install, so the tabs are built at once. On API 23
     * and above, a denied read permission triggers a request for read and write under code 1. The
     * method then reads the same permission again. The request is answered asynchronously, so this
     * second check still sees the denial and returns. In that case onRequestPermissionsResult
     * builds the tabs later.
     */
    private void checkStoragePermission() {
        int Permission_Camera = PackageManager.PERMISSION_GRANTED;
        //SDK版本是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查存储权限
            int permission_sd_write = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission_sd_write == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            Permission_Camera = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Permission_Camera == PackageManager.PERMISSION_DENIED) {
                return;
            }

        }
        setupViewPager();
    }


    /**
     * Runs at most once per path: directly from checkStoragePermission, or from
     * onRequestPermissionsResult after the code-1 request is granted.
     */
    private void setupViewPager() {
        // The returned repository is not kept. The call runs before the ad and the tabs are
        // created.
        WallpaperRepository.obtain(this);
        rewardedVideoAd = AdHelper.createRewardedVideoAd(this);
        //设置标签和布局
        titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.video_wallpaper));
        titles.add(ResourceUtils.getString(R.string.hd_pic_wallpaper));
        // The bound 2 matches the two titles added above, so adding a title means changing this
        // bound too.
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, null);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager removes the existing tabs and rebuilds them from pagerAdapter's page
        // titles. The tabs added in the loop above are therefore replaced.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Every click shows an ad first. Share and any unlisted id return before the shared
     * menuLabelsRight.close(true) at the end.
     */
    @OnClick({R.id.fab_camera, R.id.fab_local_video, R.id.fab_mute, R.id.fab_unmute, R.id.fab_close, R.id.fab_share})
    public void onViewClicked(View view) {
        AdHelper.getInstance(this).showAd();
        switch (view.getId()) {
            case R.id.fab_camera:
                // The answer to this request (code 100) arrives in onRequestPermissionsResult,
                // which passes every result to PermissionUtils.handleResult before it checks for
                // code 1.
                PermissionUtils.requestPermissions(this, PermissionUtils.CAMERA_PERMISSIONS, 100, getString(R.string.request_photo), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        // This action, with the component extra, opens the system live wallpaper
                        // preview for CameraWallpaperService, where the user can apply it.
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(getApplicationContext(), CameraWallpaperService.class));
                        startActivity(intent);

                    }

                    @Override
                    public void onDenied(int requestCode) {
                        ToastUtils.show(getString(R.string.photo_is_den));
                    }
                });
                break;
            case R.id.fab_local_video:
                startActivity(new Intent(this, ChooseVideoActivity.class));
                break;
            case R.id.fab_mute:
                VideoWallpaper.mute(MainActivity.this);
                break;
            case R.id.fab_unmute:
                VideoWallpaper.unmute(MainActivity.this);
                break;
            case R.id.fab_close:
                // If clearWallpaper throws IOException, the stack trace is printed and a toast
                // asks the user to restart. The menu still closes after the switch.
                try {
                    clearWallpaper();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(ResourceUtils.getString(R.string.restart_app));
                }
                break;
            case R.id.fab_share:
                menuLabelsRight.close(true);
                ApkSharer.shareApk(MainActivity.this);
                return;
            default:
                return;
        }

        menuLabelsRight.close(true);
    }

    /**
     * Returns false for every item, so this activity handles no menu selection here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles request code 1009 the same way ChooseVideoActivity does. The dialog appears only
        // when the package check passes, and super is called only inside this branch.
        if (requestCode == 1009) {

            if (WallpaperRepository.isWallpaperPackage(this, getPackageName())) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.is_mute)
                        .setNegativeButton(R.string.set_mute, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VideoWallpaper.mute(MainActivity.this);
                                ToastUtils.show(ResourceUtils.getString(R.string.setting_sucess));
                                ActivityRefresher.refresh(MainActivity.this);
                            }
                        })
                        .setPositiveButton(R.string.unmute, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VideoWallpaper.unmute(MainActivity.this);
                                ToastUtils.show(ResourceUtils.getString(R.string.setting_sucess));
                                ActivityRefresher.refresh(MainActivity.this);
                            }
                        }).create();
                alertDialog.show();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Example: when the user grants read storage, grantResults[0] is PERMISSION_GRANTED and the
     * tabs are built. Only the first entry, the read permission, is checked; the write result is
     * ignored. A cancelled request delivers empty arrays, so grantResults[0] throws
     * ArrayIndexOutOfBoundsException. The catch turns that into the same toast as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.handleResult(requestCode, permissions, grantResults);
        if (requestCode != 1) return; // only the storage request (code 1) goes on to the tabs
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupViewPager();
            } else {
                ToastUtils.show(ResourceUtils.getString(R.string.sd_permission));
            }
        } catch (RuntimeException e) {
            ToastUtils.show(ResourceUtils.getString(R.string.sd_permission));
        }
    }


    @Override
    public void onResume() {

        // The ad is resumed before super.onResume. onPause and onDestroy also call the ad before
        // calling super.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }


}
