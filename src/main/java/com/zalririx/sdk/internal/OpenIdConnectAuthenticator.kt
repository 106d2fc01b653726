package com.zalririx.sdk.internal

/**
 * Logs the user in at the token service by exchanging a subject token (see validateOidcToken).
 */
internal interface OpenIdConnectAuthenticator
