/*
 * Refreshes an access token using its refresh token and hands the outcome to the owner. The owner
 * handles it only after the refresh call returns.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import kotlinx.coroutines.CoroutineScope

internal class RefreshTokenContinuation(
    private val owner: RefreshableTokenLoader,
    private val token: OpenIdConnectAccessToken,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.handleRefreshResult(
            owner.refreshAccessToken(
                token.refreshToken,
            )
        )
    }
}
