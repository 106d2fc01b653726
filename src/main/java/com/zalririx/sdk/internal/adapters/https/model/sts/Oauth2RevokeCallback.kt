/*
 * Adapts the shared STS HTTP callback to token revocation: a successful call passes the raw
 * response body to the result lambda, and any failure is first converted into the public error
 * type.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import oauth.AuthCallbackResult
import okhttp3.ResponseBody

internal class Oauth2RevokeCallback(
    private val result: (AuthCallbackResult.RevokeResult) -> Unit
) : StsHttpCallback<ResponseBody>() {

    override fun onSuccess(response: ResponseBody) {
        result.invoke(AuthCallbackResult.RevokeResult.Success(response))
    }

    override fun onFailure(errorResponse: OpenIdConnectAuthErrorRest) {
        result.invoke(
            AuthCallbackResult.RevokeResult.Failure(
                OpenIdConnectAuthError.fromRest(errorResponse)
            )
        )
    }
}
