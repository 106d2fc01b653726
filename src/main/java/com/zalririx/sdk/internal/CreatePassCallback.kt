/*
 * Turns the HTTP result of a pass-creation request into calls on a CreatePassDispatcher. Each
 * failure goes first to the shared ErrorResponseHandler. Only if that reports the failure as
 * unhandled does this callback pick a dispatcher method by error kind or numeric code, with
 * onUnknownError as the fallback.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownPassTypeRest

class CreatePassCallback(val dispatcher: User.CreatePassDispatcher) :
    HttpCallback<PassRest>() {

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        val handled = ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)
        if (!handled) {
            // The branches are checked in order, so a NOT_FOUND_ERROR kind wins over any code. For
            // example, code 67_207_186 with any other kind calls onAlreadyExists.
            when {
                errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                errorResponse.code == 50_561_028 -> dispatcher.onZoneNotFound()
                errorResponse.code == 67_207_179 -> dispatcher.onPersonalDataNotMatchingCardData()
                errorResponse.code == 67_207_180 -> dispatcher.onPassActiveOnAnotherDevice()
                errorResponse.code == 67_207_181 -> dispatcher.onPassCannotBeCreated()
                errorResponse.code == 67_207_186 -> dispatcher.onAlreadyExists()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    /**
     * A successful UnknownPassTypeRest response is reported as a pass that cannot be created and
     * is never converted with toPass.
     */
    override fun onSuccess(response: PassRest) {
        when (response) {
            is UnknownPassTypeRest -> dispatcher.onPassCannotBeCreated()
            else -> dispatcher.onResult(response.toPass())
        }
    }
}
