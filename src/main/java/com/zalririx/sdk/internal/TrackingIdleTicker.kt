package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.flow.SharedFlow

/** A timer that ticks once at a given time, even while the app sleeps (see [WorkerTickerImpl]). */
interface TrackingIdleTicker {
    val ticks: SharedFlow<Unit>

    fun start(nextTick: Instant)

    fun stop()

    /** Ticks now, besides any tick that [start] set: what waits on [ticks] runs at once. */
    fun reset()

    fun elapsedRealtime(): Long

    fun now(): Instant
}
