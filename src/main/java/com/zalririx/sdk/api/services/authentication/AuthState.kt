package com.zalririx.sdk.api.services.authentication

import com.zalririx.sdk.api.Session

/**
 * Whether a user is logged in: with a [Session], or with the [UnauthorizedContext] to log one in.
 */
sealed class AuthState {
    data class Authorized(val session: Session) : AuthState()

    data class Unauthorized(val unauthorizedContext: UnauthorizedContext) : AuthState()
}
