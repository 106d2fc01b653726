package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/**
 * The user's journeys and transactions, as suspend calls and as calls that answer through a
 * dispatcher; and the watch for the journey a closed tracker turns into.
 */
interface HistoricalDataProvider : PreviewHistoricalDataProvider {

    fun getJourneyV3ById(journeyId: String, dispatcher: GetJourneyV3ByIdDispatcher)

    fun getJourneyV3s(
        page: Page,
        dispatcher: GetJourneyV3sDispatcher,
        queryOptions: JourneyQueryOptions = JourneyQueryOptions(),
    )

    fun getTransactionById(transactionId: String, dispatcher: GetTransactionByIdDispatcher)

    fun getTransactions(page: Page, dispatcher: GetTransactionsDispatcher)

    /**
     * Reports the journey of [trackerId] to [listener] as it changes, until it has
     * [desiredDetails] or [watchingDuration] has passed; then calls [WatchJourneyV3Listener.onDone].
     */
    fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: JourneyDetailLevel,
        watchingDuration: Duration,
        listener: WatchJourneyV3Listener,
    )

    interface GetJourneyV3ByIdDispatcher :
        Dispatcher<JourneyV3?>, Dispatcher.NotFound, DispatcherWithAuthedApiCall

    interface GetJourneyV3sDispatcher : Dispatcher<PagedContainer<JourneyV3>>, DispatcherWithAuthedApiCall

    interface GetTransactionByIdDispatcher : Dispatcher<Transaction?>, DispatcherWithAuthedApiCall

    interface GetTransactionsDispatcher : Dispatcher<PagedContainer<Transaction>?>, DispatcherWithAuthedApiCall

    interface WatchJourneyV3Listener {
        fun onJourneyDataChanged(journey: JourneyV3)

        fun onDone(reason: Status)
    }

    /** How far the watched journey must be complete before the watch ends. */
    enum class JourneyDetailLevel {
        JOURNEY_DETAILS_AND_PRICE,
    }

    /** Why a watch ended. */
    enum class Status {
        JOURNEY_DATA_PROVIDED,
        JOURNEY_WILL_NOT_EXIST,
        TRACKER_STILL_ACTIVE,
        TRACKER_NOT_FOUND,
        TIMEOUT,
        UNKNOWN_ERROR,
    }

    /**
     * Options for listing journeys: journeys without legs are left out unless
     * [includeEmptyJourneys] is set.
     */
    class JourneyQueryOptions @JvmOverloads constructor(private val includeEmptyJourneys: Boolean = false) {
        fun includeEmptyJourneys(): Boolean = includeEmptyJourneys
    }
}
