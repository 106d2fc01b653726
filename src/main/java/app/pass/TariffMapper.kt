/*
 * Turns an SDK tariff into the domain Tariff: convertTariff copies the tariff id and name and
 * sends each pass meta through convertPassMeta, which hands zone metas on to convertZone. The
 * mapper keeps no state, so calls need no order.
 */
package app.pass

import com.zalririx.common.domain.model.PassMeta
import com.zalririx.common.domain.model.PassMetaId
import com.zalririx.common.domain.model.PassZone
import com.zalririx.common.domain.model.PassZoneId
import com.zalririx.common.domain.model.Tariff
import com.zalririx.common.domain.model.TariffId
import com.zalririx.sdk.api.domains.pass.generic.GenericPassMeta
import com.zalririx.sdk.api.domains.pass.HalfFarePassMeta
import com.zalririx.sdk.api.domains.pass.PassMeta as SdkPassMeta
import com.zalririx.sdk.api.domains.pass.SwissPassMeta
import com.zalririx.sdk.api.domains.pass.TariffPassMeta
import com.zalririx.sdk.api.domains.pass.VvvCardPassMeta
import com.zalririx.sdk.api.domains.pass.ZonesPassMeta
import com.zalririx.sdk.api.domains.pass.tariff.Tariff as SdkTariff
import com.zalririx.sdk.api.domains.pass.zone.Zone

class TariffMapper {

    /**
     * Picks the domain meta by the SDK meta's runtime type. Tariff, VVV card, half-fare and Swiss
     * pass metas carry nothing and become fixed values, while zone and generic metas copy their
     * data. Any other subtype throws NoWhenBranchMatchedException, which fails the whole
     * convertTariff call.
     */
    private fun convertPassMeta(meta: SdkPassMeta): PassMeta {
        return when (meta) {
            is ZonesPassMeta -> PassMeta.Zones(meta.zones().map(::convertZone))
            is TariffPassMeta -> PassMeta.Tariff
            is VvvCardPassMeta -> PassMeta.VvvCard
            is HalfFarePassMeta -> PassMeta.HalfFare
            is GenericPassMeta -> PassMeta.Generic(
                PassMetaId(meta.id()),
                meta.displayName(),
                meta.hasFirstClass(),
                meta.hasSecondClass(),
                meta.hasValidTo()
            )

            is SwissPassMeta -> PassMeta.SwissPass
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun convertZone(zone: Zone): PassZone {
        return PassZone(
            PassZoneId(zone.id()),
            zone.name()
        )
    }

    /**
     * Pass metas keep their order, and an empty list gives a tariff with none.
     */
    fun convertTariff(sdkTariff: SdkTariff): Tariff {
        return Tariff(
            TariffId(sdkTariff.tariffId().value()),
            sdkTariff.name(),
            sdkTariff.passMetas().map(::convertPassMeta),
        )
    }

}
