/*
 * Coroutine body that loads the tracking state, casting the service's tracking port to
 * BeOutTrackingImpl, which throws for any other type.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class LoadStateCoroutine(private val source: BeOutServiceImpl) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (source.trackingServicePort as BeOutTrackingImpl).loadState()
    }
}
