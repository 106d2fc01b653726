/*
 * Routes the result of a promo-code HTTP call to the dispatcher: a success passes the entry
 * straight through, while a failure goes first to the shared error handler and then to a specific
 * callback chosen by kind or code.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.ErrorResponseHandler.dispatchErrorResponse
import com.zalririx.sdk.api.domains.user.PromoCodeEntry
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class EnterPromoCodeCallback(private val dispatcher: User.EnterPromoCodeDispatcher) : HttpCallback<PromoCodeEntry>() {

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // The error is classified here only when the shared handler returns false, meaning it did
        // not handle it.
        if (!dispatchErrorResponse(errorResponse, dispatcher)) {
            when {
                // The NOT_FOUND kind wins over any code the response carries.
                errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> when (errorResponse.code) {
                    // Codes are matched exactly; any other value reaches onUnknownError with the
                    // public exception form of the response.
                    262657 -> dispatcher.onPromoCodeRejected()
                    67240193 -> dispatcher.onPromoCodeDoesNotExist()
                    67240194 -> dispatcher.onPromoCodeUsedMoreThanOnce()
                    67240195 -> dispatcher.onInvalidInThisContext()
                    67240196 -> dispatcher.onInvalidInCurrentCommunity()
                    67240197 -> dispatcher.onPromoCodeAlreadyUsed()
                    else -> dispatcher.onUnknownError(errorResponse.toPublicException())
                }
            }
        }
    }

    override fun onSuccess(response: PromoCodeEntry) {
        dispatcher.onResult(response)
    }
}
