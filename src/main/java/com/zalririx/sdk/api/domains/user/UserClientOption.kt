package com.zalririx.sdk.api.domains.user

/**
 * An option the backend switches on for a user, such as test locations.
 */
data class UserClientOption(private val value: String) {
    fun value(): String = value

    companion object {
        @JvmStatic
        fun of(value: String): UserClientOption = UserClientOption(value)
    }
}
