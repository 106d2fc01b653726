/*
 * Holds one AuthState and hands it to the listener whenever it is invoked; the coroutine scope
 * argument is ignored.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.AuthState
import kotlinx.coroutines.CoroutineScope

internal class AuthStateContinuation(
    private val listener: (AuthState) -> Unit,
    private val state: AuthState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        listener.invoke(state)
    }
}
