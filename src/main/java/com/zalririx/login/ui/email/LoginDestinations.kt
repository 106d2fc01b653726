/*
 * Builds navigation-component directions for the login graph. One direction carries email PIN
 * verification arguments in a Bundle; the other is a bare action with no arguments.
 */
package com.zalririx.login.ui.email

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalririx.login.R

abstract class LoginDestinations {

    /**
     * Being a data class, two instances with equal email, token template and flag compare equal.
     * The Bundle is rebuilt on every read of arguments.
     */
    private data class ToEmailPinVerification(
        private val email: String,
        private val tokenTemplate: String,
        private val connectEmail: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.toEmailPinVerification

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("email", email)
                putString("tokenTemplate", tokenTemplate)
                putBoolean("connectEmail", connectEmail)
            }
    }

    companion object {
        /**
         * Callers that omit connectEmail get false in the Bundle.
         */
        fun createEmailPinVerification(email: String, tokenTemplate: String, connectEmail: Boolean = false): NavDirections = ToEmailPinVerification(email, tokenTemplate, connectEmail)

        fun createSolraLinSignUpExplanation(): NavDirections = ActionOnlyNavDirections(R.id.toSolraLinSignUpExplanation)
    }
}
