package mappers

import com.zalririx.common.domain.model.PassMeta
import com.zalririx.common.domain.model.Tariff
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.TariffUiModel

/** A tariff as the tariff choice lists it, with the kinds of pass the pass screens know (Half-Fare, SwissPass). */
class TariffMapper {
    fun map(tariff: Tariff) = TariffUiModel(
        tariff.id.value,
        tariff.name,
        tariff.passMetas.mapNotNull {
            when (it) {
                PassMeta.HalfFare -> PassMetaUiModel.HalfFare
                PassMeta.SwissPass -> PassMetaUiModel.SwissPass
                else -> null
            }
        },
    )
}
