package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.TokenAndHeaders
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each token and headers update of a rotating authorization style, then tells the auth
 * listeners, as the SDK does with the style's initial token.
 */
internal class AuthUpdatesCollector(private val impl: ZalririxSdkImpl) : FlowCollector<TokenAndHeaders> {
    override suspend fun emit(value: TokenAndHeaders) {
        impl.applyTokenAndHeaders(value)
        impl.authStateHolder.notifyAuthStateChanged()
    }
}
