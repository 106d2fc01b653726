/*
 * Builds the navigation action that opens PIN verification with a phone number, a token template
 * and an update-only flag. Callers must go through the companion factory because the directions
 * class is private.
 */
package app.login.notificationphonenumber

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalririx.login.R

abstract class NotificationPhoneNumberNavigation {

    companion object {

        fun create(phoneNumber: String, tokenTemplate: String, phoneNumberUpdateOnly: Boolean): NavDirections {
            return ToNotificationPhoneNumberPinVerification(phoneNumber, tokenTemplate, phoneNumberUpdateOnly)
        }
    }

    private data class ToNotificationPhoneNumberPinVerification(
        val phoneNumber: String,
        val tokenTemplate: String,
        val phoneNumberUpdateOnly: Boolean
    ) : NavDirections {

        override val actionId: Int = R.id.toNotificationPhoneNumberPinVerification

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The receiving screen must read these values back with the same three string
                    // keys; a key renamed on only one side leaves the value missing there.
                    putString("phoneNumber", phoneNumber)
                    putString("tokenTemplate", tokenTemplate)
                    putBoolean("phoneNumberUpdateOnly", phoneNumberUpdateOnly)
                }
            }
    }
}
