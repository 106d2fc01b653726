package com.zalririx.sdk.internal

/** Outcome of sending one batch of stored tracking events (see [SingleEventsBatchFlusher]). */
enum class SingleBatchResult {
    SUCCESS_MORE,
    SUCCESS_NO_MORE,
    SUCCESS_CLOSE_SENT,
    SUCCESS_CHECKOUT_SENT,
    ERROR_TRACKER_CLOSED,
    ERROR,
}
