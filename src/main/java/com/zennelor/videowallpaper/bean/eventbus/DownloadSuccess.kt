/*
 * An immutable event payload that pairs a file path with a key.
 */
package com.zennelor.videowallpaper.bean.eventbus

data class DownloadSuccess(val path: String, val key: String)
