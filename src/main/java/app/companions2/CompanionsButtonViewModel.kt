/*
 * Turns four upstream flows (SDK tracking state, the combined companion selections count, the
 * one-time companions feature flag and the companion configuration) into one button UI state
 * exposed as a StateFlow. Any new value from any source recomputes the whole state: availability
 * comes from the configuration, enabling from SDK state plus the flag, and an accessibility
 * description from string resources. The flow is shared in viewModelScope only while someone
 * collects it.
 */
package app.companions2

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cyrorex.FeatureFlags
import app.companionselection.IsCompanionSelectionAllowed
import app.companionselection.IsCompanionSelectionAvailable
import lab.experiment.ExperimentRepository
import configuration.CompanionConfigurationRepository
import repository.SdkTrackingRepository
import com.zalririx.common.resources.R
import com.zalririx.companions.ui.button.model.CompanionsButtonUiState
import companion.usecases.CompanionSelectionsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class CompanionsButtonViewModel(
    getSelectedCompanionsCount: CompanionSelectionsFlow,
    isCompanionSelectionAvailable: IsCompanionSelectionAvailable,
    isCompanionSelectionAllowed: IsCompanionSelectionAllowed,
    sdkTrackingRepository: SdkTrackingRepository,
    resources: Resources,
    isFeatureFlagEnabled: ExperimentRepository,
    companionConfigurationRepository: CompanionConfigurationRepository,
) : ViewModel() {

    /**
     * Starting value shown before every source has emitted, with the button disabled, unavailable
     * and the count at zero.
     */
    private val uiState = CompanionsButtonUiState(
        isEnabled = false,
        activeCompanionsCount = 0,
        isAvailable = false,
    )

    /**
     * combine calls the lambda only after each of the four flows has emitted at least once.
     * WhileSubscribed() with no arguments stops the upstream as soon as the last collector leaves
     * and restarts it on the next one.
     */
    val state: StateFlow<CompanionsButtonUiState> =
        combine(
            sdkTrackingRepository.sdkState,
            getSelectedCompanionsCount.getCombinedSelections(),
            isFeatureFlagEnabled.isEnabled(FeatureFlags.instance.oneTimeCompanionsConfig),
            companionConfigurationRepository.configurationFlow(),
        ) { sdkState, companionsCount, isFeatureFlagEnabled, companionsConfiguration ->

            val isSelectionAvailable = isCompanionSelectionAvailable(sdkState)
            val canSelectCompanions = isCompanionSelectionAllowed(sdkState)

            // A null configuration or a maximumCompanions of zero or less counts as inactive. Then
            // isAvailable is false and showButton stays true whatever the flag says.
            val hasActiveCompanionsConfiguration =
                companionsConfiguration != null && companionsConfiguration.maximumCompanions > 0
            // An active companions configuration only keeps the button enabled when the flag is on
            val showButton = !(hasActiveCompanionsConfiguration && !isFeatureFlagEnabled)

            // Example: with maximumCompanions 2 and the flag off, showButton is false, so
            // isEnabled is false even when selection is available. With the flag on, isEnabled
            // simply follows isSelectionAvailable.
            CompanionsButtonUiState(
                isEnabled = isSelectionAvailable && showButton,
                activeCompanionsCount = companionsCount,
                isAvailable = hasActiveCompanionsConfiguration,
                canSelectCompanions = canSelectCompanions,
                contentDescription = if (companionsCount == 0) {
                    resources.getString(
                        R.string.SelectCompanionsForTravellingButtonAccessibilityLabel,
                    )
                } else {
                    // The count is passed twice: first to choose the plural form, then as the
                    // format argument placed into that form.
                    val selectedForTravelling = resources.getQuantityString(
                        R.plurals.SelectedCompanionsForTravellingCountAccessibilityLabel,
                        companionsCount,
                        companionsCount,
                    )
                    val buttonLabel = resources.getString(
                        R.string.SelectCompanionsForTravellingButtonAccessibilityLabel,
                    )
                    "$buttonLabel: $selectedForTravelling"
                },
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = uiState,
        )
}
