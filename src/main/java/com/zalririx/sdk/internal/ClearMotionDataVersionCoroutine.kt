/*
 * Deletes the current_motion_data_version preference and returns whether the synchronous commit
 * succeeded.
 */
package com.zalririx.sdk.internal

internal class ClearMotionDataVersionCoroutine(
  private val owner: SharedPreferencesStore
) {
  suspend fun run(): Boolean = with(owner) {
    sharedPreferences.edit()
      .remove("current_motion_data_version")
      .commit()
  }
}
