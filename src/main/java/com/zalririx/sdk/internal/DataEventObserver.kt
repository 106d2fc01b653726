package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import kotlinx.coroutines.Job

/**
 * A source of device state events for the [IdleAnalyticsMonitor]: [start] hands each event to
 * the callback until [job] is cancelled.
 */
internal interface DataEventObserver {
    val job: Job?

    fun start(onEvent: (DataEvent) -> Unit)
}

/** The observer under the name its graph provider gives it. */
internal typealias DeviceStateObserver = DataEventObserver
