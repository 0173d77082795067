/*
 * A data holder for one mutable availability flag.
 */
package com.zennelor.videowallpaper.bean

data class Available(
    var available: Boolean
)
