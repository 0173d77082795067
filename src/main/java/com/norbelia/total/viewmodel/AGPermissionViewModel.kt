/*
 * Holds a permission sheet's rows as Compose state and asks the permission library for one row's
 * permission or for all of them. Both paths go through request, whose callback marks each granted
 * row as agreed. The caller's callback then fires only if every row in the list is agreed, not
 * just the ones asked for. init must run first, because requestAllPermission asks for whatever the
 * list holds.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.hjq.permissions.XXPermissions
import com.norbelia.total.bean.PermissionBean

/**
 * The permission sheet's rows (bottomsheet/AGPermissionBottomSheetDialog): each row shows whether its
 * permission is granted; a request reports back once every row is granted.
 */
class AGPermissionViewModel : ViewModel() {
    val mPermissionList = mutableStateListOf<PermissionBean>()

    fun init(list: List<PermissionBean>) {
        // Clearing first means a second init replaces the rows rather than appending duplicates.
        mPermissionList.clear()
        mPermissionList.addAll(list)
    }

    fun requestPermission(context: Context, permission: String, onAllPermissionOk: () -> Unit) {
        request(context, listOf(permission), onAllPermissionOk)
    }

    fun requestAllPermission(context: Context, onAllPermissionOk: () -> Unit) {
        request(context, mPermissionList.map { it.permission }, onAllPermissionOk)
    }

    private fun request(context: Context, permissions: List<String>, onAllPermissionOk: () -> Unit) {
        XXPermissions.with(context).permission(*permissions.toTypedArray()).request { granted, _ ->
            for (i in mPermissionList.indices) {
                // The row is replaced with a copy instead of being changed in place, so the state
                // list sees the write and recomposes. Rows are only ever set to agreed here; a
                // denied permission leaves its row as it was.
                if (mPermissionList[i].permission in granted) mPermissionList[i] = mPermissionList[i].copy(isAgree = true)
            }
            // For example, after granting one row of three while the other two are still unagreed,
            // nothing is called.
            if (mPermissionList.all { it.isAgree }) onAllPermissionOk()
        }
    }
}
