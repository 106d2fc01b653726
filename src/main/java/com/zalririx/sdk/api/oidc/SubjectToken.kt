package com.zalririx.sdk.api.oidc

/**
 * A token from another identity provider, exchanged at the token service for the user's token.
 */
data class SubjectToken(
    val value: String,
    val type: Type,
    val idPHint: IdPHint,
) {
    /** [urn] is the token type as the token exchange (RFC 8693) names it. */
    enum class Type(val urn: String) {
        ACCESS_TOKEN("urn:ietf:params:oauth:token-type:access_token"),
    }
}
