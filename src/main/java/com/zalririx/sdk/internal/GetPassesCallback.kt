/*
 * Adapts a paged HTTP response of passes to the public pass dispatcher. A success is mapped to
 * public passes, and a failure goes first to the shared error handler.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.PagedHttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.json.pass.PassRest

/**
 * One page of the user's passes, passes of unknown type left out.
 */
internal class GetPassesCallback(private val dispatcher: User.GetPassesDispatcher) : PagedHttpCallback<PassRest>() {
    /**
     * nextPage is passed on unchanged so the caller can request the following page; only the items
     * are mapped.
     */
    override fun onSuccess(response: PagedContainer<PassRest>) =
        dispatcher.onResult(PagedContainer(response.nextPage, PassRestMapper.toPasses(response.items)))

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // dispatchErrorResponse returns true when it has handled the error. Only a false result
        // leads to the generic path.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            // Falls back to the public exception built from the raw error response.
            dispatcher.onUnknownError(errorResponse.toPublicException())
        }
    }
}
