package com.zalririx.sdk.internal

import java.io.File
import kotlinx.serialization.json.Json

// Returns null when the stored attempt is missing or can't be read.
internal suspend fun SdkContextHolder.readCheckInAttempt(): CheckInAttempt? {
  return try {
    // The file lives in noBackupFilesDir, so it is left out of backups.
    val file = File(context.noBackupFilesDir, "check_in_attempt.data")
    val serializedModel = file.readText()
    Json.decodeFromString(CheckInAttempt.serializer(), serializedModel)
  } catch (ex: Exception) {
    null
  }
}
