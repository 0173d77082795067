/*
 * Shows bottom-sheet dialogs through the given activity's supportFragmentManager: a permission
 * sheet built from PermissionBean entries and a login sheet. Each sheet is given the caller's
 * callback, and the tag strings name the fragments in the manager.
 */
package com.norbelia.total.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.norbelia.total.bean.PermissionBean
import com.norbelia.total.bottomsheet.AGLoginBottomSheetDialog
import com.norbelia.total.bottomsheet.AGPermissionBottomSheetDialog
import com.norbelia.total.utils.click.FastClickUtils
import com.hjq.permissions.j0_2

object AGBottomDialogUtils {



    fun requestPermission(
        activity: FragmentActivity,
        title: String,
        desc: String,
        list: List<PermissionBean>,
        onAllPermissionOk: () -> Unit
    ) {
        val permission = mutableListOf<String>()
        // Only the permission strings go to j0_2.a; title, desc and the full beans go to the
        // dialog.
        permission.addAll(list.map { it.permission })
        // 权限已全部授予时直接回调
        if (j0_2.a(activity, permission)) {
            onAllPermissionOk()
            return
        }
        val agPermissionBottomSheetDialog =
            AGPermissionBottomSheetDialog(title, desc, list, onAllPermissionOk)
        agPermissionBottomSheetDialog.show(
            activity.supportFragmentManager,
            "AGPermissionBottomSheetDialog"
        )

    }

    fun showLogin(activity: AppCompatActivity, onLoginSuccess: () -> Unit) {
        // When FastClickUtils.validClick returns false, nothing is shown and onLoginSuccess is not
        // called.
        if (!FastClickUtils.validClick()) return
        val agLoginBottomSheetDialog =
            AGLoginBottomSheetDialog(onLoginSuccess)
        agLoginBottomSheetDialog.show(
            activity.supportFragmentManager,
            "AGLoginBottomSheetDialog"
        )
    }

}
