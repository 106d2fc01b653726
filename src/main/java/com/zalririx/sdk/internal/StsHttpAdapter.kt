package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.SubjectToken

/**
 * The calls the SDK makes to the OpenID Connect token service.
 */
internal interface StsHttpAdapter {
    /** Exchanges a subject token for the user's access token; [traceId] is sent as the device id. */
    suspend fun validate(
        subjectToken: SubjectToken,
        audience: Audience,
        idPHint: IdPHint,
        traceId: String,
        clientId: ClientId,
    ): OidcAuthState

    suspend fun refresh(refreshToken: String, clientId: ClientId): TokenRefreshResult

    suspend fun revokeToken(token: String, tokenTypeHint: String, clientId: ClientId): Boolean
}
