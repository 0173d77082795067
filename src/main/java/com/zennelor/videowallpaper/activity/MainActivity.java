/*
 * Main screen with a navigation drawer that opens the app's other screens, shows the login state
 * in the drawer header and offers a close-wallpaper action. onCreate binds views and calls
 * initViews, which wires the drawer toggle and item listener, inflates the header, caches the
 * logout and close-wallpaper items and shows the login state. onResume re-reads the login state
 * and the stored "set_video" flag each time the screen returns. Logout and close-wallpaper write
 * "username" and "set_video" in the default MMKV store, and the static resumed flag follows
 * onResume and onPause.
 */
package com.zennelor.videowallpaper.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ads.sdk.core.AdParamsStore;
import com.ads.sdk.core.AppInfoPage;

import cn.jzvd.Jzvd;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norbelia.total.TotalSdk;
import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.utils.EventTracker;
import com.norbelia.total.utils.PermissionUtils;
import com.norbelia.total.utils.ResourceUtils;
import com.norbelia.total.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.login.LoginActivity;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.net.ApiClient;
import com.zennelor.videowallpaper.services.CameraWallpaperService;
import com.zennelor.videowallpaper.util.ApkSharer;
import com.zennelor.videowallpaper.util.UserSession;
import com.zennelor.videowallpaper.util.WallpaperRepository;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.actionMenuView)

    ActionMenuView actionMenuView;
    @BindView(R.id.toolbar)

    Toolbar toolbar;
    @BindView(R.id.app_bar)

    AppBarLayout appBar;
    @BindView(R.id.main_content)

    CoordinatorLayout mainContent;
    @BindView(R.id.drawer_layout)

    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation)

    NavigationView mNavigation;
    @BindView(R.id.fl_mr)

    FrameLayout flAmr;
    /**
     * Fetched in initViews. updateWallpaperMenu dereferences it, and that first runs in onResume,
     * after onCreate.
     */
    private MenuItem closeWallpaperItem;

    /**
     * Shown by loadUserAvatar and hidden by showLoginPrompt, so it mirrors the header's login
     * state.
     */
    private MenuItem logoutItem;

    private ImageView avatarView;
    private TextView nameView;

    /**
     * True between onResume and onPause. Being static, it is shared by all instances and readable
     * without one.
     */
    public static boolean resumed;

    private void closeDrawer() {
        // Guards against calls made before the drawer view is bound.
        if (mDrawerLayout == null) {
            return;
        }
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Runs only from onRequestPermissionsResult when the first permission is granted.
     */
    private void initAfterPermission() {
        WallpaperRepository.obtain(this);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        closeDrawer();
        Intent intent;

        switch (item.getItemId()) {
            case R.id.vidioworld:
                EventTracker.companion.trackEvent("视频壁纸");
                // Request code 100. Only on grant does it open the system live-wallpaper picker,
                // preset to CameraWallpaperService. On denial it shows a toast.
                PermissionUtils.requestPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS, 100, getString(R.string.permission_rationale), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied(int requestCode) {
                        ToastUtils.show(getString(R.string.permission_denied));
                    }

                    @Override
                    public void onGranted(int requestCode) {
                        // These are the platform's live-wallpaper change action and its component
                        // extra, which preselect the service for the user to confirm.
                        Intent wallpaperIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        wallpaperIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                new ComponentName(getApplicationContext(), CameraWallpaperService.class));
                        startActivity(wallpaperIntent);
                    }
                });
                break;
            case R.id.colorworld:
                EventTracker.companion.trackEvent("纯色壁纸");
                intent = new Intent(this, ColorsActivity.class);
                startActivity(intent);
                break;
            case R.id.setting:
                EventTracker.companion.trackEvent("设置被点击");
                intent = new Intent(this, MetarialSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.local:
                EventTracker.companion.trackEvent("本地");
                intent = new Intent(this, LocalActivity.class);
                startActivity(intent);
                break;
            case R.id.info:
                EventTracker.companion.trackEvent("信息");
                intent = new Intent(this, InfoActivity.class);
                startActivity(intent);
                break;
            case R.id.callshow:

                EventTracker.companion.trackEvent("来电秀被点击");
                intent = new Intent(this, CheckCallShowActivity.class);
                startActivity(intent);
                break;
            case R.id.logout:
                EventTracker.companion.trackEvent("退出被点击");
                // Logging out consists of blanking the stored username. The header then switches
                // to the login prompt and hides this item.
                MMKV defaultMMKV = MMKV.defaultMMKV();
                defaultMMKV.putString("username", "");
                showLoginPrompt();
                break;
            case R.id.share:
                EventTracker.companion.trackEvent("分享视频壁纸被点击");
                ApkSharer.shareApk(this);
                break;
            case R.id.closeWallpaper:
                EventTracker.companion.trackEvent("关闭视频壁纸被点击");
                try {
                    // The Context call may throw IOException. The flag is reset and the menu
                    // refreshed only after it succeeds, so on failure the close item stays visible
                    // and a failure toast is shown.
                    clearWallpaper();

                    MMKV.defaultMMKV().putBoolean("set_video", false);
                    updateWallpaperMenu();
                    ToastUtils.showById(R.string.close_wallpaper_success);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(ResourceUtils.getStringById(R.string.close_wallpaper_failed));
                }
                break;
        }
        // Returning false on every path means no drawer item stays highlighted.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it calls openOtherApps with a click listener
        // that shares the stored ad parameters.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            TotalSdk.Companion.openOtherApps(MainActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnguoAdParams params = AdParamsStore.INSTANCE.getParams();

                    // With no stored parameters there is nothing to share, so the click does
                    // nothing.
                    if (null == params) {
                        return;
                    }
                    OnekeyShare oks = new OnekeyShare();
                    oks.setTitle(params.getName());
                    // The title link and the share link are built from the same params id.
                    oks.setTitleUrl("https://www.vendor.example/appshare.php?id=" + params.getId());
                    oks.setText(params.getApp_desc());
                    oks.setImageUrl(params.getLogo_url());
                    oks.setUrl("https://www.vendor.example/appshare.php?id=" + params.getId());

                    oks.show(MobSDK.getContext());
                }
            }, false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Lets TotalSdk decide whether menu_info is visible before the default preparation runs.
        TotalSdk.Companion.updateMenuVisibility(menu, R.id.menu_info);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Called before initViews, so it runs while the header and menu items are still unset.
        TotalSdk.Companion.openFeedback(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Stored ad parameters are released before the activity's own teardown.
        AdParamsStore.INSTANCE.release();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleResult(requestCode, permissions, grantResults);
        // This block handles any request code, including 100 from the wallpaper item. An empty
        // result array throws inside the try and is reported as no permission.
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAfterPermission();
            } else {
                ToastUtils.show(ResourceUtils.getStringById(R.string.no_permission));
            }
        } catch (RuntimeException e) {
            ToastUtils.show(ResourceUtils.getStringById(R.string.no_permission));
        }
    }

    @Override
    public void onPause() {
        // Stops all video players when the screen leaves the foreground, and clears resumed.
        Jzvd.releaseAllVideos();
        resumed = false;
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_google_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The super result is ignored. Every item reports handled, and only menu_info opens the
        // app info page.
        super.onOptionsItemSelected(menuItem);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_info) {
            AppInfoPage.Companion.open(this);
        }
        return true;
    }

    @Override
    public void onResume() {
        // Login and wallpaper state are re-read on every return, so changes made while another
        // screen was in front show up here.
        resumed = true;
        updateLoginState();
        updateWallpaperMenu();
        super.onResume();
    }

    /**
     * Non-static inner receiver. For the one matching action it shows the broadcast's title and
     * message in a dialog on the activity field. Any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        MainActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    String title = intent.getStringExtra("title");
                    activity.showMessageDialog(messge, extras, title);
                }
            } catch (Exception e) {
            }
        }
    }

    private void showMessageDialog(String messge, String extras, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messge);
        builder.setTitle(title);
        builder.show();
    }

    private void updateWallpaperMenu() {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        // Defaults to false when the flag was never written, so the close item stays hidden until
        // a video wallpaper has been recorded as set.
        boolean set_video = defaultMMKV.getBoolean("set_video", false);
        closeWallpaperItem.setVisible(set_video);
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        // The toggle puts the drawer icon on the toolbar and uses the open and close strings as
        // its descriptions. syncState matches the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mNavigation.setNavigationItemSelectedListener(this);
        View headerView = mNavigation.inflateHeaderView(R.layout.layout_navigation_header);
        avatarView = headerView.findViewById(R.id.avatar_view);
        nameView = headerView.findViewById(R.id.name_view);
        Menu menu = mNavigation.getMenu();
        logoutItem = menu.findItem(R.id.logout);
        // Runs before closeWallpaperItem is fetched. It only touches the header views and
        // logoutItem, which are all set above.
        updateLoginState();
        closeWallpaperItem = menu.findItem(R.id.closeWallpaper);
    }

    private void updateLoginState() {
        // When logged in, the avatar and name are fetched from the server. Otherwise the header
        // becomes a clickable login prompt.
        boolean isLogin = UserSession.isLoggedIn();
        if (isLogin) {
            loadUserAvatar(UserSession.getUsername());
        } else {
            showLoginPrompt();
        }
    }

    private void loadUserAvatar(String name) {
        // The username is posted and the header is filled asynchronously from the reply. The lines
        // after the call clear the login click listeners and show logout straight away, before any
        // response arrives.
        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        ApiClient.getInstance().post("https://www.vendor.example/app/videowallpaper/v6/login/get_user_icon.php", map, new ApiClient.ResponseListener() {
            @Override
            public void onResponse(JSONObject output, String outerr, boolean success, String isnumbererr) {
                if (success) {
                    // expected form: "<icon url>####!R<display name>"
                    String[] parts = outerr.split("####!R");
                    // Exactly two parts means URL then display name; for example, "a.png####!RBob"
                    // gives "a.png" and "Bob". A reply without the separator, or with a trailing
                    // one ("a.png####!R" splits to one part), falls back to the default image and
                    // the passed-in name.
                    if (parts.length == 2) {
                        Glide.with(MainActivity.this)
                                .load(parts[0])
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(avatarView);
                        nameView.setText(parts[1]);
                    } else {
                        Glide.with(MainActivity.this)
                                .load(R.drawable.empty2).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(avatarView);
                        nameView.setText(name);
                    }
                } else {
                    Glide.with(MainActivity.this)
                            .load(R.drawable.empty2).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(avatarView);
                    nameView.setText(name);
                }
            }
        }, new ApiClient.ErrorListener() {
            // Network errors leave the header as it was before the request.
            @Override
            public void onError(int error) {
            }
        });
        avatarView.setOnClickListener(null);
        nameView.setOnClickListener(null);
        logoutItem.setVisible(true);
    }

    private void showLoginPrompt() {
        // Both the avatar and the name open LoginActivity, and logout is hidden while logged out.
        Glide.with(MainActivity.this)
                .load(R.drawable.empty1)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView);
        nameView.setText(R.string.click_login);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("MainActivity", "onNoLogin:1 ");
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("MainActivity", "onNoLogin:2 ");

                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        Log.e("MainActivity", "onNoLogin:3 ");

        logoutItem.setVisible(false);
    }

}
