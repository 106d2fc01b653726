package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

// tells whether the stored motion data version is the current one
internal class MotionDataVersionCheck(
    private val owner: SharedPreferencesStore
) : suspend (CoroutineScope) -> Boolean {

    /**
     * False when the key is missing or holds any other value; only exactly "0.0.5" counts as
     * current.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return this.owner.sharedPreferences.getString(
            "current_motion_data_version",
            null
        ) == "0.0.5"
    }
}
