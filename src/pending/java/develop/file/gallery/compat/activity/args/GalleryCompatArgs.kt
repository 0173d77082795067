/*
 * Packs a GalleryConfigs and an optional Parcelable gap into one Parcelable, so both travel as a
 * single Bundle entry under the galleryCompatArgs key. toBundle stores the whole object.
 * fromBundle reads it back and falls back to default configs with an empty Bundle gap. Parceling
 * writes configs and then gap, and ParcelCreator reads them back in that order.
 */
package develop.file.gallery.compat.activity.args

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf

import com.norbelia.total.image.gallery.args.GalleryConfigs

data class GalleryCompatArgs(
    val configs: GalleryConfigs,
    val gap: Parcelable?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryCompatArgs> = ParcelCreator()

        fun fromBundle(bundle: Bundle): GalleryCompatArgs {
            // The typed lookup is only available from API 33 on
            val galleryCompatArgs = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("galleryCompatArgs", GalleryCompatArgs::class.java)
            } else {
                // Before API 33 the untyped lookup is cast with as?, so an entry of another type
                // becomes null and takes the default path below.
                bundle.getParcelable<Parcelable>("galleryCompatArgs") as? GalleryCompatArgs
            }
            // A missing or mistyped entry yields fresh GalleryConfigs() and an empty Bundle, so
            // callers never receive null.
            return galleryCompatArgs ?: GalleryCompatArgs(
                configs = GalleryConfigs(),
                gap = bundleOf()
            )
        }

        fun toBundle(args: GalleryCompatArgs): Bundle {
            return bundleOf("galleryCompatArgs" to args)
        }
    }

    class ParcelCreator : Parcelable.Creator<GalleryCompatArgs> {
        /**
         * This read order must mirror writeToParcel (configs first, then gap), or each field would
         * be read from the wrong parcel position.
         */
        override fun createFromParcel(parcel: Parcel): GalleryCompatArgs {
            return GalleryCompatArgs(
                configs = GalleryConfigs.CREATOR.createFromParcel(parcel),
                gap = parcel.readParcelable(GalleryCompatArgs::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<GalleryCompatArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        configs.writeToParcel(dest, flags)
        dest.writeParcelable(gap, flags)
    }
}
