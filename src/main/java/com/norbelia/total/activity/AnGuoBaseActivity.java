/*
 * Base activity for the app's screens. It sets portrait orientation and status bar styling at
 * creation and reports pause and resume to the analytics agent. It also shows a loading dialog
 * only after a 500 ms delay, so work that finishes sooner never shows it.
 */
package com.norbelia.total.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.norbelia.total.R;
import com.norbelia.total.utils.StatusBarStyler;
import com.norbelia.total.utils.StatusBarUtils;
import com.norbelia.total.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class AnGuoBaseActivity extends AppCompatActivity {
    private final Handler handler = new Handler();
    private LoadingDialog dialog;
    /**
     * Posted with a delay; dismissDialog removes it, so a quick dismiss cancels the pending show.
     */
    private final Runnable dialogTask = () -> {
        if (dialog != null) {
            dialog.show();
        }
    };

    public void dismissDialog() {
        handler.removeCallbacks(dialogTask);
        // A dialog that was created but not yet shown is not dismissed and keeps its reference
        // here.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showDialog() {
        showDialogWithMessage(null);
    }

    public void showDialogWithMessage(String msg) {
        // Cancels any earlier pending show, so at most one dialog is queued at a time.
        dismissDialog();

      dialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage(msg).create();

        handler.postDelayed(dialogTask, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyler.setPortrait(this);
        StatusBarUtils.setStatusBar(this, false, R.color.colorPrimary);
        StatusBarUtils.setDarkStatusIcon(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also drops a pending show, so the dialog is never shown after the activity is destroyed.
        dismissDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
