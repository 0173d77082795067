package com.norbelia.total.bean

/**
 * An app's parameters on the admin server (admin/params): the fields the screens read of it
 * (its name and its download for the "other app" offers).
 */
data class AdminParams(
    val package_name: String = "",
    val name: String = "",
    val apk_file_size: String = "",
    val down_app_url: String = ""
)
