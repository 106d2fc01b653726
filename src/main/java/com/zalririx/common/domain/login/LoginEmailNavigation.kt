package com.zalririx.common.domain.login

import com.zalririx.common.domain.model.AuthenticationTokenTemplate

/** A host of the email verification screen: goes on to the PIN sent to the email. */
interface LoginEmailNavigation {
    fun navigateToPinConfirmation(email: String, tokenTemplate: AuthenticationTokenTemplate)
}
