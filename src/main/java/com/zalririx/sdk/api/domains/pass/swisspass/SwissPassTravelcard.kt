/*
 * Abstract base for travelcards on a SwissPass: seven non-null properties shared by three nested
 * abstract subclasses, of which only Zones adds a property.
 */
package com.zalririx.sdk.api.domains.pass.swisspass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zone.ZoneId
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A travelcard held on a SwissPass; kinds the SDK does not know stay plain travelcards. */
abstract class SwissPassTravelcard {
    abstract val id: String
    abstract val tariffId: TariffId
    abstract val classLevel: ClassLevel
    abstract val displayValidityStart: String
    abstract val displayValidityEnd: String
    abstract val validFrom: Instant
    abstract val validUntil: Instant

    abstract class HalfFare : SwissPassTravelcard()

    abstract class Tariff : SwissPassTravelcard()

    abstract class Zones : SwissPassTravelcard() {
        /**
         * Non-null list, so an empty list is the way to express no zones.
         */
        abstract val zones: List<ZoneId>
    }
}
