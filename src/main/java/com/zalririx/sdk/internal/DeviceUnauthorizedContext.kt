/*
 * Starts OpenID Connect validation for a device that is not yet authorized. The listener is told
 * that validation has begun, and the check then runs in the background with the device ID.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.launch

internal class DeviceUnauthorizedContext(
    anonymousHttpAdapter: AnonymousHttpAdapter,
    private val deviceId: String,
    tokenStorage: TokenStorage,
    private val openIdConnectAuthenticator: OpenIdConnectAuthenticator
) : UnauthorizedContext {

    override fun authenticateWithOpenIdConnect(
        subjectToken: SubjectToken,
        tokenValidationListener: TokenValidationListener
    ) {
        // The injected authenticator must also be a StsAuthDependencies, because its scope and
        // validateOidcToken come from that type; any other implementation fails this cast with a
        // ClassCastException.
        val openIdConnectAuthenticator = openIdConnectAuthenticator as StsAuthDependencies
        tokenValidationListener.onValidating(subjectToken)
        // The method returns at once, and the outcome reaches tokenValidationListener from inside
        // the launched coroutine, after onValidating has already run.
        openIdConnectAuthenticator.sdkScope.launch {
            openIdConnectAuthenticator.validateOidcToken(
                subjectToken,
                deviceId,
                tokenValidationListener
            )
        }
    }
}
