/*
 * Starts collecting journey updates for a tracker at the given detail level. The flow comes from
 * WatchJourneyV3Source, and WatchJourneyLambda hands each JourneyWatchEvent to the listener.
 * Collection is launched in the caller's scope and the Job returns immediately, so the caller can
 * cancel it or let the scope end it.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class WatchJourneyV3Continuation(
    private val service: HistoricalDataProviderImpl,
    private val trackerId: TrackerId,
    private val detailLevel: HistoricalDataProvider.JourneyDetailLevel,
    private val listener: HistoricalDataProvider.WatchJourneyV3Listener,
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        // Collects the journey updates in the given scope and hands each one to the listener
        return flow<JourneyWatchEvent>(WatchJourneyV3Source(service, trackerId, detailLevel))
            .onEach(WatchJourneyLambda(listener))
            .launchIn(scope)
    }
}
