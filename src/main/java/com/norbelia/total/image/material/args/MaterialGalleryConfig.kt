/*
 * Parcels the picker's title so it can ride in the start intent next to GalleryConfigs.
 */
package com.norbelia.total.image.material.args

import android.os.Parcel
import android.os.Parcelable

/** The picker screen's look: its title. */
data class MaterialGalleryConfig(val title: String = "") : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MaterialGalleryConfig> {
            // A null string read from the parcel comes back as an empty title.
            override fun createFromParcel(source: Parcel) = MaterialGalleryConfig(source.readString() ?: "")
            override fun newArray(size: Int) = arrayOfNulls<MaterialGalleryConfig>(size)
        }
    }
}
