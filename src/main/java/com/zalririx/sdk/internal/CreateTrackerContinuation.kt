/*
 * When invoked, builds a TrackerCreationDataRest from the check-in parameters with positions and
 * sends it through the telemetry API's createTracker. The selected start station is optional, so
 * its id and name become null when it is absent, while the proposed start station is always read.
 * clientTrackerId is passed through unchanged as the last field.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.CheckInStationSourceRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerCreationDataRest
import com.zalririx.sdk.internal.adapters.https.model.TravelOptions
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

internal class CreateTrackerContinuation(
    private val repository: TelemetryReporter,
    private val positions: CheckInParamsWithPositions,
    private val clientTrackerId: String
) {
    /**
     * The result is whatever createTracker returns, and nothing is caught here, so exceptions
     * reach the caller.
     */
    suspend operator fun invoke() =
        repository.telemetryApi.createTracker(
            TrackerCreationDataRest(
                positions.selectedStartStation?.id(),
                positions.selectedStartStation?.name(),
                positions.proposedStartStation.id(),
                positions.communityId,
                TravelOptions(positions.ticketSettings.classLevel()),
                CheckInStationSourceRest.fromDomain(positions.checkInStationSource),
                positions.beOutEnabled,
                positions.externalData,
                positions.travellers,
                clientTrackerId
            )
        )
}
