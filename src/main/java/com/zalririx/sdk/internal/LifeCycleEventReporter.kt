package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent

/** Hears that the app crashed, so the tracking can record it before the process ends. */
internal interface LifeCycleEventReporter {
    fun onCrashed(event: LifeCycleEvent)
}
