/*
 * Clears the stored motion data version on the IO dispatcher; the repository must be a
 * SharedPreferencesStore, or the cast throws.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TrackersManager.refreshProfile(): Unit {
    val preferencesStore = motionDataRepository as SharedPreferencesStore
    withContext(Dispatchers.IO) {
        preferencesStore.clearMotionDataVersion()
    }
}
