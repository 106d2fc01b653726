/*
 * A suspend function object that wraps its stored IllegalStateException in an error response and
 * reports it to the trackers manager.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import kotlinx.coroutines.CoroutineScope

internal class SuspendingErrorLambda(
    private val holder: TrackersManager,
    private val error: IllegalStateException
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.reportError(ErrorResponseImpl(error))
    }
}
