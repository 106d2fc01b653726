/*
 * Flushes a tracker's stored events by sending single batches until no more remain, with only one
 * flush running at a time per instance. It reads the highest stored persistence id first and
 * bounds every batch by it, so events stored during a flush wait for a later run.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.SingleBatchResult.ERROR
import com.zalririx.sdk.internal.SingleBatchResult.ERROR_TRACKER_CLOSED
import com.zalririx.sdk.internal.SingleBatchResult.SUCCESS_CHECKOUT_SENT
import com.zalririx.sdk.internal.SingleBatchResult.SUCCESS_CLOSE_SENT
import com.zalririx.sdk.internal.SingleBatchResult.SUCCESS_MORE
import com.zalririx.sdk.internal.SingleBatchResult.SUCCESS_NO_MORE
import java.util.concurrent.locks.ReentrantLock

/**
 * Flushes all events of a tracker in batches. It also returns a [FlushResult] for details of the
 * outcome.
 */
class MultipleEventsBatchesFlusher(
    val eventsSqliteAdapter: EventsSqliteAdapter,
    val flusher: SingleEventsBatchFlusher

) : EventsBatchesFlusher {

  /**
   * One lock serves every tracker, so a flush for one tracker also turns away flushes for any
   * other tracker until it ends.
   */
  val lock = ReentrantLock()

  fun flushEventsBatches(trackerId: TrackerId) = flushEventsBatches(trackerId, false)

  override fun flushEventsBatches(
      trackerId: TrackerId,
      lateEvents: Boolean
  ): FlushResult {
    DebugLog.debug(
        "MultipleEventsBatchesFlusherImpl",
        "flushEventsBatches() lateEvents=$lateEvents hashCode=${this.hashCode()}")
    // tryLock does not wait, so a concurrent caller gets ALREADY_IN_USE at once instead of
    // queuing. This return comes before the try, so unlock runs only for a call that actually took
    // the lock.
    if (!lock.tryLock()) {
      DebugLog.debug("MultipleEventsBatchesFlusherImpl", "flushEventsBatches() already in use! Will stop")
      return FlushResult.ALREADY_IN_USE
    }

    try {
      val maxPersistenceId = eventsSqliteAdapter.getMaxPersistenceId(trackerId)
      // -1 means nothing is stored for this tracker, which counts as success.
      if (maxPersistenceId == -1L) {
        DebugLog.debug("MultipleEventsBatchesFlusherImpl", "flushEventsBatches() no events to flush, will stop")
        return FlushResult.SUCCESS
      }
      DebugLog.debug(
          "MultipleEventsBatchesFlusherImpl",
          "flushEventsBatches() will flush up to persistenceId=$maxPersistenceId")

      var singleBatchResult: SingleBatchResult
      // The loop continues only on SUCCESS_MORE. Any other result, errors included, ends it after
      // that batch, and the final when maps that last result.
      do {
        singleBatchResult =
            if (lateEvents) flusher.flushLateEventsBatch(trackerId, maxPersistenceId)
            else flusher.flushEventsBatch(trackerId, maxPersistenceId)
      } while (singleBatchResult == SUCCESS_MORE)

      DebugLog.debug(
          "MultipleEventsBatchesFlusherImpl",
          "flushEventsBatches() flushing done maxPersistenceId=$maxPersistenceId, singleBatchResult=$singleBatchResult")

      return when (singleBatchResult) {
        SUCCESS_MORE, SUCCESS_NO_MORE -> FlushResult.SUCCESS
        SUCCESS_CLOSE_SENT -> FlushResult.SUCCESS_CLOSE_SENT
        SUCCESS_CHECKOUT_SENT -> FlushResult.SUCCESS_CHECKOUT_SENT
        ERROR_TRACKER_CLOSED -> FlushResult.ERROR_TRACKER_CLOSED
        ERROR -> FlushResult.ERROR
      }
    } finally {
      lock.unlock()
    }
  }
}
