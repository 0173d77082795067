/*
 * Carries the picker's options across the intent as a Parcelable, written and read field by field
 * in a fixed order.
 */
package com.norbelia.total.image.gallery.args

import android.os.Parcel
import android.os.Parcelable

/** What the picker offers: videos or pictures, how many may be picked, whether the camera is offered. */
data class GalleryConfigs(
    val isVideo: Boolean = false,
    val maxCount: Int = 1,
    val camera: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0, and createFromParcel must read the three ints in this same
        // order.
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeInt(maxCount)
        dest.writeInt(if (camera) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GalleryConfigs> {
            // Any value other than 1 reads back as false.
            override fun createFromParcel(source: Parcel) =
                GalleryConfigs(source.readInt() == 1, source.readInt(), source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<GalleryConfigs>(size)
        }
    }
}
