/*
 * Maps the result of setting the user's original community onto the dispatcher: success reports
 * Unit, and a failure goes first to the shared error handler and then is routed by its kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId

internal class SetOriginalCommunityCallback(
    private val dispatcher: User.SetOriginalCommunityDispatcher,
) : HttpCallback<OriginalCommunityId>() {
    /**
     * The returned community id is dropped; callers only learn that the call succeeded.
     */
    override fun onSuccess(response: OriginalCommunityId) = dispatcher.onResult(Unit)

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // Only when the shared handler returns false does this callback choose between not-found
        // and unknown.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }
}
