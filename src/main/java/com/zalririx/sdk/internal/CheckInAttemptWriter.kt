/*
 * Serializes one check-in attempt to JSON and writes it to check_in_attempt.data in the no-backup
 * files directory, replacing any earlier content and creating the directory and file first when
 * absent.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File

internal class CheckInAttemptWriter(
    private val context: SdkContextHolder,
    private val data: CheckInAttempt
) {
    fun write() {
        val storage = context.context.noBackupFilesDir
        if (!storage.exists()) {
            storage.mkdirs()
        }
        val file = File(storage, "check_in_attempt.data")
        if (!file.exists()) {
            file.createNewFile()
        }
        file.writeText(Json.encodeToString(data))
    }
}
