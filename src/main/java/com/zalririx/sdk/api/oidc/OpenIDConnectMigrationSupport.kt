package com.zalririx.sdk.api.oidc

import java.net.URL

/**
 * Moves a user logged in with the backend's own token to an OpenID Connect session.
 */
interface OpenIDConnectMigrationSupport {
    fun prepareTokenToOpenIDConnectMigration(clientId: ClientId, baseUrlOverride: URL?)

    fun clearOldTokenFollowingMigration(): Result<Unit>

    sealed class ClearTokenError : Exception() {
        data object MissingOldToken : ClearTokenError()

        data object MissingOIDCSession : ClearTokenError()
    }
}
