/*
 * Exposes a user as the session; logout delegates to that user's local logout.
 */
package com.zalririx.sdk.api

import com.zalririx.sdk.api.services.User

class SessionImpl(override val user: User) : Session {
    override fun logout() {
        user.localLogout()
    }
}
