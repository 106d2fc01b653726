/*
 * Schedules idle ticks through WorkManager: start enqueues one delayed TickerWorker under workTag,
 * stop cancels it, and reset pushes a signal into the ticks flow.
 */
package com.zalririx.sdk.internal

import android.os.SystemClock
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.services.scheduling.TickerWorker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.TimeUnit

class WorkerTickerImpl(
    private val workManager: WorkManager,
    private val workTag: String,
    private val diagnostics: (String) -> Unit
) : TrackingIdleTicker {

    /**
     * One extra slot with DROP_OLDEST means tryEmit never fails or suspends; with no replay, a
     * signal emitted while nobody collects is lost.
     */
    override val ticks = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun start(nextTick: Instant) {
        // With nextTick at 10,000 ms and now at 9,200 ms the delay is 800 ms; a nextTick in the
        // past gives 0.
        val delay = delayUntil(nextTick, Instant.now())
        DebugLog.debug("WorkerTickerImpl", "starting timer $workTag. Initial delay: ${delay.toMillis()}")
        diagnostics("starting timer")
        // REPLACE cancels any pending request under the same tag, so only the latest start is in
        // effect.
        workManager
            .enqueueUniqueWork(
                workTag,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest
                    .Builder(TickerWorker::class.java)
                    .addTag(workTag)
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .build()
            )
    }

    override fun stop() {
        DebugLog.debug("WorkerTickerImpl", "stopping timer $workTag")
        diagnostics("stopping timer")
        workManager.cancelUniqueWork(workTag)
    }

    override fun reset() {
        ticks.tryEmit(Unit)
    }

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun now(): Instant = Instant.now()

    /** No less than zero: a tick already due fires at once. */
    private fun delayUntil(nextTick: Instant, now: Instant): Duration =
        Duration.ofMillis(maxOf(0L, nextTick.toEpochMilli() - now.toEpochMilli()))
}
