package com.zalririx.sdk.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records a check-in attempt at the current server time and stores it.
 */
internal class SyncCoroutine(owner: TrackersManager) {
    val owner2 = owner

    suspend operator fun invoke() {
        val recorder = owner2.checkInAttemptRecorder as CheckInAttemptRecorderImpl
        val attempt = CheckInAttemptRecord(recorder.serverClock.now())
        val storage = recorder.storage
        // The in-memory attempt is set first and is visible before the IO write finishes.
        storage.checkInAttempt = attempt
        // the attempt is stored off the calling thread
        withContext(Dispatchers.IO) {
            storage.save(attempt)
        }
    }
}
