/*
 * Returns the text of the tracking token file in the owner's no-backup directory, or null if
 * reading throws, for example when the file is missing.
 */
package com.zalririx.sdk.internal

import java.io.File

@Suppress("TooGenericExceptionCaught")
internal class TrackingTokenReader(private val owner: TrackingTokenStorage) {

    suspend operator fun invoke(): String? {
        return try {
            File(owner.context.noBackupFilesDir, "tracking_token.data").readText()
        } catch (ex: Exception) {
            null
        }
    }
}
