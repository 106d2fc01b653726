package com.zalririx.sdk.internal

/** Keeps the latest check-in attempt across process restarts. */
internal interface CheckInAttemptStorage {
    /** The stored attempt, or null when there is none or it cannot be read. */
    suspend fun read(): CheckInAttempt?

    /** Replaces the stored attempt with [attempt]. */
    fun write(attempt: CheckInAttempt)

    /** Forgets the stored attempt. */
    suspend fun delete()
}
