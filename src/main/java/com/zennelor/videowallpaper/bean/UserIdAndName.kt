/*
 * Groups username, userId and message as three mutable string properties.
 */
package com.zennelor.videowallpaper.bean

data class UserIdAndName(
    var username: String,
    var userId: String,
    var message: String
)
