/*
 * Suspends while emitting the given id set into warningFlow.
 */
package com.zalririx.sdk.internal

private suspend fun JourneyTrackingImpl. flushPendingSet(ids: Set<Any?>) {
    warningFlow.emit(ids)
}
