/*
 * Exposes SDK tracking state and the tracked travel authorisations to the UI, and passes ticket
 * events to the repository. A coroutine started at construction collects the repository's sdkState
 * and turns each value into a Boolean that is true only for SdkState.SdkStateTracking.
 * Authorisation lookups reread the repository on each call and put those with a user traveller
 * first.
 */
package app.constants

import analytics.AnalyticsEventTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.TrackerDetails
import com.zalririx.common.domain.model.TravelAuthorisationsAndTravellers
import com.zalririx.common.domain.model.Traveler
import events.AnalyticsEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import repository.SdkTrackingRepository

class SdkTrackingViewModel(
    private val sdkTrackingRepository: SdkTrackingRepository,
    private val analyticsEventTracker: AnalyticsEventTracker
) : ViewModel() {

    /**
     * Starts at true, so observers see tracking as active until the repository emits its first
     * state.
     */
    private val sdkStateFlow = MutableStateFlow(true)

    private val readOnlySdkState = sdkStateFlow.asStateFlow()

    /**
     * Read once at construction, so it stays 0 if there were no details then and does not follow
     * later changes.
     */
    val detailsId: Int = sdkTrackingRepository.getTrackerDetails()?.counterId ?: 0

    /**
     * Also a one-time read at construction, taken by a separate repository call.
     */
    val trackerDetails: TrackerDetails? = sdkTrackingRepository.getTrackerDetails()

    /** The language of the first ticket, in which the ticket screen shows; null keeps the app's. */
    val language: String? get() = getTravelAuthorisation(0)?.travelAuthorisation?.metadata?.language

    init {
        viewModelScope.launch {
            sdkTrackingRepository.sdkState
                .collect { newState ->
                    Logger2.log("New sdkState: $newState")
                    // A MutableStateFlow drops an emitted value equal to the current one, so
                    // collectors only see changes.
                    sdkStateFlow.emit(newState is SdkState.SdkStateTracking)
                }
        }
    }

    fun getSdkState(): StateFlow<Boolean> = readOnlySdkState

    fun getTraceId(): String? = sdkTrackingRepository.getTrackerDetails()?.traceId

    fun trackTicketClosed() {
        sdkTrackingRepository.addTicketClosedEvent()
    }

    fun trackTicketOpened() {
        sdkTrackingRepository.addTicketOpenedEvent()
    }

    // Authorisations that include a user traveller first, followed by the rest
    private fun getUserAuthorisations(): List<TravelAuthorisationsAndTravellers> {

        // Keeps authorisations that have at least one Traveler.User; with no tracker details this
        // is an empty list.
        val travelAuthOnlyWithUser: List<TravelAuthorisationsAndTravellers> =
            sdkTrackingRepository.getTrackerDetails()?.travelAuthorisationsAndTravellers?.filter { authorisation ->
                authorisation.travellers.any { it is Traveler.User } } ?: emptyList()

        // minus drops every element equal to a user authorisation, and each group keeps its
        // original order, e.g. [A(no user), B(user), C(user)] becomes [B, C, A].
        val rest = sdkTrackingRepository.getTrackerDetails()?.travelAuthorisationsAndTravellers
            ?.minus(travelAuthOnlyWithUser.toSet())
            ?: emptyList()
        return travelAuthOnlyWithUser + rest
    }

    fun getTravelAuthorisation(authIndex: Int): TravelAuthorisationsAndTravellers? {
        return when {
            // We don't have travellers
           getUserAuthorisations().isEmpty() -> {
               null
            }

            else -> {
                Logger2.log("TravelAuthorisationsAndTravellers size: ${getUserAuthorisations().size}")
                // Only emptiness is checked, so an authIndex outside 0 until size throws
                // IndexOutOfBoundsException.
                getUserAuthorisations()[authIndex]
            }
        }
    }

    /**
     * Tracks the event only when opened from a notification; false does nothing.
     */
    fun trackNotificationShown(showFromNotification: Boolean) {
        if (showFromNotification) {
            analyticsEventTracker.track(AnalyticsEvents.showFromNotification())
        }
    }
}
