package com.zalririx.sdk.internal

/**
 * The outcome of a token exchange at the token service: an access token or an error.
 */
sealed class OidcAuthState
