package com.norbelia.total.activity;

import androidx.annotation.NonNull;

import com.norbelia.total.dialog.ProgressDialogHelper;
import com.xuexiang.xupdate.c_2;
import com.xuexiang.xupdate.service.a_2;

import java.io.File;

final class DownloadListener implements a_2 {
    final OtherAppActivity activity;

    @Override
    public void a(float v, long l) {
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
    public boolean b(@NonNull File file) {
        ProgressDialogHelper.dismissProgressDialog();
        c_2.s(activity, file);
        return false;
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        ProgressDialogHelper.dismissProgressDialog();
    }
}
