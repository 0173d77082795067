/*
 * Shows three switches that guide the user through call-show setup: becoming the default dialer,
 * the overlay-backed call show itself, and contacts access. onResume reads the real system state
 * into the switches. The switch callbacks send the user to system settings screens or request
 * runtime permissions, and onRequestPermissionsResult feeds the outcome back into the switches.
 * Two checked-change listeners are kept in fields so the code can detach them while it sets a
 * switch and reattach them afterwards. This stops a change made in code from re-entering its own
 * callback.
 */
package com.zennelor.videowallpaper.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.norbelia.total.utils.SpUtils;
import com.norbelia.total.utils.ToolbarUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.services.CallListenerService;
import com.zennelor.videowallpaper.util.SystemUtils;

import java.lang.reflect.Field;

public class CheckCallShowActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Driven by a click listener rather than a checked-change listener, so onResume can set it
     * from isDefaultDialer without starting any navigation.
     */
    private Switch defaultDialerSwitch;
    private Switch overlaySwitch;
    private Switch contactsSwitch;

    // 监听器引用（用于避免循环触发）
    private CompoundButton.OnCheckedChangeListener overlayListener;
    private CompoundButton.OnCheckedChangeListener contactsListener;


    /**
     * The positive button opens the overlay settings page and the negative one only dismisses. In
     * both cases the caller has already reset the switch to off.
     */
    private void showOverlayDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.displayed))
                .setMessage(getResources().getString(R.string.request_permisser))
                .setPositiveButton(R.string.setting, this::onOverlayDialogConfirm)
                .setNegativeButton(R.string.later, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The listeners are stored in fields before being attached, because the callbacks reuse these
     * exact references when they reattach them after a silent reset.
     */
    private void initViews() {

        defaultDialerSwitch = findViewById(R.id.switch_default_dialer);
        overlaySwitch = findViewById(R.id.switch_overlay);
        contactsSwitch = findViewById(R.id.switch_contacts);

        toolbar = findViewById(R.id.call_show_toolbar);
        ToolbarUtils.setupToolbar(R.string.call_show, toolbar, this);

        defaultDialerSwitch.setOnClickListener(this::onDefaultDialerClick);
        overlayListener = this::onOverlaySwitchChanged; // 方法引用：签名匹配 (CompoundButton, boolean) -> void
        overlaySwitch.setOnCheckedChangeListener(overlayListener);
        contactsListener = this::onContactsSwitchChanged; // 方法引用：同样签名匹配
        contactsSwitch.setOnCheckedChangeListener(contactsListener);

    }


    /**
     * 检查应用是否是系统默认拨号工具 APP.
     *
     * @param context 上下文
     * @return 是否默认拨号app
     */
    public static boolean isDefaultDialer(Context context) {

        // Returns false below Android M, when the telecom service is unavailable, or when another
        // package or none is the default; equals on a null default package gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager =
                    (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                return context.getPackageName()
                        .equals(telecomManager.getDefaultDialerPackage());
            }
        }
        return false;
    }

    private void onOverlayDialogConfirm(@NonNull DialogInterface dialog, int which) {
        openOverlayPermission();
        dialog.dismiss();
    }

    private void onDefaultDialerClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent;
            // The click arrives after the switch has toggled, so isChecked is the new state. On
            // asks the system to make this package the default dialer, and off opens the
            // default-apps screen to pick another. The switch is not reverted here: onResume
            // resets it from isDefaultDialer when the user returns.
            if (defaultDialerSwitch.isChecked()) {
                intent = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
                intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", getPackageName());
            } else {
                intent = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.m_desc, Toast.LENGTH_LONG).show();
            // Below M no system screen is opened, so the switch is forced back off after the
            // message.
            defaultDialerSwitch.setChecked(false);
        }
    }

    // 悬浮窗开关变化回调：没有悬浮窗权限时弹窗并复位开关，否则设置来电秀开关
    private void onOverlaySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !Settings.canDrawOverlays(this)) {
            // 请求悬浮权限：弹窗后需要手动再次打开
            showOverlayDialog();
            // Detaching first keeps setChecked(false) from re-entering this method with isChecked
            // false. That call would fall through to setCallShowEnabled and switch call show off.
            overlaySwitch.setOnCheckedChangeListener(null);
            overlaySwitch.setChecked(false);
            overlaySwitch.setOnCheckedChangeListener(overlayListener);
            return;
        }
        // Listening to the call state needs READ_PHONE_STATE, and the caller's number READ_CALL_LOG:
        // both are asked for (request code 1002) and the switch stays off until they are granted.
        if (isChecked && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}, 1002);
            // Same silent reset as above, so the switch shows off while the permission prompt is
            // open, without touching the call-show setting.
            overlaySwitch.setOnCheckedChangeListener(null);
            overlaySwitch.setChecked(false);
            overlaySwitch.setOnCheckedChangeListener(overlayListener);
            return;
        }
        // 如果已经有权限或是关闭开关，则立即设置来电秀开关
        SystemUtils.setCallShowEnabled(this, isChecked, true);
    }

    // 联系人权限开关变化回调：如果打开则判断是否已授予，如果没有则申请
    private void onContactsSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The else branch sets the switch from the real permission, so turning it off while
        // READ_CONTACTS is still granted snaps it back on. The switch mirrors the permission
        // rather than a stored choice.
        if (isChecked && !SystemUtils.hasContactsPermission()) {
            // The answer comes back under request code 1001 and is applied in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1001);
            // 防止循环触发
            contactsSwitch.setOnCheckedChangeListener(null);
            contactsSwitch.setChecked(false);
            contactsSwitch.setOnCheckedChangeListener(contactsListener);
        } else {
            // 根据实际权限更新开关
            contactsSwitch.setOnCheckedChangeListener(null);
            contactsSwitch.setChecked(SystemUtils.hasContactsPermission());
            contactsSwitch.setOnCheckedChangeListener(contactsListener);
        }
    }

    private void openOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The action string is read from the static field by reflection, which is why get
                // takes null. Any exception on the way, such as a missing field, ends in the toast
                // instead of a crash.
                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                Intent intent = new Intent(field.get(null).toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package: URI opens the overlay page for this app directly rather than a list
                // of all apps.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, R.string.permissoions_by_window, Toast.LENGTH_LONG).show();
            }
        } else {
            // ACTION_MANAGE_OVERLAY_PERMISSION exists only from M on, so older versions get the
            // app's details screen instead.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_call_show);
        initViews();
        SystemUtils.requestOverlayPermission(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 carries the single READ_CONTACTS request, so only the first result matters. An
        // empty grantResults, which Android delivers when a request is interrupted, is ignored.
        if (requestCode == 1001 && grantResults != null && grantResults.length > 0) {
            // The listener stays attached when the switch is set next. A grant turns the switch on
            // and the listener confirms it against the real permission. A refusal sets false on a
            // switch that is already off, which fires no callback.
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // 权限申请完成后设置开关（根据实际结果）
            contactsSwitch.setChecked(granted);

        }
        if (requestCode == 1002 && grantResults != null && grantResults.length > 0) {
            boolean granted = true;
            // Every result must be granted: one refusal among the two permissions makes granted
            // false.
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Granted, the switch's listener switches call show on; refused, it stays off.
            if (granted) {
                // The listener checks overlay permission first, so if that permission was
                // withdrawn in the meantime, the dialog appears and the switch resets instead.
                overlaySwitch.setChecked(true);
            } else {
                Toast.makeText(this, R.string.no_permission, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        // The default-dialer role is read again on every resume, so a toggle made in
        // onDefaultDialerClick is corrected to the real role after the system screen closes.
        super.onResume();

        // 系统默认拨号
        defaultDialerSwitch.setChecked(isDefaultDialer(this));

        // 根据来电监听服务是否在运行更新悬浮窗开关
        boolean isRunning = SystemUtils.isServiceRunning(CallListenerService.class, this);
        // Set with its listener detached, so showing the state never pops a dialog. The saved
        // setting below is applied afterwards.
        overlaySwitch.setOnCheckedChangeListener(null);
        overlaySwitch.setChecked(isRunning);
        overlaySwitch.setOnCheckedChangeListener(overlayListener);

        // 按已保存的来电秀开关状态同步设置
        SystemUtils.setCallShowEnabled(this, SpUtils.getBoolean("switch_call_show", false), false);

        // 根据实际权限更新联系人查看开关
        boolean hasContacts = SystemUtils.hasContactsPermission();
        // The contacts listener stays attached here. If the state changes, its callback sets the
        // switch again to hasContactsPermission, which is the same value, so the switch settles.
        contactsSwitch.setChecked(hasContacts);

    }
}
