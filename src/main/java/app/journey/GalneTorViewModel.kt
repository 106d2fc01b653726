/*
 * Drives the journey screen's state from two sources: SDK state changes and journey watch results
 * are each mapped to a JourneyViewUiState and merged into one lazily started StateFlow. Several
 * handlers read uiState.value to decide or to keep the current state, so the flow refers back to
 * itself. The tracking state triggers a check-out, the ready and not-ready states start a
 * two-minute wait for data, and a received journey stores its id in the SavedStateHandle so the
 * initial Loading state can carry it.
 */
package app.journey

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.common.domain.model.JourneyId
import com.zalririx.common.domain.model.JourneyTrackingCheckingOutReason
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.WatchJourneyResult
import com.zalririx.common.domain.model.WatchJourneyStatus
import com.zalririx.galnetor.ui.model.JourneyStateError
import com.zalririx.galnetor.ui.model.JourneyViewUiState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import repository.JourneyTrackingRepository
import app.repository.NetworkStateRepository
import repository.SdkTrackingRepository

class GalneTorViewModel(
    private val networkStateRepository: NetworkStateRepository,
    private val sdkTrackingRepository: SdkTrackingRepository,
    private val journeyTrackingRepository: JourneyTrackingRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Handlers may read uiState.value because the mapping lambdas only run once collection starts,
     * after this property is assigned. A handler that returns the current value causes no new
     * emission, since a StateFlow skips equal values.
     */
    val uiState: StateFlow<JourneyViewUiState> = merge(
        sdkTrackingRepository.sdkState.map { handleSdkState(it) },
        journeyTrackingRepository.observeJourneyUpdates().map { it.toUiState() },
    ).stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        JourneyViewUiState.Loading(true, journeyId = lastClosedJourneyId()?.let { JourneyId(it) }),
    )

    val sdkState: StateFlow<SdkState?> = sdkTrackingRepository.sdkState.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        null,
    )

    @Suppress("CyclomaticComplexMethod")
    private suspend fun handleSdkState(sdkState: SdkState): JourneyViewUiState =
        sdkState.also {
            Logger.debug("Journey SDK State: $it")
        }
            .let { state ->
                when (state) {
                    is SdkState.SdkStateCheckingOut -> checkingOutState(state)
                    is SdkState.SdkStateNotReady, is SdkState.SdkStateReady -> awaitJourneyData()
                    is SdkState.SdkStateTracking -> checkOutTracking(state)
                    SdkState.SdkStateClosing, is SdkState.SdkStateClosed -> closedState(state)

                    is SdkState.SdkStateTrackingIdle, SdkState.SdkStateCheckingIn, SdkState.SdkStateSync -> {
                        Logger.debug("Ignoring SDK state: $state")
                        uiState.value
                    }
                }
            }

    private fun closedState(sdkState: SdkState): JourneyViewUiState {
        if (sdkState is SdkState.SdkStateClosed) {
            Logger.debug("Journey closed trackerId: ${sdkState.trackerId}")
        }

        // The no-checkout-location flag from a preceding Loading state, as set by
        // checkingOutState, carries into the closed state; any other current state resets it to
        // false.
        val noCheckoutLocation = (uiState.value as? JourneyViewUiState.Loading)?.noCheckoutLocation ?: false
        return JourneyViewUiState.Loading(
            networkStateRepository.onlineFlow.value,
            noCheckoutLocation,
        )
    }

    private fun checkingOutState(sdkState: SdkState.SdkStateCheckingOut): JourneyViewUiState {
        val reason = sdkState.reason
        Logger.debug("Checking out, reason: $reason")
        return JourneyViewUiState.Loading(
            networkStateRepository.onlineFlow.value,
            noCheckoutLocation = reason == JourneyTrackingCheckingOutReason.NO_CHECKOUT_LOCATION,
        )
    }

    private suspend fun checkOutTracking(sdkState: SdkState.SdkStateTracking): JourneyViewUiState {
        val checkoutWarning = JourneyFragmentArgs.fromSavedState(savedStateHandle).fromCheckoutWarning
        Logger.debug("Checking out, is from warning: $checkoutWarning, trackerId: ${sdkState.trackerDetails?.trackerId}")
        // checkOut suspends, and the current state is returned only after it completes, so the
        // tracking state itself brings no visible change.
        sdkTrackingRepository.checkOut(checkoutWarning)
        return uiState.value
    }

    private suspend fun awaitJourneyData(): JourneyViewUiState =
        if (uiState.value is JourneyViewUiState.Loading) {
            Logger.info("Journey data timeout started")
            // While this waits, the SDK side of the merge handles no further states, but journey
            // updates keep flowing; if one moves uiState to Data or Error within the two minutes,
            // the timeout is dropped and the current state kept.
            delay(journeyDataTimeout)
            if (uiState.value is JourneyViewUiState.Loading) {
                Logger.warning("Journey data timeout triggered")
                JourneyViewUiState.Error(JourneyStateError.TIMEOUT)
            } else {
                Logger.debug("Journey data timeout ignored")
                uiState.value
            }
        } else {
            uiState.value
        }

    fun stopTracking() {
        journeyTrackingRepository.clearJourneyUpdates()
    }

    private fun WatchJourneyResult.toUiState(): JourneyViewUiState {
        Logger.info("Journey Watch result: $this")
        // Statuses not listed here, such as JOURNEY_DATA_PROVIDED, yield no error and fall through
        // to the journey check.
        val error = when (status) {
            WatchJourneyStatus.JOURNEY_WILL_NOT_EXIST -> JourneyStateError.NO_JOURNEY
            WatchJourneyStatus.TIMEOUT -> JourneyStateError.TIMEOUT
            WatchJourneyStatus.TRACKER_NOT_FOUND,
            WatchJourneyStatus.UNKNOWN_ERROR,
            -> JourneyStateError.GENERIC

            else -> null
        }
        return if (error != null) {
            JourneyViewUiState.Error(error)
        } else if (journey != null) {
            // Storing the id in the SavedStateHandle lets a later instance built from the same
            // saved state start its Loading state with this journey id.
            savedStateHandle[KEY_LAST_CLOSED_JOURNEY_ID] = requireNotNull(journey).id.value
            // The boolean is true only for JOURNEY_DATA_PROVIDED; any other non-error status that
            // carries a journey still gives Data, with false.
            JourneyViewUiState.Data(status == WatchJourneyStatus.JOURNEY_DATA_PROVIDED, journey)
        } else {
            uiState.value
        }
    }

    private fun lastClosedJourneyId(): String? {
        return savedStateHandle[KEY_LAST_CLOSED_JOURNEY_ID]
    }

    companion object {
        private const val KEY_LAST_CLOSED_JOURNEY_ID = "key_last_closed_journey_id"

        /** As long as the SDK watches a closed tracker for its journey. */
        private val journeyDataTimeout = 2.minutes
    }
}
