package mapper

import com.zalririx.common.domain.model.PassMeta
import com.zalririx.common.domain.model.Tariff
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.PassZoneUiModel
import com.zalririx.pass.ui.model.TariffUiModel

/** A tariff as the pass screens show it: its id, name and the kinds of pass they offer (SwissPass, Half-Fare, zones, VVV card). */
class TariffUiMapper {
    fun map(tariff: Tariff): TariffUiModel =
        TariffUiModel(tariff.id.value, tariff.name, tariff.passMetas.mapNotNull(::toUiModel))

    private fun toUiModel(meta: PassMeta): PassMetaUiModel? = when (meta) {
        PassMeta.SwissPass -> PassMetaUiModel.SwissPass
        PassMeta.HalfFare -> PassMetaUiModel.HalfFare
        PassMeta.VvvCard -> PassMetaUiModel.VvvCard
        is PassMeta.Zones -> PassMetaUiModel.Zones(meta.zones.map { PassZoneUiModel(it.id.value, it.name) })
        else -> null
    }
}
