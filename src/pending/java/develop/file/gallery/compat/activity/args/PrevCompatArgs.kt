/*
 * Packs a PrevArgs and an optional Parcelable gap into one Parcelable, stored in a Bundle under
 * the prevCompatArgs key. toBundle writes the whole object. fromBundle reads it back; if it is
 * missing, it builds PrevArgs from the same bundle through PrevArgs.getPrevArgsOrDefault and uses
 * an empty Bundle as gap. Parceling writes prevArgs and then gap, and ParcelCreator reads them in
 * that same order.
 */
package develop.file.gallery.compat.activity.args

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf

import com.norbelia.total.image.gallery.delegate.args.PrevArgs

data class PrevCompatArgs(
    val prevArgs: PrevArgs,
    val gap: Parcelable?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrevCompatArgs> = ParcelCreator()

        fun fromBundle(bundle: Bundle): PrevCompatArgs {
            // The typed lookup is only available from API 33 on
            val prevCompatArgs = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("prevCompatArgs", PrevCompatArgs::class.java)
            } else {
                // Below API 33 the cast uses as?, so a mismatched entry yields null rather than
                // throwing.
                bundle.getParcelable<Parcelable>("prevCompatArgs") as? PrevCompatArgs
            }
            // The fallback reads from the bundle that was passed in, so a bundle carrying only
            // PrevArgs data still produces a usable result.
            return prevCompatArgs ?: PrevCompatArgs(
                prevArgs = PrevArgs.getPrevArgsOrDefault(bundle),
                gap = bundleOf()
            )
        }

        fun toBundle(args: PrevCompatArgs): Bundle {
            return bundleOf("prevCompatArgs" to args)
        }
    }

    class ParcelCreator : Parcelable.Creator<PrevCompatArgs> {
        /**
         * Reads prevArgs through PrevArgs.CREATOR before gap, matching the write order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PrevCompatArgs {
            return PrevCompatArgs(
                prevArgs = PrevArgs.CREATOR.createFromParcel(parcel),
                gap = parcel.readParcelable(PrevCompatArgs::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PrevCompatArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        prevArgs.writeToParcel(dest, flags)
        dest.writeParcelable(gap, flags)
    }
}
