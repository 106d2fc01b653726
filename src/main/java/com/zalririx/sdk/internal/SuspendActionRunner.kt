/*
 * Calls the owner's runRetryLoop with 3 and a LocationResolutionContinuation bound to the given
 * scope.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

class SuspendActionRunner(private val owner: LocationResolver) {
    suspend fun run(scope: CoroutineScope) {
        owner.runRetryLoop(
            3,
            LocationResolutionContinuation(owner, scope)
        )
    }
}
