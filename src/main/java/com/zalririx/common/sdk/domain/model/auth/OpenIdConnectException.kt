package com.zalririx.common.sdk.domain.model.auth

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

/** The token service refused a sign-in; [errorCode] is its OAuth error type, such as `invalid_grant`. */
class OpenIdConnectException(val error: OpenIdConnectAuthError) : Exception(error.description ?: error.type) {
    val errorCode: String? get() = error.type
}
