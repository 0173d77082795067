/*
 * Shows the update screen and hands checking, downloading and installing to the Baidu auto-update
 * SDK. onCreate reads the change notes from the "change" extra and calls initViews. initViews
 * starts an update check and fills in the static texts. The action button gets its click handler
 * only when the check returns update info or an installable package. A tap then either installs
 * that package directly or downloads the new version with visible progress and installs it, and
 * the screen finishes once an install starts or a download fails.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;

public class UpdateActivity extends BaseActivity {

    /**
     * Set from the check result; if it stays null but an install package was reported, a tap
     * installs instead of downloading.
     */
    AppUpdateInfo updateInfo;
    /**
     * The application context, used for every SDK call and toast, including those made from the
     * download callbacks.
     */
    Context appContext;
    private Button actionButton;
    private TextView actionText2;
    private TextView actionText3;
    private TextView minorTipView;
    private TextView titleView;
    private ProgressBar progressBar;
    private LinearLayout confirmLayout;
    /**
     * HTML text of the changes, shown in minorTipView.
     */
    private String changeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        appContext = getApplicationContext();
        changeInfo = getIntent().getStringExtra("change");
        initViews();
    }

    public void initViews() {
        actionButton = findViewById(R.id.btn_action_1);
        actionText2 = findViewById(R.id.txt_action_2);
        actionText3 = findViewById(R.id.txt_action_3);
        minorTipView = findViewById(R.id.txt_minor_tip);
        titleView = findViewById(R.id.txt_title);
        progressBar = findViewById(R.id.processBar);
        confirmLayout = findViewById(R.id.confirmLin);

        // Until this callback runs, the action button has no click listener, so tapping it does
        // nothing.
        BDAutoUpdateSDK.cpUpdateCheck(appContext, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(AppUpdateInfo info, final AppUpdateInfoForInstall error) {
                // When both arguments are null, no listener is attached and the button keeps its
                // download label without reacting.
                if (info != null || error != null) {
                    updateInfo = info;
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (updateInfo == null) {
                                // This is reached only when info is null, so error must be the
                                // non-null argument here; its install path goes to the SDK and the
                                // screen closes.
                                BDAutoUpdateSDK.cpUpdateInstall(appContext, error.getInstallPath());
                                finish();
                                return;
                            }
                            Toast.makeText(appContext, R.string.bdp_update_alert, Toast.LENGTH_SHORT).show();
                            BDAutoUpdateSDK.cpUpdateDownload(appContext, updateInfo, new CPUpdateDownloadCallback() {
                                /**
                                 * 当下载进度发生变化时回调
                                 */
                                @Override
                                public void onPercent(int i, long curBytes, long totalBytes) {
                                    // i is treated as percent done against a fixed maximum of 100;
                                    // for example, 42 fills the bar to 42 of 100.
                                    progressBar.setProgress(i);
                                    progressBar.setMax(100);
                                    actionButton.setText(R.string.bdp_update_process);
                                }

                                /**
                                 * 当网络请求开始时回调
                                 */
                                @Override
                                public void onStart() {
                                    // The bar becomes visible only once the download request
                                    // starts.
                                    progressBar.setVisibility(View.VISIBLE);
                                    actionButton.setBackgroundColor(Color.TRANSPARENT);
                                }

                                /**
                                 * 当APK下载成功完成时回调
                                 */
                                @Override
                                public void onDownloadComplete(String path) {
                                    // The downloaded file's path goes to the SDK installer, and
                                    // the update screen closes.
                                    BDAutoUpdateSDK.cpUpdateInstall(appContext, path);
                                    finish();
                                }

                                /**
                                 * 当APK下载出现异常时回调
                                 */
                                @Override
                                public void onFail(Throwable throwable, String s) {
                                    // A failed download shows a short toast and ends the screen;
                                    // no retry is offered here.
                                    Toast.makeText(appContext, R.string.bdp_update_request_net_error, Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                /**
                                 * 当网络请求停止时回调
                                 */
                                @Override
                                public void onStop() {
                                }
                            });
                        }
                    });
                }
            }
        });
        // Html.fromHtml turns the HTML change notes into styled text for the tip view.
        minorTipView.setText(Html.fromHtml(changeInfo));
        actionText2.setVisibility(View.INVISIBLE);
        actionText3.setVisibility(View.INVISIBLE);
        actionButton.setText(R.string.bdp_update_action_download);
        titleView.setText(R.string.bdp_update_title_download2);
        // An empty click listener makes the layout clickable, so taps on it are consumed instead
        // of reaching the views behind it.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
