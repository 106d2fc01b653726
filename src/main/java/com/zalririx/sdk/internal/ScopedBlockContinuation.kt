/*
 * Coroutine body that runs a suspending block in the calling scope's context. It then passes the
 * result to the callback on the main dispatcher through ResultDelivery.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScopedBlockContinuation<R>(
    private val block: suspend () -> R,
    private val callbackDispatcher: CallbackDispatcher,
    private val onResult: (R) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result: R = block()
        // The result is delivered on the main thread
        withContext(Dispatchers.Main, ResultDelivery(onResult, result))
    }
}
