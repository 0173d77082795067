/*
 * An immutable holder for a single upload token string, uptoken.
 */
package com.zennelor.videowallpaper.bean

data class QiNiuToken(
    val uptoken: String
)
