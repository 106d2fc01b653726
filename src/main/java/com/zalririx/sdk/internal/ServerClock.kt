package com.zalririx.sdk.internal

import android.os.SystemClock
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import kotlin.math.abs

/** Time as the backend sees it: the device clock corrected by the offset to the server's clock. */
internal interface ServerClock {
    fun now(): ServerTimeSample
    fun currentTime(): ServerTimeSample = now()
    fun isAvailable(): Boolean
    /** The time of an event stamped with [elapsedRealtime] since boot. */
    fun timeAt(elapsedRealtime: Duration): ServerTimeSample
    fun isDiverged(serverTime: Instant): Boolean
    fun resync()
}

/**
 * Keeps the offset between the device clock and the server time that [GetInfoCallback] reports;
 * [fetchServerTime] starts that request.
 */
internal class ServerClockImpl(
    private val fetchServerTime: (ServerClockImpl) -> Unit = {},
) : ServerClock {
    val lock = Any()
    @Volatile var requestPending = false
    @Volatile var offset: Duration? = null
        private set

    fun updateTime(serverTime: Instant) {
        synchronized(lock) { offset = Duration.between(Instant.now(), serverTime) }
    }

    fun currentSample(): ServerTimeSample = now()

    override fun now(): ServerTimeSample = at(Instant.now())

    override fun isAvailable(): Boolean = offset != null

    override fun timeAt(elapsedRealtime: Duration): ServerTimeSample =
        at(Instant.ofEpochMilli(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime.toMillis()))

    override fun isDiverged(serverTime: Instant): Boolean =
        offset == null || abs(serverTime.toEpochMilli() - now().time.toEpochMilli()) > MAX_DIVERGENCE_MILLIS

    override fun resync() {
        synchronized(lock) {
            if (requestPending) return
            requestPending = true
        }
        fetchServerTime(this)
    }

    private fun at(deviceTime: Instant): ServerTimeSample {
        val offset = offset ?: return ServerTimeSample(ClockType.DEVICE_TIME, deviceTime)
        return ServerTimeSample(ClockType.SERVER_CLOCK, deviceTime.add(offset))
    }

    private companion object {
        /** The HTTP Date header has whole seconds, so only larger gaps count */
        const val MAX_DIVERGENCE_MILLIS = 5_000L
    }
}
