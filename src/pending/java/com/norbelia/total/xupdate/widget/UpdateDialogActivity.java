/*
 * Shows an update prompt as a centered dialog activity and drives the download and install of a
 * new APK. launch puts the update and prompt entities into the intent and stores the controller in
 * a static field. onCreate binds the views, themes them and picks the button state, and onStart
 * sizes the window. Button clicks start, background or cancel the download through that
 * controller, which reports back through the DownloadCallback methods that swap between the
 * progress bar and the buttons. When the activity finishes, onStop clears the showing flag and
 * recycles the controller.
 */
package com.norbelia.total.xupdate.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norbelia.total.R;
import com.norbelia.total.xupdate.entity.PromptEntity;
import com.norbelia.total.xupdate.entity.UpdateEntity;

import java.io.File;

import core.UpdateCore;
import helper.ColorHelper;
import helper.DrawableHelper;
import helper.UpdateHelper;
import listener.DownloadCallback;
import listener.DownloadCallbackWrapper;
import proxy.UpdateController;

public class UpdateDialogActivity extends AppCompatActivity implements View.OnClickListener, DownloadCallback {
    private ImageView topImage;
    private TextView versionText;
    private TextView contentText;
    private Button updateButton;
    private Button cancelButton;
    private TextView ignoreButton;
    private NumberProgressBar progressBar;
    private LinearLayout buttonLayout;
    private ImageView closeButton;


    private UpdateEntity updateEntity;
    private PromptEntity promptEntity;
    /**
     * Shared by every instance and set by launch rather than carried in the intent; onStop
     * recycles and nulls it when the activity finishes, so each use checks it for null first.
     */
    private static UpdateController updateTask;

    private static void recycleUpdateTask() {
        if (updateTask != null) {
            updateTask.recycle();
            updateTask = null;
        }
    }
    private void dismiss() {
        finish();
    }


    /**
     * The cancel button stays visible only when background updates are allowed, because in onClick
     * it hands the running download to the background before closing.
     */
    private void showDownloadProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.s(0);
        updateButton.setVisibility(View.GONE);
        if (promptEntity.isSupportBackgroundUpdate()) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to a default PromptEntity when the intent carries none, so adjustWindowSize never
     * receives null.
     */
    private PromptEntity getPromptEntity() {
        if (promptEntity == null) {
            Bundle arguments = getIntent().getExtras();
            if (arguments != null) {
                promptEntity = arguments.getParcelable("key_update_prompt_entity");
            }
        }
        if (promptEntity == null) {
            promptEntity = new PromptEntity();
        }
        return promptEntity;
    }

    private String getDownloadUrl() {
        return updateTask != null ? updateTask.getUrl() : "";
    }

    /**
     * Theming runs even when no update entity arrives; text and click listeners are bound only
     * when one is present, so without it no button responds.
     */
    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            promptEntity = bundle.getParcelable("key_update_prompt_entity");
            if (promptEntity == null) {
                promptEntity = new PromptEntity();
            }

            applyPromptTheme(promptEntity.getThemeColor(), promptEntity.getTopResId(), promptEntity.getButtonTextColor());

