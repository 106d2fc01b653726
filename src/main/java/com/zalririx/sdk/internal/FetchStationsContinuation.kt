/*
 * Runs one station lookup for a beacon range and reports the outcome to the owner's callback. The
 * owner's in-progress flag is cleared at the end.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.CoroutineScope

internal class FetchStationsContinuation(
    private val owner: StationsByBeaconStrategy,
    private val request: BeaconId,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
        val result = owner.stationHttpAdapter.fetchByRange(
            request.id,
            request.from,
            request.to,
            owner.communityState,
        )
        // A failed lookup passes on only its throwable, wrapped in a StationLookupError.
        when (result) {
            is arrow.core.Either.Right -> {
                // The result is stored before the callback is notified, so the callback and later
                // readers of owner.stations see the same timestamped result together with its
                // beacon request.
                owner.stations = TimedStationsWithBeacon(
                    Instant.now(),
                    result.value,
                    request,
                )
                owner.strategiesCallback.stationsState(owner.stations)
            }

            is arrow.core.Either.Left -> owner.strategiesCallback.onStationLookupError(
                StationLookupError(
                    result.value.throwable,
                )
            )
        }
        } finally {
            // Cleared however this fetch ends, so another fetch can start once this one is over.
            owner.requestInProgress.set(false)
        }
    }
}
