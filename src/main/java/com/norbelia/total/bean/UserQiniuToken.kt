/*
 * Carries one upload token string, uptoken, as an immutable value.
 */
package com.norbelia.total.bean

data class UserQiniuToken(
    val uptoken: String,
)
