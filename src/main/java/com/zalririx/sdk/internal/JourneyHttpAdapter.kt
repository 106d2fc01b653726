package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

/**
 * The user's journeys on the backend (`v3/users/me/journeys`), and the tracker they come from.
 */
interface JourneyHttpAdapter {
    suspend fun getJourneyV3ById(id: String): Either<ErrorResponseInternal, JourneyV3>

    suspend fun fetchPage(page: Page): Either<ErrorResponseInternal, PagedContainer<JourneyV3>>

    /** Tells [listener] about the journey of [trackerId] until it has [desiredDetails] or [watchingDuration] is over. */
    suspend fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: HistoricalDataProvider.JourneyDetailLevel,
        watchingDuration: Duration,
        listener: HistoricalDataProvider.WatchJourneyV3Listener,
    )

    suspend fun postTrackerId(trackerId: TrackerId): Either<ErrorResponseImpl, Unit>
}
