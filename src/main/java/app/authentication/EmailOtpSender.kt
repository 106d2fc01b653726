/*
 * Signs users in at the token service through JourneyStore, either with a one-time code emailed to
 * them or with a token passed in as the template. It also asks the authentication API to email
 * that code. In the email flow, sendEmailOtp runs first and returns the template that
 * loginWithEmailPin later sends back with the user's pin. Every call reads the device id from the
 * SDK holder at call time.
 */
package app.authentication

import app.coroutine.DispatcherProvider
import app.zalririx.wrapper.ZalririxSdkHolder
import app.lab.JourneyStore
import app.signin.model.AuthTokenSender
import app.ui.runCatchingCoroutine
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.login.data.model.AuthQueryChannel
import com.zalririx.login.data.model.AuthQueryFormat
import com.zalririx.login.data.model.AuthenticationTemplateRequest
import com.zalririx.login.data.remote.AuthenticationApiClient
import logging.Logger2
import network.error.NetworkErrorMapper
import java.util.Locale

/** The result of a sign-in at the token service: when the tokens expire, or why it failed. */
typealias AuthenticationTokenResult = Result<TokenExpiry>

class EmailOtpSender(
    private val sdkAuthenticationRepository: JourneyStore,
    private val sdkProxy: ZalririxSdkHolder,
    private val authenticationApiClient: AuthenticationApiClient,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
    private val locale: Locale,
) : AuthTokenSender {

    override suspend fun requestAuthenticationToken(
        deviceId: String,
        template: String,
        secretOTP: String
    ): AuthenticationTokenResult {
        // The store performs the exchange, and its success or failure is returned unchanged.
        return sdkAuthenticationRepository.fetchAuthenticationToken(
            deviceId = deviceId,
            secret = secretOTP,
            authenticationTokenTemplate = template
        )
    }

    override suspend fun requestToken(deviceId: String, template: String): AuthenticationTokenResult {
        // No secret goes with this request, so the template string alone must identify the user.
        return sdkAuthenticationRepository.fetchToken(deviceId, template)
    }

    /** The code emailed for [template] signs the user in. */
    override suspend fun loginWithEmailPin(template: AuthenticationTokenTemplate, email: String, pin: String) =
        requestAuthenticationToken(sdkProxy.deviceId, template.value, pin)

    /** The Google ID token signs the user in as it stands. */
    override suspend fun sendAuthToken(googleTokenId: String, emailAddress: String) =
        requestToken(sdkProxy.deviceId, googleTokenId).map { }

    override suspend fun sendEmailOtp(
        emailAddress: String
    ) = runCatchingCoroutine(dispatcherProvider.io) {
        // This runs on the IO dispatcher and sends only the language part of the locale, so en_US
        // is sent as "en".
        val response = authenticationApiClient.getAuthenticationToken(
            AuthQueryFormat.SixDigits.value,
            AuthQueryChannel.Email.value,
            AuthenticationTemplateRequest(
                sdkProxy.deviceId,
                emailAddress,
                locale.language,
            )
        )
        AuthenticationTokenTemplate(response.tokenTemplate)
    }.recoverCatching {
        // Any exception from the request is logged here before it is mapped.
        Logger2.warn(it, "Send email for otp error")
        // The mapper turns the exception into a Result. If that Result holds a value, it becomes
        // the answer. If it holds a failure, getOrThrow rethrows it and recoverCatching returns it
        // as a failure.
        val errors = getNetworkErrors.toResult<AuthenticationTokenTemplate>(it)
        errors.getOrThrow()
    }
}
