/*
 * Turns SDK Swiss Pass travelcards into this library's sealed travelcard types and lets each
 * variant be written to and read from an Android Parcel. fromSdk picks the variant from the SDK
 * object's runtime subtype and copies the common fields. It unwraps the tariff identifier into a
 * String and, for zone cards, turns the zone list into a String array. Each variant writes its
 * fields in a fixed order, and its CREATOR reads them back in that same order, so the two must
 * change together. The pass type is never written to the parcel; it comes from the constructor of
 * whichever variant the reader's CREATOR builds.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard as SdkSwissPassTravelcard

/**
 * Base class for Swiss Pass Travelcard
 *
 * @property id the travelcard identifier
 * @property classLevel the travelcard class level
 * @property tariffId the travelcard tariff identifier
 * @property displayValidityStart the travelcard validity start display string
 * @property displayValidityEnd the travelcard validity end display string
 * @property validFrom the starting instant for validity
 * @property validUntil the end instant for validity
 */
@Keep
public sealed class SwissPassTravelcard(
    public override val type: PassType
) : Pass, Parcelable {

    /**
     * The base class holds no fields of its own; every abstract member is implemented by a
     * constructor property of the concrete variant.
     */
    public abstract override val id: String
    public abstract override val tariffId: String
    public abstract override val classLevel: ClassLevel
    /**
     * The two display strings are copied unchanged from the SDK object and are not computed from
     * validFrom or validUntil here.
     */
    public abstract val displayValidityStart: String
    public abstract val displayValidityEnd: String
    public override abstract val validFrom: Instant
    public override abstract val validUntil: Instant

    internal companion object {
        /**
         * Branches on the SDK subtype. Any SDK subtype other than HalfFare, Tariff and Zones falls
         * to the else branch and becomes Unknown, keeping the same common fields, so the mapping
         * does not throw for it.
         */
        internal fun fromSdk(sdkPassTravelCard: SdkSwissPassTravelcard): SwissPassTravelcard =
            when (sdkPassTravelCard) {
                is SdkSwissPassTravelcard.HalfFare -> {
                    // tariffId is unwrapped with value() into a plain String, while classLevel and
                    // both Instants are passed through as they are.
                    HalfFare(
                        id = sdkPassTravelCard.id,
                        tariffId = sdkPassTravelCard.tariffId.value(),
                        classLevel = sdkPassTravelCard.classLevel,
                        displayValidityStart = sdkPassTravelCard.displayValidityStart,
                        displayValidityEnd = sdkPassTravelCard.displayValidityEnd,
                        validFrom = sdkPassTravelCard.validFrom,
                        validUntil = sdkPassTravelCard.validUntil
                    )
                }

                is SdkSwissPassTravelcard.Tariff -> {
                    Tariff(
                        id = sdkPassTravelCard.id,
                        tariffId = sdkPassTravelCard.tariffId.value(),
                        classLevel = sdkPassTravelCard.classLevel,
                        displayValidityStart = sdkPassTravelCard.displayValidityStart,
                        displayValidityEnd = sdkPassTravelCard.displayValidityEnd,
                        validFrom = sdkPassTravelCard.validFrom,
                        validUntil = sdkPassTravelCard.validUntil
                    )
                }

                is SdkSwissPassTravelcard.Zones -> {
                    // The SDK Zones subtype maps to Zone, and zoneIds keeps the SDK order; zones
                    // whose values are "10" and "11" give arrayOf("10", "11").
                    Zone(
                        id = sdkPassTravelCard.id,
                        tariffId = sdkPassTravelCard.tariffId.value(),
                        classLevel = sdkPassTravelCard.classLevel,
                        displayValidityStart = sdkPassTravelCard.displayValidityStart,
                        displayValidityEnd = sdkPassTravelCard.displayValidityEnd,
                        validFrom = sdkPassTravelCard.validFrom,
                        validUntil = sdkPassTravelCard.validUntil,
                        zoneIds = sdkPassTravelCard.zones.map { it.value }.toTypedArray()
                    )
                }

                else -> {
                    // Unknown keeps every common field, so callers can still read identifiers and
                    // validity for a card type they cannot classify.
                    Unknown(
                        id = sdkPassTravelCard.id,
                        tariffId = sdkPassTravelCard.tariffId.value(),
                        classLevel = sdkPassTravelCard.classLevel,
                        displayValidityStart = sdkPassTravelCard.displayValidityStart,
                        displayValidityEnd = sdkPassTravelCard.displayValidityEnd,
                        validFrom = sdkPassTravelCard.validFrom,
                        validUntil = sdkPassTravelCard.validUntil
                    )
                }
            }
    }

    /**
     * Half-fare variant; its constructor fixes the type to PassType.HALF_FARE.
     */
    @Keep
    public data class HalfFare(
        override val id: String,
        override val tariffId: String,
        override val classLevel: ClassLevel,
        override val displayValidityStart: String,
        override val displayValidityEnd: String,
        override val validFrom: Instant,
        override val validUntil: Instant
    ) : SwissPassTravelcard(type = PassType.HALF_FARE), Parcelable {

        /**
         * Returns 0 because only strings and instants are written, with no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order is id, tariffId, class level name, start display, end display, validFrom,
         * validUntil; createFromParcel below must read in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(tariffId)
            // The enum is stored by name, and ClassLevel.valueOf on read throws
            // IllegalArgumentException if the name matches no constant.
            out.writeString(classLevel.name)
            out.writeString(displayValidityStart)
            out.writeString(displayValidityEnd)
            InstantParcelHelper.writeInstant(validFrom, out, flags)
            InstantParcelHelper.writeInstant(validUntil, out, flags)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up to rebuild Parcelable objects.
         */
        public companion object CREATOR : Parcelable.Creator<HalfFare> {
            /**
             * Arguments are positional and follow the write order; each readString()!! throws
             * NullPointerException if a null string is read.
             */
            override fun createFromParcel(parcel: Parcel) =
                HalfFare(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ClassLevel.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    InstantParcelHelper.read(parcel),
                    InstantParcelHelper.read(parcel),
                )

            /**
             * Gives an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int) = arrayOfNulls<HalfFare>(size)
        }
    }

    /**
     * Tariff variant with the same fields and parcel layout as HalfFare; only the fixed type,
     * PassType.TARIFF, differs.
     */
    @Keep
    public data class Tariff(
        override val id: String,
        override val tariffId: String,
        override val classLevel: ClassLevel,
        override val displayValidityStart: String,
        override val displayValidityEnd: String,
        override val validFrom: Instant,
        override val validUntil: Instant
    ) : SwissPassTravelcard(type = PassType.TARIFF), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same order as HalfFare. Because the type is not written, the CREATOR used for reading
         * alone decides which variant comes back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(tariffId)
            out.writeString(classLevel.name)
            out.writeString(displayValidityStart)
            out.writeString(displayValidityEnd)
            InstantParcelHelper.writeInstant(validFrom, out, flags)
            InstantParcelHelper.writeInstant(validUntil, out, flags)
        }

        public companion object CREATOR : Parcelable.Creator<Tariff> {
            /**
             * Reads the seven fields in write order and builds a Tariff from them.
             */
            override fun createFromParcel(parcel: Parcel) =
                Tariff(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ClassLevel.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    InstantParcelHelper.read(parcel),
                    InstantParcelHelper.read(parcel),
                )

            /**
             * Gives a null-filled Tariff array of the requested size.
             */
            override fun newArray(size: Int) = arrayOfNulls<Tariff>(size)
        }
    }

    /**
     * Zone variant, built from the SDK Zones subtype, with type PassType.ZONES and the extra
     * zoneIds field.
     */
    @Keep
    public data class Zone(
        override val id: String,
        override val tariffId: String,
        override val classLevel: ClassLevel,
        override val displayValidityStart: String,
        override val displayValidityEnd: String,
        override val validFrom: Instant,
        override val validUntil: Instant,
        val zoneIds: Array<String>
    ) : SwissPassTravelcard(type = PassType.ZONES), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The seven common fields are written first, in the same order as the other variants, and
         * the zone array is written last.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(tariffId)
            out.writeString(classLevel.name)
            out.writeString(displayValidityStart)
            out.writeString(displayValidityEnd)
            InstantParcelHelper.writeInstant(validFrom, out, flags)
            InstantParcelHelper.writeInstant(validUntil, out, flags)
            // writeStringArray writes the length and then each element, so an empty zoneIds comes
            // back as an empty array.
            out.writeStringArray(zoneIds)
        }

        public companion object CREATOR : Parcelable.Creator<Zone> {
            /**
             * The string array is read last, after the two instants, to mirror writeToParcel;
             * createStringArray()!! throws if a null array was written.
             */
            override fun createFromParcel(parcel: Parcel) =
                Zone(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ClassLevel.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    InstantParcelHelper.read(parcel),
                    InstantParcelHelper.read(parcel),
                    parcel.createStringArray()!!
                )

            /**
             * Gives a null-filled Zone array of the requested size.
             */
            override fun newArray(size: Int) = arrayOfNulls<Zone>(size)
        }
    }

    /**
     * Fallback variant with type PassType.UNKNOWN, produced by fromSdk for any SDK subtype it does
     * not match.
     */
    @Keep
    public data class Unknown(
        override val id: String,
        override val tariffId: String,
        override val classLevel: ClassLevel,
        override val displayValidityStart: String,
        override val displayValidityEnd: String,
        override val validFrom: Instant,
        override val validUntil: Instant
    ) : SwissPassTravelcard(type = PassType.UNKNOWN), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same seven-field order as HalfFare and Tariff.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(tariffId)
            out.writeString(classLevel.name)
            out.writeString(displayValidityStart)
            out.writeString(displayValidityEnd)
            InstantParcelHelper.writeInstant(validFrom, out, flags)
            InstantParcelHelper.writeInstant(validUntil, out, flags)
        }

        public companion object CREATOR : Parcelable.Creator<Unknown> {
            /**
             * Reads the seven fields in write order and builds an Unknown from them.
             */
            override fun createFromParcel(parcel: Parcel) =
                Unknown(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ClassLevel.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    InstantParcelHelper.read(parcel),
                    InstantParcelHelper.read(parcel),
                )

            /**
             * Gives a null-filled Unknown array of the requested size.
             */
            override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
        }
    }
}
