/*
 * Wraps a Retrofit TrackerApi in Arrow Either results for journey lookups, paging, tracker posting
 * and journey watching. Each call runs inside Either.catch, so a thrown exception becomes an
 * ErrorResponseImpl on the left and an unsuccessful HTTP response becomes the result of
 * toErrorResponse. flatten then merges both layers. watchForJourney polls journeyOfTracker in a
 * loop bounded by withTimeoutOrNull and reports one final status to the listener.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.PagedHttpCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.Retrofit

class TrackerHttpAdapter2(authorized: Retrofit) : JourneyHttpAdapter {
    /**
     * Retrofit builds the TrackerApi implementation once, when the adapter is constructed.
     */
    private val api = authorized.create(TrackerApi::class.java)

    /**
     * The inner Either separates HTTP errors from bodies, and mapLeft wraps thrown exceptions.
     * flatten leaves either kind of error on the left, and a 2xx reply with a null body becomes
     * ErrorResponseImpl(204, -1, "Empty body").
     */
    override suspend fun getJourneyV3ById(id: String): Either<ErrorResponseInternal, JourneyV3> =
        Either.catch {
            val response = api.getJourneyV3ById(id)
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }.mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }

    /**
     * Paging and error mapping are handled by PagedHttpCallback.executeRequest, with the page
     * supplying the item count and the after cursor.
     */
    override suspend fun fetchPage(page: Page): Either<ErrorResponseInternal, PagedContainer<JourneyV3>> =
        PagedHttpCallback.executeRequest { api.getJourneyV3s(page.items(), page.after()) }

    /**
     * Asks for the journey made from the closed tracker until it has its final price. While the
     * backend has none yet it is asked again after [POLL_INTERVAL_MILLIS]; [watchingDuration] ends
     * the watch with TIMEOUT.
     */
    override suspend fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: HistoricalDataProvider.JourneyDetailLevel,
        watchingDuration: Duration,
        listener: HistoricalDataProvider.WatchJourneyV3Listener,
    ) {
        // withTimeoutOrNull gives null once the duration passes, even mid-request or mid-delay,
        // and that null becomes TIMEOUT below. For example, 60 seconds with 5-second pauses allows
        // roughly a dozen requests.
        val status = withTimeoutOrNull(watchingDuration.toMillis()) {
            var done: HistoricalDataProvider.Status? = null
            while (done == null) {
                // Every journey received is passed to onJourneyDataChanged. done is set only for
                // JOURNEY_DETAILS_AND_PRICE with a final price present. A null journey just leads
                // to another poll, and any error ends the watch with UNKNOWN_ERROR.
                when (val result = journeyOfTracker(trackerId)) {
                    is Either.Right -> result.value?.let { journey ->
                        listener.onJourneyDataChanged(journey)
                        if (desiredDetails == HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE &&
                            journey.priceInfo.finalPrice != null
                        ) done = HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED
                    }

                    is Either.Left -> done = HistoricalDataProvider.Status.UNKNOWN_ERROR
                }
                // The pause follows only an unfinished round, so a final status is returned
                // without waiting.
                if (done == null) delay(POLL_INTERVAL_MILLIS)
            }
            done
        }
        // onDone is reached after the loop returns a status, or with TIMEOUT when the time ran
        // out.
        listener.onDone(status ?: HistoricalDataProvider.Status.TIMEOUT)
    }

    /**
     * Returns the first journey the backend lists for the tracker, or a right null when the body
     * is missing or the list is empty, so the watch loop keeps polling instead of failing.
     */
    private suspend fun journeyOfTracker(trackerId: TrackerId): Either<ErrorResponseInternal, JourneyV3?> =
        Either.catch {
            val response = api.getJourneyV3sOfTracker(trackerId.value())
            if (response.isSuccessful) response.body()?.firstOrNull().right() else response.toErrorResponse().left()
        }.mapLeft { ErrorResponseImpl(it) }
            .flatten()

    override suspend fun postTrackerId(trackerId: TrackerId): Either<ErrorResponseImpl, Unit> =
        Either.catch {
            val response = api.postTrackerId(trackerId.value())
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }
            .mapLeft { ErrorResponseImpl(it) }
            .flatten()
            // A successful response without a body is reported as an error
            .flatMap { body -> body?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }

    private companion object {
        /**
         * The pause between polls in watchForJourney, which is five seconds.
         */
        const val POLL_INTERVAL_MILLIS = 5_000L
    }
}
