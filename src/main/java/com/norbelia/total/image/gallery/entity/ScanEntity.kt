/*
 * Parcels a picked item so that a list of them can pass from the picker activity back through the
 * result intent.
 */
package com.norbelia.total.image.gallery.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picked picture or video: its content (or file) uri and whether it is a video. */
data class ScanEntity(val uri: Uri, val isVideo: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The uri goes first as a nested Parcelable, then the video flag as 1 or 0; the creator
        // reads them in this order.
        dest.writeParcelable(uri, flags)
        dest.writeInt(if (isVideo) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScanEntity> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) =
                ScanEntity(source.readParcelable(Uri::class.java.classLoader)!!, source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<ScanEntity>(size)
        }
    }
}
