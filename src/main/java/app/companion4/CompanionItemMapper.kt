/*
 * Converts each travel companion into a CompanionItemUiModel. Its passes go through
 * PassUiModelMapper and are paired with the shared tariff list, and the combined pass-and-tariff
 * UI model is built with Android resources. The companion's subtype then picks its CompanionType.
 * The output keeps the input order and size.
 */
package app.companion4

import Fd.PassAndTariffsUiMapper
import Gd.PassUiModelMapper
import android.content.res.Resources
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.common.domain.model.Tariff
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.companions.ui.list.model.CompanionItemUiModel
import com.zalririx.companions.ui.list.model.PassData

class CompanionItemMapper(
    private val passUiModelMapper: PassUiModelMapper,
    private val passAndTariffsUiMapper: PassAndTariffsUiMapper,
    private val resources: Resources,
) {
    /**
     * The same tariff list is used for every companion, so each companion's pass UI model is built
     * against all tariffs; an empty data list gives an empty result.
     */
    fun mapCompanions(
        data: List<TravelCompanion>,
        tariffs: List<Tariff>,
    ) = data.map { travelCompanion ->
        val passUiModels = travelCompanion.passes.map { passUiModelMapper.toUiModel(it) }
        // Wrapping the lists in PassData and reading its fields straight back hands the same
        // passes and tariffs on; the mapper takes resources first, then passes, then tariffs.
        val passAndTariffsData = PassData(tariffs, passUiModels)
        val passAndTariffsUiModel =
            passAndTariffsUiMapper.map(
                resources,
                passAndTariffsData.passes,
                passAndTariffsData.tariffs,
            )

        // The branches differ only in CompanionType; a null displayName becomes an empty name in
        // every case.
        when (travelCompanion) {
            is TravelCompanion.HumanCompanion -> {
                CompanionItemUiModel(
                    id = travelCompanion.id,
                    name = travelCompanion.displayName.orEmpty(),
                    passAndTariffs = passAndTariffsUiModel,
                    companionType = CompanionType.HUMAN,
                )
            }
            is TravelCompanion.BikeCompanion -> {
                CompanionItemUiModel(
                    id = travelCompanion.id,
                    name = travelCompanion.displayName.orEmpty(),
                    passAndTariffs = passAndTariffsUiModel,
                    companionType = CompanionType.BIKE,
                )
            }
            is TravelCompanion.DogCompanion -> {
                CompanionItemUiModel(
                    id = travelCompanion.id,
                    name = travelCompanion.displayName.orEmpty(),
                    passAndTariffs = passAndTariffsUiModel,
                    companionType = CompanionType.DOG,
                )
            }
        }
    }
}
