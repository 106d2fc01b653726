/*
 * Combines saved selections, one-time selections from the traveler type handler and the companion
 * configuration into a single count, which is emitted again whenever any of the three sources
 * changes.
 */
package companion.usecases

import app.traveler2.TravelerTypeHandler
import companion.data.SelectionRepository
import configuration.CompanionConfigurationRepository
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CompanionSelectionsFlow(
    private val selectionRepository: SelectionRepository,
    private val anonymousSelectionRepository: TravelerTypeHandler,
    private val companionConfigurationRepository: CompanionConfigurationRepository
) {
    /**
     * combine emits nothing until all three flows have produced at least one value.
     */
    fun getCombinedSelections(): Flow<Int> = combine(
        selectionRepository.selectionsFlow(),
        anonymousSelectionRepository.getSelection(),
        companionConfigurationRepository.configurationFlow()
    ) { defaultSelections, oneTimeSelections, configuration ->
        Timber.d("Default companions selection: $defaultSelections")
        Timber.d("One-Time companions selection: $oneTimeSelections")
        Timber.d("Configuration: $configuration")

        // A null configuration or a false flag falls back to the saved selections, so with 2 saved
        // and 1 one-time selection the count is 2.
        if (configuration?.usesOneTimeCompanions == true) {
            oneTimeSelections.size
        } else {
            defaultSelections.size
        }
    }
}
