package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

internal class SetUserDetailsCallback(
    private val update: UserDetails.Update,
    private val userDetailsHolder: UserServiceImpl,
    private val dispatcher: User.SetUserDetailsDispatcher,
) : HttpCallback<UserDetailsImpl>() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // Errors not taken by the shared handler are split into not-found and unknown errors.
        if (!dispatchErrorResponse(errorResponse, dispatcher)) {
            if (errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR) {
                dispatcher.onNotFound()
            } else {
                dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: UserDetailsImpl) {
        // The update is applied to the server's current details. The result is saved in a second
        // call.
        val updatedUserDetails = response.applying(update) as UserDetailsImpl
        val callback = UserDetailsCallback2(dispatcher)
        val userHttpAdapter = userDetailsHolder.userHttpAdapter as UserHttpAdapterImpl
        // The dispatcher hears the outcome of the save, not of the fetch above.
        userHttpAdapter.callbackDispatcher.launchApiCall(
            callback = callback,
            apiCall = { userHttpAdapter.saveUserDetails(updatedUserDetails) },
        )
    }
}
