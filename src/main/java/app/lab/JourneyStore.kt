package app.lab

import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.androidkit.sdk.repositories.auth.otp.OneTimePasswordTemplate
import com.zalririx.common.sdk.domain.model.auth.OpenIdConnectException
import com.zalririx.login.data.model.AuthQueryChannel
import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.authentication.AuthState
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine

/** The user's sign-in with the SDK: whether a user is signed in, and signing one in with a one-time password. */
class JourneyStore(private val sdkProxy: ZalririxSdkHolder) {

    /** The signed-in user's session of each SDK instance, or null while nobody is signed in. */
    fun validTripResults(): Flow<Result<Session?>> = sdkProxy.sdkFlow.map { sdk ->
        runCatching { (sdk.getCurrentAuthState() as? AuthState.Authorized)?.session }
    }

    /** Whether the SDK instance in use has a journey under way (checked in, tracking or checking out). */
    fun hasActiveTracker(): Boolean = sdkProxy.sdkFlow.value.journeyTracking().hasActiveTracker()

    /**
     * Signs in with the [code] sent by SMS to [phoneNumber]: the code fills the template's `_` and the
     * filled token is exchanged at the token service. A refusal fails with [OpenIdConnectException].
     */
    suspend fun authenticate(template: OneTimePasswordTemplate, code: String, phoneNumber: String): Result<TokenExpiry> =
        exchange(template.tokenTemplate.replace("_", code), AuthQueryChannel.Sms.value)

    /** Signs in with the [secret] emailed for [authenticationTokenTemplate], filled in as the SMS code is. */
    suspend fun fetchAuthenticationToken(deviceId: String, secret: String, authenticationTokenTemplate: String): Result<TokenExpiry> =
        exchange(authenticationTokenTemplate.replace("_", secret), AuthQueryChannel.Email.value)

    /** Signs in with a Google ID token, exchanged as it is. */
    suspend fun fetchToken(deviceId: String, template: String): Result<TokenExpiry> = exchange(template, "google")

    private suspend fun exchange(subjectToken: String, hint: String): Result<TokenExpiry> {
        val state = sdkProxy.sdkFlow.value.getCurrentAuthState() as? AuthState.Unauthorized
            ?: return Result.failure(IllegalStateException("A user is already signed in"))
        val token = SubjectToken(subjectToken, SubjectToken.Type.ACCESS_TOKEN, IdPHint(hint))
        return suspendCancellableCoroutine { continuation ->
            state.unauthorizedContext.authenticateWithOpenIdConnect(token, object : TokenValidationListener {
                override fun onValidating(subjectToken: SubjectToken) = Unit

                override fun onSuccess(tokenExpiry: TokenExpiry) = continuation.resume(Result.success(tokenExpiry))

                override fun onFailure(error: OpenIdConnectAuthError) =
                    continuation.resume(Result.failure(OpenIdConnectException(error)))
            })
        }
    }
}
