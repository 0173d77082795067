/*
 * Checks whether the app is exempt from battery optimization and, if it is not, asks the user for
 * the exemption. Both request overloads share one flow: return early below API 23 or when already
 * exempt, then show a confirm popup that back press and outside touches cannot dismiss and that
 * has no cancel button. When the user confirms, they open the system exemption prompt for this
 * package. They differ only in whether that prompt is started for a result.
 */
package com.norbelia.total.utils.battery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.internal.StabilityInferred
import com.norbelia.total.R
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.XPopup

@StabilityInferred(parameters = 0)
class BatteryUtils {
    companion object {
        fun isIgnoringBatteryOptimizations(activity: Activity): Boolean {
            // Stays false when no PowerManager is available or below API 23, so callers treat
            // those cases as not exempt.
            var isIgnoring = false
            val powerManager =
                activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
            }
            return isIgnoring
        }

        /**
         * 申请白名单
         */
        fun requestIgnoreBatteryOptimizations(activity: Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            }
            // Apps that are already exempt get no popup, so calling this on every launch shows the
            // popup only while the exemption is missing.
            val isIgnoring = isIgnoringBatteryOptimizations(activity)
            if (isIgnoring) {
                return
            }
            val builder = XPopup.Builder(activity)
            builder.dismissOnBackPressed(false)
            builder.dismissOnTouchOutside(false)
            // 申请后台运行
            val confirmPopup: ConfirmPopupView = builder
                .asConfirm(
                    activity.getString(R.string.reqiest_necessary_background_runing),
                    activity.getString(R.string.permission_background_runing),
                    "",
                    activity.getString(R.string.ok),
                    {
                        try {
                            // The "package:" URI aims the prompt at this app. Failures to start
                            // it, such as no activity handling the intent, are caught and only
                            // logged.
                            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            intent.data = Uri.parse("package:" + activity.packageName)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    null,
                    true
                )
            // Together with the confirm-only setup, hiding cancel leaves OK as the only button
            // offered.
            confirmPopup.isHideCancel = true
            confirmPopup.show()
        }

        /**
         * 申请白名单
         */
        fun requestIgnoreBatteryOptimizations(activity: Activity, reqestCode: Int) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            }
            val isIgnoring = isIgnoringBatteryOptimizations(activity)
            if (isIgnoring) {
                return
            }
            val builder = XPopup.Builder(activity)
            builder.dismissOnBackPressed(false)
            builder.dismissOnTouchOutside(false)
            // 申请后台运行
            val confirmPopup: ConfirmPopupView = builder
                .asConfirm(
                    activity.getString(R.string.reqiest_necessary_background_runing),
                    activity.getString(R.string.permission_background_runing),
                    "",
                    activity.getString(R.string.ok),
                    {
                        try {
                            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            intent.data = Uri.parse("package:" + activity.packageName)
                            // The result goes to the activity's onActivityResult with reqestCode,
                            // where the caller can recheck isIgnoringBatteryOptimizations.
                            activity.startActivityForResult(intent, reqestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    null,
                    true
                )
            confirmPopup.isHideCancel = true
            confirmPopup.show()
        }
    }
}
