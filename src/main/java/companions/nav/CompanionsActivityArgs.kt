/*
 * Rebuilds the activity's navigation arguments from a Bundle. The Bundle must hold a non-null
 * companion entry point under the "companionEntryPoint" key, and any other case throws instead of
 * returning.
 */
package companions.nav

import android.os.Bundle
import android.os.Parcelable
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import androidx.navigation.NavArgs
import java.io.Serializable

data class CompanionsActivityArgs(
    val companionEntryPoint: CompanionsActivityEntryPoint
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompanionsActivityArgs {
            // Sets the class loader before reading so the stored entry point object can be
            // resolved with this class's loader when it is unpacked.
            bundle.classLoader = CompanionsActivityArgs::class.java.classLoader
            val __companionEntryPoint : CompanionsActivityEntryPoint?
            if (bundle.containsKey("companionEntryPoint")) {
                // A Bundle can carry the entry point only if its type is Parcelable or
                // Serializable. The check looks at the type, not the value, so it gives the same
                // answer on every call.
                if (Parcelable::class.java.isAssignableFrom(CompanionsActivityEntryPoint::class.java) ||
                        Serializable::class.java.isAssignableFrom(CompanionsActivityEntryPoint::class.java)) {
                    __companionEntryPoint =
                            bundle.get("companionEntryPoint") as CompanionsActivityEntryPoint?
                    if (__companionEntryPoint == null) {
                        throw IllegalArgumentException("Argument \"companionEntryPoint\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CompanionsActivityEntryPoint::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"companionEntryPoint\" is missing and does not have an android:defaultValue")
            }
            return CompanionsActivityArgs(__companionEntryPoint)
        }
    }
}
