package com.zennelor.videowallpaper.bean

/**
 * 波纹主题与ID数据类
 * 
 * 此数据类封装了波纹主题和其ID标识符。
 * 
 * @property id 主题ID
 * @property name 主题名称
 * @property theme 波纹主题数据模型
 */
data class WaveThemeWithId(
    val id: Long,
    val name: String,
    val theme: WaveTheme
)
