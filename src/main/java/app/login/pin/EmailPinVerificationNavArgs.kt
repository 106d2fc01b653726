package app.login.pin

import androidx.lifecycle.SavedStateHandle

/** The PIN screen's arguments: the email the code went to, its token template, and whether the email is connected rather than signed in with. */
internal class EmailPinVerificationNavArgs(val email: String, val tokenTemplate: String, val isConnectingEmail: Boolean) {
    companion object {
        fun fromSavedStateHandle(handle: SavedStateHandle) = EmailPinVerificationNavArgs(
            requireNotNull(handle["email"]), requireNotNull(handle["tokenTemplate"]), handle["connectEmail"] ?: false,
        )
    }
}
