/*
 * Carries the community-id array between an Intent extra and StationSelectionActivity as a Bundle.
 * toBundle writes the array under "communityIds" and fromBundle reads the same key back, so the
 * two keys must stay in step.
 */
package com.zalririx.androidkit.station

import android.os.Bundle
import androidx.navigation.NavArgs

data class StationSelectionActivityArgs(
    val communityIds: Array<String>,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putStringArray("communityIds", communityIds)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StationSelectionActivityArgs {
            bundle.classLoader = StationSelectionActivityArgs::class.java.classLoader
            val __communityIds : Array<String>?
            if (bundle.containsKey("communityIds")) {
                __communityIds = bundle.getStringArray("communityIds")
                if (__communityIds == null) {
                    throw IllegalArgumentException("Argument \"communityIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"communityIds\" is missing and does not have an android:defaultValue")
            }
            return StationSelectionActivityArgs(__communityIds)
        }
    }
}
