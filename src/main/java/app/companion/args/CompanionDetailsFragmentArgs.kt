/*
 * Rebuilds the companion details screen's navigation arguments from a Bundle. The id is optional,
 * and the companion type is required. fromBundle throws if the type key is absent, if its value is
 * null, or if CompanionType cannot be stored in a bundle.
 */
package app.companion.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalririx.common.domain.model.CompanionType
import java.io.Serializable

data class CompanionDetailsFragmentArgs(
    val travelCompanionType: CompanionType,
    val travelCompanionId: String?
) : NavArgs {

    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompanionDetailsFragmentArgs {
            // The loader is set before any read so that Parcelable or Serializable values are
            // unmarshalled with this class's loader.
            bundle.classLoader = CompanionDetailsFragmentArgs::class.java.classLoader
            // The id is null both when the key is absent and when it is stored with a null value.
            val __type_travelCompanionId: String? = if (bundle.containsKey("travelCompanionId")) {
                bundle.getString("travelCompanionId")
            } else {
                null
            }
            if (bundle.containsKey("travelCompanionType")) {
                // Enums are Serializable, so an enum CompanionType passes this runtime check.
                if (Parcelable::class.java.isAssignableFrom(CompanionType::class.java) ||
                    Serializable::class.java.isAssignableFrom(CompanionType::class.java)
                ) {
                    val __travelCompanionType = bundle.get("travelCompanionType") as CompanionType?
                    if (__travelCompanionType == null) {
                        throw IllegalArgumentException("Argument \"travelCompanionType\" is marked as non-null but was passed a null value.")
                    }
                    return CompanionDetailsFragmentArgs(
                        __travelCompanionType,
                        __type_travelCompanionId
                    )
                } else {
                    throw UnsupportedOperationException(CompanionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // This is reached only when the key is absent. A key present with a null value
                // fails earlier.
                throw IllegalArgumentException("Required argument \"travelCompanionType\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
