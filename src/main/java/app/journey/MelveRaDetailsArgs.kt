/*
 * Holds the journeyId navigation argument for the journey details screen and builds it from a
 * Bundle or a SavedStateHandle. Both factories reject a missing key and a null value with
 * IllegalArgumentException, and each case has its own message. MelveRaDetailsViewModel reads its
 * argument through the SavedStateHandle path.
 */
package app.journey

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MelveRaDetailsArgs(val journeyId: String) : NavArgs {
    // The string form names the fragment's arguments class.
    override fun toString(): String = "MelveRaDetailsFragmentArgs(journeyId=$journeyId)"

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MelveRaDetailsArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = MelveRaDetailsArgs::class.java.classLoader
            // A key that is absent and a key that is present with a null value are checked one
            // after the other, so each gets its own error.
            if (!bundle.containsKey("journeyId")) {
                throw IllegalArgumentException("Required argument \"journeyId\" is missing and does not have an android:defaultValue")
            }
            val journeyId = bundle.getString("journeyId")
                ?: throw IllegalArgumentException("Argument \"journeyId\" is marked as non-null but was passed a null value.")
            return MelveRaDetailsArgs(journeyId)
        }

        /**
         * Applies the same two checks as fromBundle to a SavedStateHandle, with no class loader
         * step.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MelveRaDetailsArgs {
            if (!savedStateHandle.contains("journeyId")) {
                throw IllegalArgumentException("Required argument \"journeyId\" is missing and does not have an android:defaultValue")
            }
            val journeyId = savedStateHandle.get<String?>("journeyId")
                ?: throw IllegalArgumentException("Argument \"journeyId\" is marked as non-null but was passed a null value")
            return MelveRaDetailsArgs(journeyId)
        }
    }
}
