/*
 * Packages an AuthState with a listener as a suspend block, and invoking that block passes the
 * state to the listener while ignoring the scope.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.AuthState
import kotlinx.coroutines.CoroutineScope

internal class AuthStateNotifier(
    val listener: Function1Type,
    val state: AuthState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.invoke(state)
    }
}
