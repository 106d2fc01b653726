package com.zalririx.sdk.api

import com.zalririx.sdk.api.services.User

/**
 * A signed-in user; [logout] ends the session.
 */
interface Session {
    val user: User

    fun logout()
}
