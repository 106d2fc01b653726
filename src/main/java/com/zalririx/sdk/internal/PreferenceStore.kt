package com.zalririx.sdk.internal

/**
 * The SDK's own small records kept in preferences, such as the version of the stored motion data.
 */
internal interface PreferenceStore {
    /** Forgets the stored motion data version; true when the removal was written. */
    suspend fun clearMotionDataVersion(): Boolean
}
