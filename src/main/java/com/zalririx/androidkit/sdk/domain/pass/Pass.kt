/*
 * Defines the fields common to every app-side pass and converts passes between the SDK model and
 * these classes in both directions. fromSdk picks the app class by the SDK object's runtime type
 * and falls back to UnimplementedPass; toSdk rebuilds an SDK pass from the fields each class
 * keeps. The interface extends Parcelable, so each implementation supplies its own parcel format.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.pass.Pass as FQPass
import com.zalririx.sdk.api.domains.pass.generic.GenericPass as FQGenericPass
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePass as FQHalfFarePass
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPass as FQSwissPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffPass as FQTariffPass
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPass as FQVvvCardPass
import com.zalririx.sdk.api.domains.pass.zone.ZonePass as FQZonePass
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPass as FQZvvNightSupplementPass

@Keep
sealed interface Pass : Parcelable {
    val id: String?
    val type: PassType
    val tariffId: String?
    val classLevel: ClassLevel?
    val validFrom: Instant?
    val validUntil: Instant?

    companion object {
        // Branches are checked top to bottom and the first matching type wins; any SDK pass type
        // not listed goes to UnimplementedPass instead of failing.
        fun fromSdk(sdkPass: FQPass): Pass =
            when (sdkPass) {
                is FQZonePass -> ZonePass.fromSdk(sdkPass)
                is FQHalfFarePass -> HalfFarePass.fromSdk(sdkPass)
                is FQGenericPass -> GenericPass.fromSdk(sdkPass)
                is FQSwissPass -> SwissPass.fromSdk(sdkPass)
                is FQTariffPass -> TariffPass.fromSdk(sdkPass)
                is FQVvvCardPass -> VvvCardPass.fromSdk(sdkPass)
                is FQZvvNightSupplementPass -> ZvvNightSupplementPass.fromSdk(sdkPass)
                else -> UnimplementedPass.fromSdk(sdkPass)
            }

        fun toSdk(pass: Pass): FQPass? = pass.run {
            // The string tariff id is wrapped back into the SDK type once for every branch; a null
            // id stays null.
            val sdkTariffId = tariffId?.let { TariffId.create(it) }
            // Each branch passes only what that SDK factory accepts: the half-fare factory takes
            // the tariff id and validity, and the SwissPass and VvvCardPass factories take a
            // single number field. Any other implementation yields null.
            when (this) {
                is ZonePass -> FQZonePass.create(
                    sdkTariffId,
                    classLevel,
                    validFrom,
                    validUntil,
                    zoneIds.toList()
                )

                is HalfFarePass -> FQHalfFarePass.create(sdkTariffId, validFrom, validUntil)
                is GenericPass -> FQGenericPass.create(
                    sdkTariffId,
                    classLevel,
                    validFrom,
                    validUntil,
                    displayName,
                    metaId
                )

                is SwissPass -> FQSwissPass.create(ckmNumber)
                is TariffPass -> FQTariffPass.create(sdkTariffId, classLevel, validFrom, validUntil)
                is VvvCardPass -> FQVvvCardPass.create(number)
                is ZvvNightSupplementPass -> FQZvvNightSupplementPass.create(
                    sdkTariffId,
                    classLevel,
                    validFrom,
                    validUntil
                )

                else -> null
            }
        }
    }
}
