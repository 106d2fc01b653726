package com.zalririx.sdk.api.oidc

import com.zalririx.sdk.api.Session

/**
 * A session whose user signed in through the OpenID Connect token service; logging out also
 * revokes the refresh token there.
 */
interface OpenIdConnectSession : Session
