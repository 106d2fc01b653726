/*
 * Coroutine body that waits one minute, then switches the PositionProviderSwitcher back to the
 * fused provider. When that switcher has an event sink, it also records a locations event with
 * reason timeout.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class FusedFallbackAfterTimeout(
    private val owner: PositionProviderSwitcher,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Falls back to the fused provider one minute after switching to GPS
        delay(60000L)
        val callback: SwitchPositionProviderFunction = owner.switchPositionProviderTypeCallback
        // Drops the owner's reference so no fallback looks pending. When this coroutine is that
        // job, cancel only flags it, and none of the calls below suspends, so they still run.
        owner.fallbackJob?.cancel()
        owner.fallbackJob = null
        callback.invoke(ProviderType.FUSED)
        val sink: TrackingEventBuffer? = owner.eventSink
        if (sink != null) {
            val payload = buildJsonObject {
                put("desiredStrategy", "fused")
                put("reason", "timeout")
            }
            val serverClock: ServerClock = owner.serverClock
            // Casts the clock to ServerClockImpl to get the current sample that stamps the event.
            val sample: ServerClockSample = (serverClock as ServerClockImpl).currentSample()
            sink.pushEvent(DataEvent("locations", payload, TrackingEventSource.APP, sample))
        }
    }
}
