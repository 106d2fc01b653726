package com.zalririx.sdk.internal

import java.io.File

internal class TrackingTokenWriter(
    private val contextHolder: ContextHolder,
    private val token: String,
) {

    // Writes the tracking token to a file in the no-backup files directory.
    internal suspend fun writeToken() {
        val pathName = contextHolder.context.noBackupFilesDir
        if (!pathName.exists()) {
            pathName.mkdirs()
        }
        val file = File(pathName, "tracking_token.data")
        if (!file.exists()) {
            file.createNewFile()
        }
        // writeText replaces earlier content, so the file holds only the latest token. Write
        // failures propagate to the caller.
        file.writeText(token)
    }
}
