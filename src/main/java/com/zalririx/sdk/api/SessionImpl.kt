package com.zalririx.sdk.api

import com.zalririx.sdk.api.services.User

class SessionImpl(user: User) : Session(user) {
    /**
     * Logout only delegates to user.localLogout(); nothing else is touched here.
     */
    override fun logout() {
        user.localLogout()
    }
}
