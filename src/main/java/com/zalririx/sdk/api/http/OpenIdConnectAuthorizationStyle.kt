package com.zalririx.sdk.api.http

import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.internal.UrlSerializer
import java.net.URL
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * Tokens come from an OpenID Connect token service at [baseUrl], for the client [clientId].
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class OpenIdConnectAuthorizationStyle(
    val clientId: ClientId,
    @Serializable(with = UrlSerializer::class)
    val baseUrl: URL,
) : AuthorizationStyle {
    @EncodeDefault
    override val type: String = "oidc"
}
