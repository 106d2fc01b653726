/*
 * Assembles the CheckInParameters for a check-in from the current SDK state, the station selected
 * for that state, that station's community, the ticket settings, the getMitaVioEnabled result and
 * the list of travelers. buildCheckInParameters runs these lookups in a fixed order, because the
 * station lookup needs a ready SDK state and the community lookup needs the station. If there is
 * no ready state or no station, the build stops with CheckInException.ReportException carrying a
 * GenericApiErrorDisplay.
 */
package app.checkin3

import repository.SdkTrackingRepository
import selection.CommunityUseCase
import selection.StationUseCase
import app.errors.ErrorDisplayModel
import app.errors.GenericApiErrorDisplay
import app.traveler2.TravelerTypeHandler
import companion.usecases.CurrentSelections
import logging.Logger2
import com.zalririx.common.domain.model.CheckInParameters
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.Station
import com.zalririx.common.domain.model.TravelerDraft
import kotlinx.coroutines.flow.firstOrNull
import usecase.GetSmartStopEnabled

class CheckInParametersBuilder(
    private val sdkTrackingRepository: SdkTrackingRepository,
    private val getSelectedStation: StationUseCase,
    private val getSelectedCommunity: CommunityUseCase,
    private val getTicketSettings: TicketSettingsProvider,
    private val getMitaVioEnabled: GetSmartStopEnabled,
    private val getSelectedForTravelCompanions: CurrentSelections,
    private val anonymousCompanionsRepository: TravelerTypeHandler,
) {
    /**
     * Sealed, so callers can match on it exhaustively; ReportException carries the
     * ErrorDisplayModel that describes the failure.
     */
    sealed class CheckInException : Throwable() {
        class ReportException(
            val report: ErrorDisplayModel,
        ) : CheckInException()
    }

    /**
     * Saved companions come first, then one-time companions, with TravelerDraft.User always last.
     * For example, two saved humans and one one-time companion give four drafts, ending with User.
     */
    private fun buildTravelerDrafts(): List<TravelerDraft> {
        val companionSelections = getSelectedForTravelCompanions
            .getSelections()
            .map {
                when (it.type) {
                    CompanionType.HUMAN -> TravelerDraft.Human(it.id)
                    CompanionType.BIKE -> TravelerDraft.Bike(it.id)
                    CompanionType.DOG -> TravelerDraft.Dog(it.id)
                }
            }.toSet()
        val oneTimeCompanions = anonymousCompanionsRepository
            .selection
            .value
            .map{ oneTime -> TravelerDraft.OneTime(oneTime) }
        Logger2.log("Selected companions: $companionSelections, oneTimeCompanions: $oneTimeCompanions")
        return companionSelections.toList() + oneTimeCompanions + TravelerDraft.User
    }

    private suspend fun getSdkState(): SdkState {
        // If the flow completes without emitting, SdkStateSync is used instead; that state is not
        // ready, so requireSelectedStation then throws.
        val state = sdkTrackingRepository.sdkState.firstOrNull() ?: SdkState.SdkStateSync
        Logger2.log("Current SDK state: $state")
        return state
    }

    private suspend fun requireSelectedStation(
        state: SdkState,
    ): Station {
        Logger2.log("requireSelectedStation: $state")
        // Only SdkStateReady goes on to the station lookup; any other state, or a null result of
        // the chain, throws ReportException.
        return (state as? SdkState.SdkStateReady)
            ?.let { getSelectedStation.getSelectedStation(it) }
            ?: throw CheckInException.ReportException(GenericApiErrorDisplay())
    }

    suspend fun buildCheckInParameters(): CheckInParameters {
        val sdkState = getSdkState()
        val selectedStation = requireSelectedStation(sdkState)
        val startCommunity = getSelectedCommunity.getSelectedCommunity(selectedStation)
        val ticketSettings = getTicketSettings.getTicketSettings()
        // Both a failed Result and a false value give false.
        val isMitaVioEnabled = getMitaVioEnabled().getOrNull() == true
        Logger2.log("isMitaVioEnabled: $isMitaVioEnabled")

        return CheckInParameters(
            community = startCommunity.communityId,
            station = selectedStation,
            ticketSettings = ticketSettings,
            isMitaVioEnabled = isMitaVioEnabled,
            others = buildTravelerDrafts(),
        )
    }
}
