/*
 * Exposes the given user as a Session whose logout performs that user's local logout.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.services.User

internal class SessionSource(
    override val user: User
) : Session {
    override fun logout() = user.localLogout()
}
