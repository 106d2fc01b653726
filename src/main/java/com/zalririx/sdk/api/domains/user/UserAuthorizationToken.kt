package com.zalririx.sdk.api.domains.user

/**
 * The backend's own user token, as a login by SMS code gives it.
 */
data class UserAuthorizationToken(private val value: String) : ZalririxAuthorizationToken {
    override fun value(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): UserAuthorizationToken = UserAuthorizationToken(value)
    }
}
