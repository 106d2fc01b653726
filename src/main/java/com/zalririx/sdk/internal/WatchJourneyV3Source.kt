package com.zalririx.sdk.internal

import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Asks for the journey of a closed tracker (the journey carries the tracker's id) until it comes
 * with its final price, reporting each version it gets. A journey the backend does not know yet is
 * asked for again after [POLL_INTERVAL_MILLIS]; the caller's timeout ends the watch.
 */
internal class WatchJourneyV3Source(
    private val service: HistoricalDataProviderImpl,
    private val trackerId: TrackerId,
    private val detailLevel: HistoricalDataProvider.JourneyDetailLevel,
) : suspend (FlowCollector<JourneyWatchEvent>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<JourneyWatchEvent>) {
        while (true) {
            when (val result = service.getJourneyV3ById(trackerId.value())) {
                is ApiResult.Success -> {
                    collector.emit(JourneyDataChanged(result.value))
                    // JOURNEY_DETAILS_AND_PRICE, the only level, is met once the final price is set.
                    if (detailLevel == HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE &&
                        result.value.priceInfo.finalPrice != null
                    ) {
                        collector.emit(JourneyWatchFinished(JourneyDataProvided))
                        return
                    }
                }

                is ApiResult.Failure -> if (result.error != NotFound) {
                    collector.emit(JourneyWatchFinished(StatusException(result.error)))
                    return
                }
            }
            delay(POLL_INTERVAL_MILLIS)
        }
    }

    private companion object {
        const val POLL_INTERVAL_MILLIS = 5_000L
    }
}
