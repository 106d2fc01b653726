/*
 * Serves journey and transaction history in two forms. The suspend calls forward to the preview
 * provider. The callback calls run those same suspend calls through the bridge and turn failures
 * into dispatcher callbacks via the companion handlers. Watching for a journey works differently:
 * it checks the requested duration and the current tracker state, then starts the watch through
 * the HTTP adapter in the background. No state is kept between calls, and the active-tracker check
 * reads the journey state manager at call time.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError
import com.zalririx.sdk.api.error.GetJourneyV3sError
import com.zalririx.sdk.api.error.GetTransactionByIdError
import com.zalririx.sdk.api.error.GetTransactionsError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetJourneyV3ByIdDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetJourneyV3sDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetTransactionByIdDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetTransactionsDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.JourneyDetailLevel
import com.zalririx.sdk.api.services.HistoricalDataProvider.JourneyQueryOptions
import com.zalririx.sdk.api.services.HistoricalDataProvider.Status
import com.zalririx.sdk.api.services.HistoricalDataProvider.WatchJourneyV3Listener
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kotlin class delegation hands any PreviewHistoricalDataProvider member not overridden here to
 * the preview provider.
 */
internal class HistoricalDataProviderImpl(
    val journeyHttpAdapter: JourneyHttpAdapter,
    val journeyStateManager: JourneyStateManager,
    val previewHistoricalDataProvider: PreviewHistoricalDataProvider,
    val bridge: CallbackDispatcher,
) : HistoricalDataProvider, PreviewHistoricalDataProvider by previewHistoricalDataProvider {

    /**
     * The suspend variants forward to the preview provider; the dispatcher variants below run them
     * through the bridge, which hands the public errors to the dispatcher.
     */
    override suspend fun getJourneyV3ById(journeyId: String) =
        previewHistoricalDataProvider.getJourneyV3ById(journeyId)

    override suspend fun getJourneyV3s(
        page: Page,
        queryOptions: JourneyQueryOptions,
    ) =
        previewHistoricalDataProvider.getJourneyV3s(page, queryOptions)

    override suspend fun getTransactionById(transactionId: String) =
        previewHistoricalDataProvider.getTransactionById(transactionId)

    override suspend fun getTransactions(page: Page) =
        previewHistoricalDataProvider.getTransactions(page)

    override fun getJourneyV3ById(journeyId: String, dispatcher: GetJourneyV3ByIdDispatcher) {
        val tag = "HistoricalDataProviderImpl"
        DebugLog.debug(tag, "Requesting journey by Id: $journeyId")
        // The first lambda produces the result and the second maps an error value to dispatcher
        // callbacks. With one argument, the call inside resolves to the suspend overload above,
        // not back to this method.
        bridge.launchWithDispatcher(
            dispatcher,
            {
                getJourneyV3ById(journeyId)
            },
            { result ->
                handleJourneyV3ByIdError(dispatcher, result)
            },
        )
    }

    /**
     * Same flow as the lookup by id, passing the page and query options to the suspend overload.
     */
    override fun getJourneyV3s(
        page: Page,
        dispatcher: GetJourneyV3sDispatcher,
        queryOptions: JourneyQueryOptions,
    ) {
        val tag = "HistoricalDataProviderImpl"
        val message = "Requesting journeys"
        // The message is written only when debug logging is on.
        if (DebugLog.enabled) {
            Log.d(tag, message, null as Throwable?)
        }
        bridge.launchWithDispatcher(
            dispatcher,
            {
                getJourneyV3s(page, queryOptions)
            },
            { result ->
                handleJourneyV3sError(dispatcher, result)
            },
        )
    }

    override fun getTransactionById(transactionId: String, dispatcher: GetTransactionByIdDispatcher) {
        val tag = "HistoricalDataProviderImpl"
        DebugLog.debug(tag, "Requesting transaction by Id: $transactionId")
        bridge.launchWithDispatcher(
            dispatcher,
            {
                getTransactionById(transactionId)
            },
            { result ->
                handleTransactionByIdError(dispatcher, result)
            },
        )
    }

    /**
     * Same flow for transaction pages; the lambda calls the one-argument suspend overload.
     */
    override fun getTransactions(page: Page, dispatcher: GetTransactionsDispatcher) {
        val tag = "HistoricalDataProviderImpl"
        val message = "Requesting journeys"
        if (DebugLog.enabled) {
            Log.d(tag, message, null as Throwable?)
        }
        bridge.launchWithDispatcher(
            dispatcher,
            {
                getTransactions(page)
            },
            { result ->
                handleTransactionsError(dispatcher, result)
            },
        )
    }

    override fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: JourneyDetailLevel,
        watchingDuration: Duration,
        listener: WatchJourneyV3Listener,
    ) {
        val tag = "HistoricalDataProviderImpl"
        // A zero or negative duration ends at once. For 0 ms the listener gets TIMEOUT, no request
        // is sent and the tracker state is not read.
        if (watchingDuration.toMillis() <= 0) {
            val statusMessage = "Watching for a journey: TIMEOUT"
            if (DebugLog.enabled) {
                Log.d(tag, statusMessage, null as Throwable?)
            }
            listener.onDone(Status.TIMEOUT)
            return
        } else {
            // Watching the tracker that is still current is refused with TRACKER_STILL_ACTIVE, and
            // no request is made. A closed tracker is no longer current, even before its data is reset.
            if (journeyStateManager.journeyStateInformer.isActive() &&
                trackerId == journeyStateManager.journeyContext.tracker.trackerId
            ) {
                listener.onDone(Status.TRACKER_STILL_ACTIVE)
                return
            } else {
                // The watch runs on a new IO scope that is not stored. This method returns before
                // the adapter finishes, and the listener is handed to the adapter unchanged.
                CoroutineScope(Dispatchers.IO).launch {
                    journeyHttpAdapter.watchForJourney(trackerId, desiredDetails, watchingDuration, listener)
                }
            }
        }
    }

    /**
     * Each handler is an expression-bodied when, so it must cover every case of its error type.
     * Common errors go through dispatchCommonError, and any new error case needs a branch here to
     * compile.
     */
    companion object {
        fun handleJourneyV3sError(dispatcher: GetJourneyV3sDispatcher, error: GetJourneyV3sError) =
            when (error) {
                is CommonErrors -> dispatchCommonError(error, dispatcher)
            }

        fun handleJourneyV3ByIdError(dispatcher: GetJourneyV3ByIdDispatcher, error: GetJourneyV3ByIdError) =
            when (error) {
                is CommonErrors -> dispatchCommonError(error, dispatcher)
                // A missing journey has its own callback on the journey dispatcher.
                NotFound -> dispatcher.onNotFound()
            }

        fun handleTransactionsError(dispatcher: GetTransactionsDispatcher, error: GetTransactionsError) =
            when (error) {
                is CommonErrors -> dispatchCommonError(error, dispatcher)
            }

        fun handleTransactionByIdError(dispatcher: GetTransactionByIdDispatcher, error: GetTransactionByIdError) =
            when (error) {
                is CommonErrors -> dispatchCommonError(error, dispatcher)
                // A missing transaction is reported as an unknown error whose exception message is
                // Not Found, not through a separate callback.
                NotFound -> dispatcher.onUnknownError(Exception("Not Found"))
            }
    }
}
