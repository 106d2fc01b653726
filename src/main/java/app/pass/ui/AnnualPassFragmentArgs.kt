package app.pass.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalririx.pass.ui.model.PassForm
import java.io.Serializable

data class AnnualPassFragmentArgs(
    val passForm: PassForm
) : NavArgs {
    companion object {
        @JvmField val factory: AnnualPassFragmentArgsFactory = AnnualPassFragmentArgsFactory()

        @JvmStatic
        fun fromBundle(bundle: Bundle): AnnualPassFragmentArgs {
            return factory.createFromBundle(bundle)
        }
    }

    override fun toString(): String = "VVVAnnualPassFragmentArgs(passForm=$passForm)"

    class AnnualPassFragmentArgsFactory internal constructor() {
        fun createFromBundle(bundle: Bundle): AnnualPassFragmentArgs {
            // Set before reading so the bundle can rebuild a Parcelable PassForm with this app's
            // classes.
            bundle.classLoader = AnnualPassFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("passForm")) {
                throw IllegalArgumentException("Required argument \"passForm\" is missing and does not have an android:defaultValue")
            }
            // Checked before the cast so an unsupported PassForm type fails with a clear message.
            if (!Parcelable::class.java.isAssignableFrom(PassForm::class.java) && !Serializable::class.java.isAssignableFrom(PassForm::class.java)) {
                throw UnsupportedOperationException(PassForm::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null is rejected separately from a missing key.
            val passForm = bundle["passForm"] as PassForm?
                ?: throw IllegalArgumentException("Argument \"passForm\" is marked as non-null but was passed a null value.")

            return AnnualPassFragmentArgs(passForm)
        }
    }
}

/**
 * The saved VVV card the screen opens on, or null while a card is added: the pass forms hold no saved VVV card
 * (the passes list opens a saved pass in the pass editor), so the screen always adds one.
 */
fun AnnualPassFragmentArgs.toCardPass(): com.zalririx.androidkit.sdk.domain.pass.VvvCardPass? = null
