/*
 * Adapts the info request's HTTP callback onto Info.GetInfoDispatcher. A successful InfoRest is
 * copied into the public Info object, its download page URL followed by three meta URLs in the
 * same order. Each ErrorResponseInternal kind is sent to exactly one dispatcher method.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.json.InfoRest
import java.io.IOException

class GetInfoCallback2(private val dispatcher: Info.GetInfoDispatcher) : HttpCallback<InfoRest>() {
    override fun onSuccess(response: InfoRest) {
        dispatcher.onResult(
            com.zalririx.sdk.api.domains.Info(
                response.downloadPageUrl,
                response.gtcMetaUrl,
                response.ppMetaUrl,
                response.wrwMetaUrl
            )
        )
    }

    override fun onFailure(error: ErrorResponseInternal) {
        when (error.kind) {
            // An auth error goes to onAuthError, as ErrorResponseHandler sends it; the other
            // client-side kinds are reported as unknown errors, converted to the public exception type.
            ErrorResponseInternal.Kind.AUTH_ERROR -> dispatcher.onAuthError()
            ErrorResponseInternal.Kind.NOT_FOUND_ERROR,
            ErrorResponseInternal.Kind.CONFLICT_ERROR,
            ErrorResponseInternal.Kind.WORKFLOW_ERROR,
            ErrorResponseInternal.Kind.BAD_REQUEST_ERROR -> dispatcher.onUnknownError(error.toPublicException())

            // Server errors are reported without any detail from the error.
            ErrorResponseInternal.Kind.SERVER_ERROR -> dispatcher.onServerError()

            ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                // A throwable that is null or not an IOException is replaced by a new IOException,
                // so onNetworkError always gets one.
                dispatcher.onNetworkError(error.throwable.let { it as? IOException } ?: IOException(""))
            }

            // Unknown errors take the same path as the client-side kinds above.
            ErrorResponseInternal.Kind.UNKNOWN_ERROR -> dispatcher.onUnknownError(error.toPublicException())
        }
    }
}
