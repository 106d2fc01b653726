package com.zalririx.sdk.internal

import java.io.File

/**
 * Deletes the stored check-in attempt file, if there is one
 */
internal class CheckInAttemptDeleter(private val storage: SdkContextHolder) {

    suspend operator fun invoke() {
        val noBackupFilesDir = storage.context.noBackupFilesDir
        // A missing directory or file is a no-op, and the delete result is ignored.
        if (noBackupFilesDir.exists()) {
            val cachedPing = File(noBackupFilesDir, "check_in_attempt.data")
            if (cachedPing.exists()) cachedPing.delete()
        }
    }
}
