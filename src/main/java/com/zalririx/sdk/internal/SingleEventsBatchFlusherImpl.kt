/*
 * Sends one batch of a tracker's stored events to the backend and deletes the sent rows only after
 * the send succeeds. The SingleBatchResult tells the caller whether to keep going. Two backend
 * error codes are treated specially. The closed-tracker code notifies the listener. The
 * token-mismatch code wipes the tracker's events, notifies the listener and marks journey tracking
 * not ready. flushLateEventsBatch follows the same load, send and delete order through a blocking
 * send, and reports every backend error as ERROR.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import arrow.core.Either

private const val TAG = "SingleEventsBatchFlusherImpl"

/**
 * Flush a batch of new (recent) events and delete from DB.
 * Returns a [SingleBatchResult] instance indicating the result of the flush operation.
 */
internal class SingleEventsBatchFlusherImpl(
    private val eventsSqliteAdapter: EventsSqliteAdapter,
    private val eventsHttpAdapter: EventsHttpAdapter,
    private val journeyTracking: JourneyTrackingImpl,
    private val stateChangeEventListener: (FlushingEventType) -> Unit,
) : SingleEventsBatchFlusher {
    override fun flushEventsBatch(trackerId: TrackerId, numLeft: Long): SingleBatchResult {
        val batch = eventsSqliteAdapter.loadEvents(trackerId, 100)

        // An empty batch ends flushing at once with no network call.
        if (batch.isEmpty()) {
            DebugLog.debug(TAG, "flushEventsBatch() no events to flush")
            return SingleBatchResult.SUCCESS_NO_MORE
        }

        // The send, the listener calls, the state change and both deletes all sit inside this try.
        // A throw from any of them, for example from deleteAllEvents or the listener, is returned
        // as ERROR.
        try {
            DebugLog.debug(
                TAG, "flushEventsBatch() will send " + batch.events.size +
                    " events with maxPersistenceId=" +
                    batch.maxPersistenceId()
            )
            // The Right value is not used: only success versus Left decides whether the batch gets
            // deleted.
            val sendResult = eventsHttpAdapter.sendTrackingEvents(trackerId, batch.events)
            when (sendResult) {
                is Either.Right -> Unit
                is Either.Left -> {
                    val err = sendResult.value
                    when (err.code) {
                        // tracker has been closed on the backend
                        67207169 -> {
                            // Stored events stay in place here; only the listener is told before
                            // ERROR_TRACKER_CLOSED is returned.
                            stateChangeEventListener(TrackerNotActive(trackerId))
                            return SingleBatchResult.ERROR_TRACKER_CLOSED
                        }

                        // tracking token does not match
                        67207185 -> {
                            DebugLog.error(
                                TAG,
                                "Tracking token does not match. Calling deleteAllEventsForTracker($trackerId)"
                            )
                            // Drops every stored event for this tracker, not just this batch.
                            // SUCCESS_NO_MORE then stops further flushing.
                            eventsSqliteAdapter.deleteAllEvents(trackerId)
                            stateChangeEventListener(TrackingElsewhereEvent)
                            journeyTracking.trackingController.setStateToNotReady(
                                JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE
                            )
                            return SingleBatchResult.SUCCESS_NO_MORE
                        }

                        else -> {
                            // Any other backend error leaves the whole batch in storage, since
                            // nothing is deleted on this path.
                            DebugLog.error(
                                TAG,
                                "flushEventsBatch() unexpected error from backend: " + err.message
                            )
                            return SingleBatchResult.ERROR
                        }
                    }
                }
            }
            val maxId = batch.maxPersistenceId()
            // This delete runs only after a successful send and removes stored events up to the
            // batch's highest persistence id. If it throws, the catch returns ERROR even though
            // the events were already sent.
            eventsSqliteAdapter.deleteUpToPersistenceId(trackerId, maxId)
        } catch (e: Throwable) {
            DebugLog.debugWithThrowable(TAG, "Error flushing event batch: " + e.message, e)
            return SingleBatchResult.ERROR
        }
        // Close is checked before checkout, so a batch holding both reports SUCCESS_CLOSE_SENT.
        // Either result skips the numLeft comparison below.
        if (batch.events.any { it is CloseEvent }) {
            return SingleBatchResult.SUCCESS_CLOSE_SENT
        }
        if (batch.events.any { it is CheckoutEvent }) {
            return SingleBatchResult.SUCCESS_CHECKOUT_SENT
        }
        // For example, maxPersistenceId 100 with numLeft 250 gives SUCCESS_MORE, while 250 or more
        // gives SUCCESS_NO_MORE.
        if (batch.maxPersistenceId() < numLeft) {
            return SingleBatchResult.SUCCESS_MORE
        } else {
            return SingleBatchResult.SUCCESS_NO_MORE
        }
    }

    /**
     * Same as flushEventsBatch but sends blocking. Every backend error, closed tracker included,
     * returns ERROR, and close and checkout events are not reported.
     */
    override fun flushLateEventsBatch(trackerId: TrackerId, numLeft: Long): SingleBatchResult {
        DebugLog.debug(TAG, "flushLateEventsBatch()")

        val batch = eventsSqliteAdapter.loadEvents(trackerId, 100)
        if (batch.isEmpty()) {
            return SingleBatchResult.SUCCESS_NO_MORE
        }

        try {
            DebugLog.debug(
                TAG, "flushLateEventsBatch() will send " +
                    batch.events.size + " events with maxPersistenceId=" +
                    batch.maxPersistenceId()
            )
            // The blocking send is used here. Any Left, whatever its code, is only logged at debug
            // level and leaves the batch stored.
            val result =  eventsHttpAdapter.sendTrackingEventsBlocking(trackerId, batch.events)
            when (result) {
                is Either.Right -> Unit
                is Either.Left -> {
                    DebugLog.debug(
                        TAG,
                        "flushLateEventsBatch() unexpected error from backend: " + result.value.message
                    )
                    return SingleBatchResult.ERROR
                }
            }
            val maxId = batch.maxPersistenceId()
            // As in flushEventsBatch, rows are removed only after the send succeeded, up to the
            // batch's highest persistence id.
            eventsSqliteAdapter.deleteUpToPersistenceId(trackerId, maxId)
        } catch (e: Throwable) {
            DebugLog.debugWithThrowable(
                TAG,
                "Error flushing late event batch: " + e.message,
                e
            )
            return SingleBatchResult.ERROR
        }
        // Close and checkout events are not inspected here; only the persistence id against
        // numLeft picks SUCCESS_MORE or SUCCESS_NO_MORE.
        if (batch.maxPersistenceId() < numLeft) {
            return SingleBatchResult.SUCCESS_MORE
        }
        return SingleBatchResult.SUCCESS_NO_MORE
    }

}