            updateEntity = bundle.getParcelable("key_update_entity");
            if (updateEntity != null) {
                showUpdateInfo(updateEntity);
                bindClickListeners();
            }
        }
    }

    private void bindClickListeners() {
        updateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
    }

    /**
     * -1 marks an unset theme color or top image and 0 an unset button text color. For example, a
     * dark theme color with no text color gives white button text, and a light one gives black.
     */
    private void applyPromptTheme(int themeColor, int topResId, int buttonTextColor) {
        if (themeColor == -1) {
            themeColor = ColorHelper.getColor(this, R.color.update_theme);
        }

        if (topResId == -1) {
            topResId = R.drawable.update_top;
        }

        if (buttonTextColor == 0) {
            if (ColorHelper.isDark(themeColor)) {
                buttonTextColor = Color.WHITE;
            } else {
                buttonTextColor = Color.BLACK;
            }
        }

        applyStyle(themeColor, topResId, buttonTextColor);
    }

    private void showUpdateInfo(@NonNull UpdateEntity updateEntity) {
        Object[] args = {updateEntity.getVersionName()};
        String content = UpdateHelper.getUpdateInfo(this, updateEntity);
        contentText.setText(content);
        versionText.setText(String.format(getString(R.string.update_title_format), args));

        refreshButtons();

        // Forced updates hide the close button after refreshButtons has set the buttons up.
        if (updateEntity.isForce()) {
            closeButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        topImage = (ImageView) findViewById(R.id.top_image);
        versionText = (TextView) findViewById(R.id.version_text);
        contentText = (TextView) findViewById(R.id.content_text);
        updateButton = (Button) findViewById(R.id.update_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        ignoreButton = (TextView) findViewById(R.id.ignore_button);
        progressBar = (com.norbelia.total.xupdate.widget.NumberProgressBar) findViewById(R.id.progress_bar);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        closeButton = (ImageView) findViewById(R.id.close_button);
    }

    /**
     * Ratios apply only when strictly between 0 and 1: a width ratio of 0.8 on a 1080-pixel-wide
     * display gives (int)(1080 × 0.8) = 864 pixels, while 0, 1 or more keeps the layout's own
     * size.
     */
    private void adjustWindowSize() {
        Window window = getWindow();
        if (window != null) {
            PromptEntity promptEntity = getPromptEntity();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (promptEntity.getWidthRatio() > 0 && promptEntity.getWidthRatio() < 1) {
                params.width = (int) (metrics.widthPixels * promptEntity.getWidthRatio());
            }
            if (promptEntity.getHeightRatio() > 0 && promptEntity.getHeightRatio() < 1) {
                params.height = (int) (metrics.heightPixels * promptEntity.getHeightRatio());
            }
            window.setAttributes(params);
        }
    }

    /**
     * An APK that is already downloaded is installed at once; a forced update then keeps the
     * dialog open on the install button, and any other update closes it.
     */
    private void performUpdate() {
        if (UpdateHelper.isApkDownloaded(updateEntity)) {
            installApk();
            if (!updateEntity.isForce()) {
                dismiss();
            } else {
                showUpdateButton();
            }
        } else {
            // 下载或后台更新
            if (updateTask != null) {
                // Results come back to this activity's callback methods through the wrapper; once
                // a download starts the ignore option is hidden.
                updateTask.startDownload(updateEntity, new DownloadCallbackWrapper(this));
            }
            if (updateEntity.isIgnorable()) {
                ignoreButton.setVisibility(View.GONE);
            }
        }
    }


    private void installApk() {
        UpdateCore.startInstall(this, updateEntity);
    }

    /**
     * Install label when the APK is already downloaded, start label otherwise; both hide the
     * progress bar and the cancel button. The ignore option shows only for ignorable updates.
     */
    private void refreshButtons() {
        if (UpdateHelper.isApkDownloaded(updateEntity)) {
            showUpdateButton();
        } else {
            showRetryButton();
        }

        if (updateEntity.isIgnorable()) {
            ignoreButton.setVisibility(View.VISIBLE);
        } else {
            ignoreButton.setVisibility(View.GONE);
        }
    }


    /**
     * A drawable registered under the prompt's tag takes precedence over topResId. Both buttons
     * get the same 4dp rounded background in the theme color.
     */
    private void applyStyle(int themeColor, int topResId, int buttonTextColor) {
        Drawable drawable = UpdateCore.getTopDrawable(promptEntity.getTopDrawableTag());
        if (drawable != null) {
            topImage.setImageDrawable(drawable);
        } else {
            topImage.setImageResource(topResId);
        }
        DrawableHelper.setBackground(updateButton, DrawableHelper.createRounded(UpdateHelper.dpToPx(4, this), themeColor));
        DrawableHelper.setBackground(cancelButton, DrawableHelper.createRounded(UpdateHelper.dpToPx(4, this), themeColor));

        progressBar.t(themeColor);
        progressBar.v(themeColor);

        updateButton.setTextColor(buttonTextColor);
        cancelButton.setTextColor(buttonTextColor);
    }


    private static void setUpdateTask(UpdateController updateTask) {
        UpdateDialogActivity.updateTask = updateTask;
    }

    /**
     * The controller is stored before startActivity so onCreate can read its URL.
     * FLAG_ACTIVITY_NEW_TASK is added because Android requires it when starting an activity from a
     * non-Activity context such as an application or service.
     */
    public static void launch(@NonNull Context context,
                              @NonNull UpdateEntity updateEntity,@NonNull UpdateController updateTask, @NonNull PromptEntity promptEntity) {
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra("key_update_entity", updateEntity);
        intent.putExtra("key_update_prompt_entity", promptEntity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        setUpdateTask(updateTask);
        context.startActivity(intent);
    }

    /**
     * Also rebinds the click listener, so the button responds even when this runs before
     * bindClickListeners.
     */
    private void showUpdateButton() {
        progressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        updateButton.setText(R.string.update_install);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(this);
    }


    private void showRetryButton() {
        progressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        updateButton.setText(R.string.update_start);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onDownloadStart() {
        if (!isFinishing()) {
            showDownloadProgress();
        }
    }

    /**
     * With isIgnoreDownloadError set, the dialog stays and returns to the start or install button
     * so the user can retry; otherwise it closes.
     */
    @Override
    public void onDownloadError(Throwable throwable) {
        if (!isFinishing()) {
            if (promptEntity.isIgnoreDownloadError()) {
                refreshButtons();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Returns true whether or not the activity is finishing.
     */
    @Override
    public boolean onDownloadComplete(File file) {
        if (!isFinishing()) {
            cancelButton.setVisibility(View.GONE);

            if (updateEntity.isForce()) {
                showUpdateButton();
            } else {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public void onDownloadProgress(float progress) {
        // Like every callback here, this skips view changes once the activity is finishing.
        if (!isFinishing()) {
            // Shows the progress view even when no onDownloadStart preceded this report.
            if (progressBar.getVisibility() == View.GONE) {
                showDownloadProgress();
            }
            // The fraction becomes a whole percentage: 0.456 gives Math.round(45.6) = 46.
            progressBar.s(Math.round(progress * 100));
            progressBar.q(100);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.update_button) {
            // 0 equals PackageManager.PERMISSION_GRANTED. Request code 111 must match the check in
            // onRequestPermissionsResult.
            int result = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (UpdateHelper.skipsStoragePermission(updateEntity) || result == 0) {
                performUpdate();
            } else {
                ActivityCompat.requestPermissions(UpdateDialogActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 111);
            }
        } else if (id == R.id.cancel_button) {
            // Cancel sends the download to the background, while close below cancels it; both then
            // finish.
            if (updateTask != null) {
                updateTask.downloadInBackground();
            }
            dismiss();
        } else if (id == R.id.close_button) {
            if (updateTask != null) {
                updateTask.cancelDownload();
            }
            dismiss();
        } else if (id == R.id.ignore_button) {
            UpdateHelper.saveIgnoredVersion(this, updateEntity.getVersionName());
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        // Marks the prompt as showing under the controller's URL. initViews must run before
        // loadIntentData, which themes and fills those views.
        UpdateCore.setPromptShowing(getDownloadUrl(), true);
        initViews();
        loadIntentData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // An empty result array, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performUpdate();
            } else {
                UpdateCore.reportError(4001);
                dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it cannot close the dialog; every other key is reported
        // unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustWindowSize();
    }

    @Override
    protected void onStop() {
        // Runs only when the activity is really finishing. The URL is read before
        // recycleUpdateTask nulls the controller, so the flag is cleared under the same key
        // onCreate set.
        if (isFinishing()) {
            UpdateCore.setPromptShowing(getDownloadUrl(), false);
            recycleUpdateTask();
        }
        super.onStop();
    }

}
