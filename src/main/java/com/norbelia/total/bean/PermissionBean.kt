package com.norbelia.total.bean

/** One row of a permission sheet (bottomsheet/common/PermissionItem): the permission, its icon and texts, and whether it is granted. */
data class PermissionBean(
    val permission: String,
    val permissionIcon: Int = 0,
    val permissionName: String = "",
    val permissionDesc: String = "",
    val isAgree: Boolean = false
)
