/*
 * Adapts the HTTP results of a notification settings update to the public dispatcher. On success
 * the returned settings go to onResult. Errors the shared handler leaves unhandled are sorted by
 * kind: NOT_FOUND_ERROR goes to onNotFound, and every other kind goes to onUnknownError with a
 * converted public exception.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.domains.user.NotificationSettingsImpl

internal class UpdateNotificationSettingsCallback(
        private val dispatcher: User.UpdateNotificationSettingsDispatcher
) : HttpCallback<NotificationSettingsImpl>() {
    override fun onSuccess(response: NotificationSettingsImpl) = dispatcher.onResult(response)

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // The kind is mapped only when the shared handler does not dispatch the error.
        if (ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher).not()) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

}
