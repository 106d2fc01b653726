package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import kotlinx.coroutines.Job

/** Starts all [observers] together; cancelling its job cancels theirs. */
internal class CompositeDeviceStateObserver(
    private val observers: List<DataEventObserver>,
) : DataEventObserver {

    override var job: Job? = null
        private set

    override fun start(onEvent: (DataEvent) -> Unit) {
        observers.forEach { it.start(onEvent) }
        job = Job().apply { invokeOnCompletion { observers.forEach { it.job?.cancel() } } }
    }
}
