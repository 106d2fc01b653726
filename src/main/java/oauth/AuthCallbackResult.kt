package oauth

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import okhttp3.ResponseBody

/** What a call to the token service ended in: its answer, or the error it gave. */
internal sealed class AuthCallbackResult {

    sealed class TokenResult : AuthCallbackResult() {
        class Success(val token: OpenIdConnectAccessToken) : TokenResult()
        class Failure(val error: OpenIdConnectAuthError) : TokenResult()
    }

    sealed class RevokeResult : AuthCallbackResult() {
        class Success(val body: ResponseBody) : RevokeResult()
        class Failure(val error: OpenIdConnectAuthError) : RevokeResult()
    }
}
