/*
 * Reads the pass form argument of a navigation destination out of a Bundle. fromBundle hands off
 * to the shared factory, which sets the bundle's class loader, checks that the key is present and
 * that the type is parcelable or serializable, then casts the stored value. It throws on a missing
 * key, an unsupported type or a null value.
 */
package app.pass.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalririx.pass.ui.model.PassForm
import java.io.Serializable

data class PassFragmentArgs(val passForm: PassForm) : NavArgs {
    companion object {

        @JvmField
        val factory = PassFragmentArgsFactory()

        @JvmStatic
        fun fromBundle(bundle: Bundle): PassFragmentArgs {
            return factory.createFromBundle(bundle)
        }
    }

    class PassFragmentArgsFactory internal constructor() {
        fun createFromBundle(bundle: Bundle): PassFragmentArgs {
            // Set before reading so that a parcelable value can be unmarshalled with this app's
            // classes.
            bundle.classLoader = PassFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("passForm")) {
                throw IllegalArgumentException("Required argument \"passForm\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(PassForm::class.java) && !Serializable::class.java.isAssignableFrom(PassForm::class.java)) {
                throw UnsupportedOperationException("${PassForm::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return PassFragmentArgs(bundle["passForm"] as PassForm? ?: throw IllegalArgumentException("Argument \"passForm\" is marked as non-null but was passed a null value."))
        }
    }
}
