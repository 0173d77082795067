// Stand-in for XUpdate's UpdateManager (com.github.xuexiangjys:XUpdate): an update check through
// the registered IUpdateHttpService, and file downloads.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class UpdateManager {
    private final Context context;
    private final String updateUrl;
    private final String apkCacheDir;

    UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        apkCacheDir = builder.apkCacheDir != null ? builder.apkCacheDir
                : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * wifiOnly and autoMode are never read here, so the check runs on any network and always asks
     * through a dialog, whereas XUpdate checks only on Wi-Fi when told to and downloads without
     * asking in auto mode.
     */
    public void update() {
        IUpdateHttpService service = XUpdate.get().getIUpdateHttpService();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                UpdateEntity entity = UpdateEntity.parse(result);
                if (entity == null) {
                    XUpdate.onUpdateError(UpdateError.CHECK_JSON_EMPTY, result);
                } else if (!entity.hasUpdate() || entity.getVersionCode() <= UpdateUtils.getVersionCode(context)) {
                    XUpdate.onUpdateError(UpdateError.CHECK_NO_NEW_VERSION, null);
                } else {
                    prompt(entity);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                XUpdate.onUpdateError(UpdateError.CHECK_NET_REQUEST, throwable.getMessage());
            }
        };
        if (XUpdate.get().isGet) {
            service.asyncGet(updateUrl, XUpdate.get().getParams(), callback);
        } else {
            service.asyncPost(updateUrl, XUpdate.get().getParams(), callback);
        }
    }

    private void prompt(UpdateEntity entity) {
        new AlertDialog.Builder(context)
                .setTitle(entity.getVersionName())
                .setMessage(entity.getUpdateContent())
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        download(entity.getDownloadUrl(), new OnFileDownloadListener() {
                            @Override
                            public boolean onCompleted(File file) {
                                _XUpdate.startInstallApk(context, file);
                                return false;
                            }
                        }))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void download(String downloadUrl, final OnFileDownloadListener listener) {
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        XUpdate.get().getIUpdateHttpService().download(downloadUrl, apkCacheDir, fileName,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        listener.onProgress(progress, total);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The boolean from onCompleted is dropped here, unlike XUpdate, where true
                        // has the SDK install the downloaded file itself, so a listener must
                        // install on its own, as prompt does.
                        listener.onCompleted(file);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
    }

    public static class Builder {
        final Context context;
        String updateUrl;
        String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }
}
