/*
 * Hosts a two-tab pager of local videos and local images that is built only once storage read
 * permission is held. onCreate reads the "from" extra, binds views and looks up the pager and tab
 * strip, then calls checkStoragePermission. Below API 23, or when permission is already granted,
 * that goes straight to initTabs. Otherwise it asks for permission, and initTabs waits for
 * onRequestPermissionsResult. initTabs prepares WallpaperRepository and passes the titles and the
 * "from" value to TabPagerAdapter.
 */
package com.zennelor.videowallpaper.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbelia.total.utils.PermissionUtils;
import com.norbelia.total.utils.ResourceUtils;
import com.norbelia.total.utils.ToastUtils;
import com.norbelia.total.utils.ToolbarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.adapter.tab.TabPagerAdapter;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.util.WallpaperActions;
import com.zennelor.videowallpaper.util.WallpaperRepository;

import java.util.ArrayList;

public class LocalActivity extends BaseActivity {

    @BindView(R.id.actionMenuView)
    ActionMenuView actionMenuView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.tl_title)
    TabLayout tlTitle;
    @BindView(R.id.container)
    ViewPager container;

    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    /**
     * Index 0 is the video title and index 1 the image title, matching tab order.
     */
    private ArrayList<String> titles;

    private TabPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * onCreate replaces this with the intent's "from" extra before any tab setup reads it.
     */
    private String from="local";


    private void initTabs() {
        WallpaperRepository.obtain(this);

        titles = new ArrayList<>();
        titles.add(ResourceUtils.getStringById(R.string.local_videos));
        titles.add(ResourceUtils.getStringById(R.string.local_images));


        // Two iterations, one per title added above.
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        adapter = new TabPagerAdapter(getSupportFragmentManager(), titles, from);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, so the tab strip follows the adapter's pages and the pager's
        // selection.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void checkStoragePermission() {
        // Runtime permission checks apply only from API 23 (M). Below that, tabs are built at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Request code 1, for read and write storage. The answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        1);
            }
            // requestPermissions does not wait for the user, so right after a request this check
            // is normally still denied. Tab setup is then left to the permission callback.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }


        initTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its code, is passed with its request code to
        // WallpaperActions.showPermissionDialog before the default handling.
        WallpaperActions.showPermissionDialog(this, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        from = getIntent().getStringExtra("from");


        ButterKnife.bind(this);
        ToolbarUtils.setupToolbar(R.string.photo_album, (Toolbar) findViewById(R.id.toolbar), this);
        // These look up the same views as the bound container and tlTitle fields. They must be set
        // before checkStoragePermission, because initTabs may run inside that call.
        viewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tl_title);

        checkStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        PermissionUtils.handleResult(requestCode, permissions, grantResults);

        try {
            // Only the first entry is read, which is READ_EXTERNAL_STORAGE for the request above;
            // the request code is not checked. An empty array, which the platform delivers when a
            // request is interrupted, throws ArrayIndexOutOfBoundsException. The catch turns that
            // into the same no-permission toast.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initTabs();
            } else {
                ToastUtils.show(ResourceUtils.getStringById(R.string.no_permission));
            }
        } catch (RuntimeException e) {
            ToastUtils.show(ResourceUtils.getStringById(R.string.no_permission));
        }

    }
}
