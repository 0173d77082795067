/*
 * Manages one shared horizontal, non-cancelable ProgressDialog. Showing replaces any open dialog
 * with a new one, updateProgress moves the bar and closes the dialog once progress reaches the
 * maximum, and dismissProgressDialog closes it early.
 */
package com.norbelia.total.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class ProgressDialogHelper {

    private static ProgressDialog progressDialog;

    /**
     * 显示带进度的dialog
     * @param isForDown 是否是用来显示当前下载进度
     */
    public static void showProgressDialog(Context context,String message,boolean isForDown){
        // 如果已存在progress dialog 就先取消
        dismissProgressDialog();
        if(progressDialog == null){
            progressDialog = new ProgressDialog(context);
            // 设置风格 横向/圆型
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);

            if (isForDown) {
                // Both numbers are labeled MB, so callers pass values in megabytes when isForDown
                // is set.
                progressDialog.setProgressNumberFormat("%2dMB/%1dMB");
            }

        }
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }


    /**
     * 更新进度值
     */
    public static void updateProgress(int progress){
        if (progressDialog == null) {
            return;
        }
        progressDialog.setProgress(progress);
        // The maximum defaults to 100, so updateProgress(100) closes and forgets the dialog; later
        // updates then return early until a dialog is shown again.
        if (progressDialog.getProgress() >=progressDialog.getMax()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 关掉dialog
     */
    public static void dismissProgressDialog(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
