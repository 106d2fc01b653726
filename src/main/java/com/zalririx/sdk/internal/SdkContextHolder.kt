/*
 * Stores a check-in attempt, with reads, writes and deletes done by helpers that receive this
 * holder.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class SdkContextHolder(
  val context: Context,
) : CheckInAttemptStorage {
  var delegate: CheckInAttempt? = null

  override suspend fun read(): CheckInAttempt? = readCheckInAttempt()

  override fun write(attempt: CheckInAttempt) = CheckInAttemptWriter(this, attempt).write()

  override suspend fun delete() = CheckInAttemptDeleter(this)()
}
