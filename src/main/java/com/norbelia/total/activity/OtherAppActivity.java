/*
 * Shows a paged, pull-to-refresh list of other apps and lets the user open, download or browse to
 * each one. onCreate seeds dataList with a header entry and creates the CompositeDisposable before
 * the refresh layout starts loading, because loadData relies on both. loadData pulls one page at a
 * time into the shared dataList and gives it to the adapter. Item taps then read that list to
 * launch an installed app, start an in-app download, or open the link elsewhere. When storage
 * permission must be asked first, the chosen app is parked in fields that
 * onRequestPermissionsResult reads back.
 */
package com.norbelia.total.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norbelia.total.R;
import com.norbelia.total.adapter.OtherAppAdapter;
import com.norbelia.total.api.error.ErrorMessages;
import com.norbelia.total.feedback.FeedbackRequests;
import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.bean.ListOhterApp;
import com.norbelia.total.databinding.RefreshListBinding;
import com.norbelia.total.utils.PackageLauncher;
import com.norbelia.total.utils.StatusBarUtils;
import com.norbelia.total.utils.ToastUtils;
import com.norbelia.total.utils.ToolbarUtils;
import com.norbelia.total.view.MessageToast;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.xuexiang.xupdate.XUpdate;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public final class OtherAppActivity extends AnGuoBaseActivity {
    private OtherAppAdapter adapter;
    /**
     * Backs the adapter: index 0 holds the header entry added in onCreate, and loaded apps are
     * appended after it as type-1 entries.
     */
    private final ArrayList<ListOhterApp> dataList = new ArrayList<>();
    private RefreshListBinding binding;
    public CompositeDisposable disposable;
    /**
     * Last page requested; a refresh resets it to 0 and then increments it, so the first request
     * is for page 1.
     */
    private int pageIndex;
    private final int requestCode = 1001;
    /**
     * Pending download remembered while the permission prompt is open; these defaults appear only
     * if a result arrives without a prior saveDownloadInfo.
     */
    private String appName = "";
    private String appSize = "0.0";
    private String downloadUrl = "";
    private final String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * The download starts only from the confirm callback, so dismissing the dialog downloads
     * nothing.
     */
    private void showDownloadDialog(String appName, String appSize, OtherAppActivity activity, String down_app_url) {
        new XPopup.Builder(this).asConfirm("下载安装应用",
                "您想要下载并安装应用《" + appName + "》吗\n安装包大小：" +
                        appSize + " M", () -> {
                    downloadApk(activity, down_app_url);
                }).show();
    }

    /**
     * Saves into the public Downloads directory, and DownloadListener shows progress and starts
     * the install when the file is complete.
     */
    private void downloadApk(OtherAppActivity activity, String down_app_url) {
        String downloadPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
        XUpdate.newBuild(activity).apkCacheDir(downloadPath).build()
                .download(down_app_url, new DownloadListener(activity));
    }

    private void initAdapterListeners() {
        // The first listener handles taps on app entries and uses i as an index into dataList; the
        // second opens DevelepActivity.
        adapter.setListeners(new OtherAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                openOrInstallApp(i);
            }
        }, new OtherAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(OtherAppActivity.this, DevelepActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Launches the app if its package is installed. Otherwise an empty URL gets a toast, a URL
     * with the host marker is downloaded in-app, after the storage permission when needed, and any
     * other URL goes to an ACTION_VIEW intent.
     */
    private void openOrInstallApp(int i) {
        String pkn = dataList.get(i).getData().getPackage_name();
        String down_app_url = dataList.get(i).getData().getDown_app_url();
        String name = dataList.get(i).getData().getName();
        String appSize;
        try {
            // Any failure, such as a null or non-numeric size or a NaN rejected by formatSize,
            // falls back to "0.00"; e.g. "2560" / 1024 = 2.5 becomes "2.50".
            double b = Double.parseDouble(dataList.get(i).getData().getApk_file_size());
            double kb = 1024;
            b /= kb;
            appSize = formatSize(b);
        } catch (Exception e) {
            appSize = "0.00";
        }
        if (OtherAppAdapter.Companion.isAppInstalled(this, pkn)) {
            PackageLauncher.startApp(this, pkn);
            return;
        } else {
            if (TextUtils.isEmpty(down_app_url)) {
                ToastUtils.showToast("该应用正在应用市场审核中。请稍后再试");
                return;
            }
            // 七牛上的安装包在应用内下载，其它链接交给浏览器打开
            if (down_app_url.contains("qiniu.public")) {
                // The runtime check applies only from API 23; below that the permission is granted
                // at install, so the dialog shows directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(this, storagePermission) == PackageManager.PERMISSION_DENIED) {
                    // 请求权限
                    ActivityCompat.requestPermissions(this, new String[]{storagePermission}, requestCode);
                    // Kept so onRequestPermissionsResult can reopen the confirm dialog for this
                    // same app once the user answers.
                    saveDownloadInfo(name, appSize, down_app_url);
                    return;
                }
                showDownloadDialog(name, appSize, this, down_app_url);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(down_app_url));
            startActivity(intent);
        }
    }

    private void initRefreshLayout() {
        // Triggers the first load through onRefresh, so the header entry and the disposable must
        // already exist when this runs.
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadData(false);
            }
        });
    }

    /**
     * On refresh, expects dataList to hold at least the header from onCreate and restarts paging
     * at 1; load-more just asks for the next page.
     */
    private void loadData(boolean isFresh) {
        if (isFresh) {
            // 刷新时只保留第一项
            ListOhterApp listOhterApp = dataList.get(0);
            dataList.clear();
            dataList.add(listOhterApp);
            pageIndex = 0;
        }
        pageIndex++;

        showDialog();

        FeedbackRequests feedbackRequests = new FeedbackRequests();
        String packageName = getPackageName();
        OtherAppActivity activity = this;
        Disposable subscribe = feedbackRequests
                .getOtherApps(packageName, pageIndex)
                .subscribe(list -> {
                    activity.dismissDialog();
                    // An empty page means no more data: the current list is shown again, both
                    // spinners stop, and load-more is turned off until a later non-empty page
                    // turns it back on.
                    if (list.isEmpty()) {
                        ToastUtils.showMessage(activity.getString(R.string.o));
                        if (activity.getAdapter() != null) {
                            activity.getAdapter().setItems(activity.getDataList());
                        }
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        binding.refreshLayout.setEnableLoadMore(false);
                        return;
                    }

                    // Each returned item is wrapped as a type-1 entry and appended after the
                    // header and any earlier pages.
                    for (AnguoAdParams data : list) {
                        activity.getDataList().add(new ListOhterApp(1, data));
                    }
                    OtherAppAdapter adapter = activity.getAdapter();
                    if (adapter != null) {
                        adapter.setItems(activity.getDataList());
                    }

                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.setEnableLoadMore(true);
                }, throwable -> {
                    // On error only the spinners are stopped and a message is shown; the list and
                    // the load-more setting are left as they were.
                    activity.dismissDialog();

                    MessageToast.show(activity, ErrorMessages.getErrorMessage(throwable));
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                });

        // Tracked so that onDestroy disposes the request if the activity goes away first.
        getDisposable().add(subscribe);
    }

    private void saveDownloadInfo(String appName, String appSize, String down_app_url) {
        this.appName = appName;
        this.appSize = appSize;
        this.downloadUrl = down_app_url;
    }

    public final String formatSize(double s) {
        // Rounds half-up to two decimals on the exact binary value of s, e.g. 2.5 gives "2.50";
        // BigDecimal throws for NaN or infinity.
        BigDecimal bd = new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
        return bd.toString();
    }

    @NonNull
    public final ArrayList<ListOhterApp> getDataList() {
        return dataList;
    }

    @NonNull
    public final CompositeDisposable getDisposable() {
        return disposable;
    }

    @Nullable
    public final OtherAppAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RefreshListBinding inflate = RefreshListBinding.inflate(getLayoutInflater());
        binding = inflate;
        setContentView(binding.getRoot());

        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.a));
        StatusBarUtils.setStatusBar(this, true, R.color.a);
        ToolbarUtils.setupToolbar(R.string.s, binding.toolbar, this);
        adapter = new OtherAppAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // A type-2 entry with null data becomes the fixed first item that every refresh keeps.
        dataList.add(new ListOhterApp(2, null));
        // Must come before initRefreshLayout, since the first load adds its subscription to this
        // container.
        setDisposable(new CompositeDisposable());

        initAdapterListeners();
        initRefreshLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDisposable().dispose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant shows the dialog for the app saved by saveDownloadInfo; a denial, or an empty
        // result from a cancelled request, only shows a message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showDownloadDialog(appName, appSize, this, downloadUrl);
        } else {
            ToastUtils.showMessage("请授权sd卡权限后 再操作");
        }
    }

    public final void setDisposable(@NonNull CompositeDisposable disposable) {
        this.disposable = disposable;
    }
}
