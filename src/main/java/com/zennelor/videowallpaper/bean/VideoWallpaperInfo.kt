/*
 * Read-only counts of videos, pictures, total and users, plus recent_time.
 */
package com.zennelor.videowallpaper.bean

data class VideoWallpaperInfo(
    val video_count: Int,
    val pic_count: Int,
    val total_count: Int,
    val recent_time: Long,
    val all_user_count: Long
)
