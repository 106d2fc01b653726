/*
 * Joins the current anonymous companion selection with the companion configuration into one stream
 * of CompanionsSelectionState. A new state is built whenever either source emits, once both have
 * emitted at least once. Combinations where the configuration or its one-time companion list is
 * null are dropped rather than emitted.
 */
package app.companion2

import timber.log.Timber
import com.zalririx.common.domain.model.OneTimeTravelerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import configuration.CompanionConfigurationRepository
import traveler.CompanionsSelectionState
import app.traveler2.TravelerTypeHandler

class CompanionConfigurationFlow(
    private val anonymousCompanionSelectionRepository: TravelerTypeHandler,
    private val companionConfigurationRepository: CompanionConfigurationRepository
) {
    fun companionsFlow(): Flow<CompanionsSelectionState> = combine(
        anonymousCompanionSelectionRepository.selection,
        companionConfigurationRepository.configurationFlow()
    ) { selection, companionsConfiguration ->
        Timber.d(companionsConfiguration.toString())

        var companionsSelectionState: CompanionsSelectionState? = null
        // Unknown types are removed from both the available list and the selection; for example,
        // available [A, Unknown] with selection [Unknown] yields [A] and [].
        companionsConfiguration?.oneTimeCompanions?.let { availableCompanionsList ->
            val supportedAvailableCompanions = availableCompanionsList.filter { it.companionType !is OneTimeTravelerType.Unknown }
            val supportedSelectionState = selection.filter { it !is OneTimeTravelerType.Unknown }

            val availableCompanionsConfiguration = companionsConfiguration.maximumCompanions
            val companionValidationRules = companionsConfiguration.validationRule

            companionsSelectionState = CompanionsSelectionState(
                supportedAvailableCompanions,
                supportedSelectionState,
                availableCompanionsConfiguration,
                companionValidationRules
            )
        }

        // A null here means no usable configuration, and the trailing filterNotNull drops it.
        companionsSelectionState
    }.filterNotNull()
}
