package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.UserClientOptionRest

/**
 * An option the backend switches on for a user, such as test locations.
 */
interface UserClientOption {
    fun value(): String

    companion object {
        @JvmStatic
        fun of(value: String): UserClientOption = UserClientOptionRest(value)
    }
}
