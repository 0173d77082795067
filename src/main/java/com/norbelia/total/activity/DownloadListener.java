/*
 * Relays download events to the shared progress dialog: start opens it over the activity, progress
 * updates it, and completion or error closes it, with completion also passing the file to the
 * installer.
 */
package com.norbelia.total.activity;

import androidx.annotation.NonNull;

import com.norbelia.total.dialog.ProgressDialogHelper;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

final class DownloadListener implements OnFileDownloadListener {
    final OtherAppActivity activity;

    @Override
    public void onProgress(float v, long l) {
        // Treats v as a 0–1 fraction and converts it to a whole percent, e.g. 0.256 × 100 = 25.6
        // rounds to 26.
        ProgressDialogHelper.updateProgress(Math.round(v * 100));
    }

    DownloadListener(OtherAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ProgressDialogHelper.showProgressDialog(activity, "下载进度", false);
    }

    @Override
    public boolean onCompleted(@NonNull File file) {
        ProgressDialogHelper.dismissProgressDialog();
        _XUpdate.startInstallApk(activity, file);
        return false;
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        ProgressDialogHelper.dismissProgressDialog();
    }
}
