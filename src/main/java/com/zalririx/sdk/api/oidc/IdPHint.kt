package com.zalririx.sdk.api.oidc

/**
 * The identity provider that issued a subject token.
 */
data class IdPHint(val value: String)
