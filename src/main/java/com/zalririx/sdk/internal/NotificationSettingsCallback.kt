/*
 * Turns the result of a notification-settings HTTP request into dispatcher calls. A success passes
 * the parsed settings to onResult. A failure goes first to the shared error handler, and only then
 * to onNotFound or onUnknownError.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.domains.user.NotificationSettingsImpl

internal class NotificationSettingsCallback(private val dispatcher: User.GetNotificationSettingsDispatcher) :
    HttpCallback<NotificationSettingsImpl>() {

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // This callback picks a dispatcher call itself only when the shared handler returns false.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: NotificationSettingsImpl) {
        dispatcher.onResult(response)
    }
}
