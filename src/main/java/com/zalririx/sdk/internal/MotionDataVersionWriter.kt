/*
 * Synchronously stores the motion data version string in the owner's shared preferences and
 * returns whether commit succeeded.
 */
package com.zalririx.sdk.internal

internal class MotionDataVersionWriter(
    private val owner: SharedPreferencesStore,
) {
    fun write(): Boolean {
        return owner.sharedPreferences
            .edit()
            .putString("current_motion_data_version", "0.0.5")
            .commit()
    }
}
