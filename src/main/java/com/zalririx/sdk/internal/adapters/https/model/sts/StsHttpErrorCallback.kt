package com.zalririx.sdk.internal.adapters.https.model.sts

/** Hears the token service's refusal of a request. */
internal interface StsHttpErrorCallback {
    fun onFailure(errorResponse: OpenIdConnectAuthErrorRest)
}
