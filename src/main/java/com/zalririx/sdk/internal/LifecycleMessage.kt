/*
 * Flushing event type wrapping one lifecycle event, printed as Lifecycle.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent

internal data class LifecycleMessage(val event: LifeCycleEvent) : FlushingEventType {
    override fun toString(): String = "Lifecycle(event=$event)"
}
