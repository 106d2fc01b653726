package app.ui

import android.util.Patterns

/**
 * Tells whether a text has the form of an e-mail address.
 */
object EmailValidator {
    fun isValid(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
