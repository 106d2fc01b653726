/*
 * Adapts a FetchAuthorizationCoroutine to a suspend function of CoroutineScope; the scope is not
 * used, and the block's payload is returned.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class SuspendInvokeLambda(private val block: FetchAuthorizationCoroutine) : suspend (CoroutineScope) -> AccessTokenPayload? {
    override suspend fun invoke(scope: CoroutineScope): AccessTokenPayload? {
        return block.invoke()
    }
}
