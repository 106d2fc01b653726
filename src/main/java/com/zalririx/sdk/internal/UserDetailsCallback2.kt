/*
 * HTTP callback that passes a successful user-details response to the dispatcher. It maps failures
 * onto the dispatcher's specific error methods.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

internal class UserDetailsCallback2(private val dispatcher: User.SetUserDetailsDispatcher) : HttpCallback<UserDetailsImpl>() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // The shared handler goes first. Only when it reports that it did not dispatch does this
        // class choose: not-found kind first, then code 17105409 for a missing first or last name,
        // otherwise an unknown error.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            if (errorResponse.kind === ErrorResponseInternal.Kind.NOT_FOUND_ERROR) {
                dispatcher.onNotFound()
            } else if (errorResponse.code == 17105409) {
                dispatcher.onFirstOrLastNameMissing()
            } else {
                dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: UserDetailsImpl) {
        dispatcher.onResult(response)
    }
}
