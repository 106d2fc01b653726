/*
 * Converts an app domain pass into the matching SDK pass type by dispatching on the domain subtype
 * and calling that type's create factory. Tariff id, class level and validity instants are derived
 * once up front, and the branches that need them reuse them. A subtype with no branch yields null
 * instead of a pass, and so does a VvvCardPass without a number.
 */
package app.pass

import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.GenericPass
import com.zalririx.sdk.api.domains.pass.HalfFarePass
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.SwissPass
import com.zalririx.sdk.api.domains.pass.TariffPass
import com.zalririx.sdk.api.domains.pass.VvvCardPass
import com.zalririx.sdk.api.domains.pass.ZonePass
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel

internal class DomainPassMapper {
    /**
     * Only FIRST maps to FIRST; every other level becomes SECOND.
     */
    private fun convertClassLevel(level: UserClassLevel): ClassLevel =
        if (level == UserClassLevel.FIRST) ClassLevel.FIRST else ClassLevel.SECOND

    companion object {
    }

    /**
     * Domain timestamps are epoch milliseconds, so a validFrom of 1000 becomes
     * Instant.ofEpochMilli(1000). A missing validFrom falls back to Instant.now(), while a missing
     * validTo stays null.
     */
    fun toSdkPass(pass: com.zalririx.common.domain.model.Pass): com.zalririx.sdk.api.domains.pass.Pass? {
        val tariffId = TariffId.create(pass.tariffId.value)
        val classLevel = pass.classLevel
        val validFrom = pass.validFrom?.let { Instant.ofEpochMilli(it.value) } ?: Instant.now()
        val validTo = pass.validTo?.let { Instant.ofEpochMilli(it.value) }

        return when (pass) {
            is com.zalririx.common.domain.model.Pass.ZonePass -> {
                ZonePass.create(
                    tariffId,
                    convertClassLevel(classLevel),
                    validFrom,
                    validTo,
                    pass.zoneIds.map { it.value }
                )
            }
            is com.zalririx.common.domain.model.Pass.HalfFarePass -> {
                // Only the tariff id and the validity reach the half-fare factory; the domain
                // class level is not passed on.
                HalfFarePass.create(
                    tariffId,
                    validFrom,
                    validTo
                )
            }
            is com.zalririx.common.domain.model.Pass.GenericPass -> {
                GenericPass.create(
                    tariffId,
                    convertClassLevel(classLevel),
                    validFrom,
                    validTo,
                    pass.metaId,
                    pass.displayName
                )
            }
            is com.zalririx.common.domain.model.Pass.SwissPass -> {
                // Only the code is carried over, wrapped as a CkmNumber, and a null code passes
                // null.
                SwissPass.create(
                    pass.code?.let { CkmNumber.create(it.value) }
                )
            }
            is com.zalririx.common.domain.model.Pass.TariffPass -> {
                TariffPass.create(
                    tariffId,
                    convertClassLevel(classLevel),
                    validFrom,
                    validTo
                )
            }
            is com.zalririx.common.domain.model.Pass.VvvCardPass -> {
                pass.number?.let { VvvCardPass.create(it) }
            }
            else -> null
        }
    }
}
