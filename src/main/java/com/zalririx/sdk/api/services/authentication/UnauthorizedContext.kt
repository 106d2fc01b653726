package com.zalririx.sdk.api.services.authentication

import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenValidationListener

/**
 * What the app can do while no user is logged in: log one in.
 */
interface UnauthorizedContext {
    fun authenticateWithOpenIdConnect(subjectToken: SubjectToken, tokenValidationListener: TokenValidationListener)
}
