package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent

/** Sends a heartbeat event to the registered dispatcher at a fixed interval until stopped. */
internal interface HeartbeatSchedulerApi {
    fun register(interval: Duration, heartbeatEventDispatcher: (HeartbeatEvent) -> Unit)

    fun stop()
}
