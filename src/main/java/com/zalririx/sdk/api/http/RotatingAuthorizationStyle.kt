package com.zalririx.sdk.api.http

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The app hands in the token and headers, first [initialTokenAndHeaders], then each of [updates].
 * Only the type is stored.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class RotatingAuthorizationStyle(
    @Transient
    val initialTokenAndHeaders: TokenAndHeaders = TokenAndHeaders.empty,
    @Transient
    val updates: Flow<TokenAndHeaders> = emptyFlow(),
) : AuthorizationStyle {
    @EncodeDefault
    override val type: String = "rotating"
}
