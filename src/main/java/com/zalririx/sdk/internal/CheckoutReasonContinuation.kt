/*
 * Coroutine body that closes the trackers manager's tracker processor with the stored checkout
 * reason. When no processor is set, nothing happens.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutReason
import kotlinx.coroutines.CoroutineScope

internal class CheckoutReasonContinuation(
    private val trackersManager: TrackersManager,
    private val reason: CheckoutReason,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        trackersManager.trackerProcessor?.close(reason)
    }
}
