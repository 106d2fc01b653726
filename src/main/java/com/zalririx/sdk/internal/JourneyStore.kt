package com.zalririx.sdk.internal

/** The store whose pending tracking events the flushing worker sends in batches. */
internal typealias JourneyStore = EventsBatchesFlusher
