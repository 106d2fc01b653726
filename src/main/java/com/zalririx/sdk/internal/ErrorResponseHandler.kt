/*
 * Routes an error response to the dispatcher callback that matches its kind. The result is true
 * when a callback was invoked and false when the kind is left to the caller.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal.Kind
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import java.io.IOException

internal object ErrorResponseHandler {
    fun dispatchErrorResponse(
        errorResponse: ErrorResponseInternal,
        dispatcher: DispatcherWithAuthedApiCall,
    ) = when (errorResponse.kind) {
        Kind.AUTH_ERROR -> {
            dispatcher.onAuthError()
            true
        }
        // These client-side kinds reach no dispatcher callback, and the false result leaves them
        // for the caller.
        Kind.BAD_REQUEST_ERROR,
        Kind.WORKFLOW_ERROR,
        Kind.CONFLICT_ERROR,
        Kind.NOT_FOUND_ERROR,
        -> {
            false
        }
        Kind.NETWORK_ERROR -> {
            // A throwable that is null or not an IOException is replaced by an IOException with an
            // empty message, so onNetworkError always gets a value.
            dispatcher.onNetworkError(errorResponse.throwable as? IOException ?: IOException(""))
            true
        }
        Kind.SERVER_ERROR -> {
            dispatcher.onServerError()
            true
        }
        Kind.UNKNOWN_ERROR -> {
            dispatcher.onUnknownError(errorResponse.toPublicException())
            true
        }
    }
}
