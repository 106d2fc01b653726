/*
 * Models the kinds of pass metadata as a sealed Parcelable hierarchy that fromSdk builds from SDK
 * metadata and that Parcel carries between Android components. fromSdk picks a subtype from the
 * SDK object's runtime class. Zones and Generic copy data across, while the other kinds are
 * singleton objects that hold only their PassType. Each subtype pairs writeToParcel with a creator
 * that reads the same values in the same order, so the two sides must change together.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.pass.generic.GenericPassMeta
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePassMeta
import com.zalririx.sdk.api.domains.pass.tariff.TariffPassMeta
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPassMeta
import com.zalririx.sdk.api.domains.pass.zone.ZonesPassMeta
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPassMeta

@Keep
sealed class PassMeta(val type: PassType): Parcelable {
    companion object {
        /**
         * The when tests the SDK types in order and takes the first match. Any SDK metadata not
         * matched becomes UnknownMeta rather than failing. The SwissPass branch spells out the
         * full SDK package because the nested object SwissPassMeta below shadows that simple name.
         */
        fun fromSdk(sdkPassMeta: com.zalririx.sdk.api.domains.pass.PassMeta): PassMeta = when (sdkPassMeta) {
            is ZonesPassMeta -> Zones(sdkPassMeta.zones().map { Zone.fromSdk(it) })
            is TariffPassMeta -> TariffMeta
            is ZvvNightSupplementPassMeta -> ZvvNightSupplementMeta
            is VvvCardPassMeta -> VvvCardMeta
            is HalfFarePassMeta -> HalfFareMeta
            is GenericPassMeta -> Generic(
                id = sdkPassMeta.id(),
                displayName = sdkPassMeta.displayName(),
                hasFirstClass = sdkPassMeta.hasFirstClass(),
                hasSecondClass = sdkPassMeta.hasSecondClass(),
                hasValidTo = sdkPassMeta.hasValidTo(),
            )
            is com.zalririx.sdk.api.domains.pass.swisspass.SwissPassMeta -> SwissPassMeta
            else -> UnknownMeta
        }
    }

    /**
     * Holds the zones converted one by one with Zone.fromSdk, in the SDK's order.
     */
    data class Zones(val zones: List<Zone>): PassMeta(PassType.ZONES) {
        /**
         * Writes the count first, then each zone's fields inline with no class name, so the reader
         * must know the element type; three zones write 3 followed by three zone records.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(zones.size)
            for (zone in zones) {
                zone.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives Zones the static CREATOR field that Parcelable lookup
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<Zones> {
            override fun createFromParcel(parcel: Parcel): Zones {
                // The leading count decides how many zone records are read back, each through
                // Zone.CREATOR to match the inline writes.
                val size = parcel.readInt()
                val zones = ArrayList<Zone>(size)
                for (i in 0 until size) {
                    zones.add(Zone.CREATOR.createFromParcel(parcel))
                }
                return Zones(zones)
            }

            override fun newArray(size: Int): Array<Zones?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Generic(
        val id: String,
        val displayName: String,
        val hasFirstClass: Boolean,
        val hasSecondClass: Boolean,
        val hasValidTo: Boolean,
    ): PassMeta(PassType.GENERIC) {
        /**
         * Booleans are stored as ints, 1 for true and 0 for false; true, false, true writes 1, 0,
         * 1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(displayName)
            parcel.writeInt(if (hasFirstClass) 1 else 0)
            parcel.writeInt(if (hasSecondClass) 1 else 0)
            parcel.writeInt(if (hasValidTo) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Generic> {
            /**
             * Reads in write order: id, displayName, then the three flags. Any non-zero int counts
             * as true, and a null string read back throws at the !! assertion.
             */
            override fun createFromParcel(parcel: Parcel): Generic {
                return Generic(
                    id = parcel.readString()!!,
                    displayName = parcel.readString()!!,
                    hasFirstClass = parcel.readInt() != 0,
                    hasSecondClass = parcel.readInt() !=0,
                    hasValidTo = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Generic?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A data-less kind that writes one placeholder int, so its parcel entry is not empty.
     */
    object TariffMeta: PassMeta(PassType.TARIFF) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<TariffMeta> = object : Parcelable.Creator<TariffMeta> {
            // Reads and discards the placeholder so the parcel position moves past this entry,
            // then returns the shared instance instead of creating a new one.
            override fun createFromParcel(parcel: Parcel): TariffMeta {
                parcel.readInt()
                return TariffMeta
            }

            override fun newArray(size: Int): Array<TariffMeta?> = arrayOfNulls(size)
        }
    }

    /**
     * Same placeholder layout as TariffMeta; the creator must consume exactly the one int that
     * writeToParcel emits.
     */
    object ZvvNightSupplementMeta: PassMeta(PassType.ZVV_NIGHT_SUPPLEMENT) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<ZvvNightSupplementMeta> =
            object : Parcelable.Creator<ZvvNightSupplementMeta> {
                override fun createFromParcel(parcel: Parcel): ZvvNightSupplementMeta {
                    parcel.readInt()
                    return ZvvNightSupplementMeta
                }

                override fun newArray(size: Int): Array<ZvvNightSupplementMeta?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object VvvCardMeta: PassMeta(PassType.VVV_CARD) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<VvvCardMeta> =
            object : Parcelable.Creator<VvvCardMeta> {
                override fun createFromParcel(parcel: Parcel): VvvCardMeta {
                    parcel.readInt()
                    return VvvCardMeta
                }

                override fun newArray(size: Int): Array<VvvCardMeta?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object HalfFareMeta: PassMeta(PassType.HALF_FARE) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<HalfFareMeta> =
            object : Parcelable.Creator<HalfFareMeta> {
                override fun createFromParcel(parcel: Parcel): HalfFareMeta {
                    parcel.readInt()
                    return HalfFareMeta
                }

                override fun newArray(size: Int): Array<HalfFareMeta?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object SwissPassMeta: PassMeta(PassType.SWISS_PASS) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<SwissPassMeta> = object : Parcelable.Creator<SwissPassMeta> {
            override fun createFromParcel(parcel: Parcel): SwissPassMeta {
                parcel.readInt()
                return SwissPassMeta
            }

            override fun newArray(size: Int): Array<SwissPassMeta?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fallback for SDK metadata that fromSdk does not recognise; it parcels like the other
     * data-less kinds.
     */
    object UnknownMeta: PassMeta(PassType.UNKNOWN) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<UnknownMeta> = object : Parcelable.Creator<UnknownMeta> {
            override fun createFromParcel(parcel: Parcel): UnknownMeta {
                parcel.readInt()
                return UnknownMeta
            }

            override fun newArray(size: Int): Array<UnknownMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
