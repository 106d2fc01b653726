package com.zalririx.sdk.internal

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class CancellableSlot {
    val jobReference = AtomicReference<Job?>(null)

    /**
     * With no job set this returns at once; otherwise it suspends until the job finishes.
     */
    suspend fun awaitJob() {
        try {
            jobReference.get()?.join()
        } catch (e: CancellationException) {
            // Cancellation is ignored; the job is treated as completed
        }
    }
}
