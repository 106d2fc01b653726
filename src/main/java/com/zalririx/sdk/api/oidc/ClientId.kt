package com.zalririx.sdk.api.oidc

import kotlinx.serialization.Serializable

/**
 * The OpenID Connect client id that the app registers with the token service.
 */
@Serializable
data class ClientId(val value: String)
