/*
 * Stores or clears the owner's user token as authorization changes.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken

internal class UserTokenListener(private val owner: TokenOwner) : AuthorizationSink {

  override fun setToken(token: ZalririxAuthorizationToken) {
    // Any token that is not a UserAuthorizationToken makes this cast throw ClassCastException.
    owner.userToken.set(token as UserAuthorizationToken)
  }

    override fun clearToken() {
        owner.userToken.set(null)
    }
}
