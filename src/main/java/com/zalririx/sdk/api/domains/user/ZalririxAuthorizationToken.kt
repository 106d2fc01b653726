package com.zalririx.sdk.api.domains.user

/**
 * A token that authorizes the user's calls to the backend.
 */
interface ZalririxAuthorizationToken {
    fun value(): String
}
