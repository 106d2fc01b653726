/*
 * Reads the journey screen's single navigation argument, fromCheckoutWarning, from either a Bundle
 * or a SavedStateHandle, and falls back to false when the key is missing.
 */
package app.journey

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class JourneyFragmentArgs(
    val fromCheckoutWarning: Boolean = false
) : NavArgs {

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = JourneyFragmentArgs::class.java.classLoader
            val __fromCheckoutWarning = if (bundle.containsKey("fromCheckoutWarning")) {
                bundle.getBoolean("fromCheckoutWarning")
            } else {
                false
            }
            return JourneyFragmentArgs(__fromCheckoutWarning)
        }

        fun fromSavedState(savedStateHandle: SavedStateHandle): JourneyFragmentArgs {
            val __fromCheckoutWarning: Boolean?
            if (savedStateHandle.contains("fromCheckoutWarning")) {
                // Unlike fromBundle, a key that is present but holds null is rejected with
                // IllegalArgumentException rather than falling back to false.
                __fromCheckoutWarning = savedStateHandle["fromCheckoutWarning"]
                if (__fromCheckoutWarning == null) {
                    throw IllegalArgumentException("Argument \"fromCheckoutWarning\" of type boolean does not support null values")
                }
            } else {
                __fromCheckoutWarning = false
            }
            return JourneyFragmentArgs(__fromCheckoutWarning)
        }
    }
}
