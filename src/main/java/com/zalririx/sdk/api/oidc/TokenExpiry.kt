package com.zalririx.sdk.api.oidc

import com.zalririx.sdk.api.domains.Instant

/**
 * When the user's token from a successful exchange expires.
 */
data class TokenExpiry(val expiresAt: Instant)
