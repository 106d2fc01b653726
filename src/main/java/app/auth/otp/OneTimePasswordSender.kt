/*
 * Requests an SMS one-time password for a phone number, in the device locale's language, and later
 * checks a user-entered code against it. put() calls the authentication API on the IO dispatcher
 * and keeps the returned template and phone number. On failure, put() logs the error and maps it
 * through the network error mapper. fetch() reads that kept state, so it only verifies after a
 * successful put(), and a later put() replaces it. Failures from the verification step are turned
 * into thrown errors by throwMappedError.
 */
package app.auth.otp

import app.coroutine.DispatcherProvider
import app.errors2.ErrorResult
import app.lab.JourneyStore
import app.ui.runCatchingCoroutine
import com.zalririx.androidkit.sdk.repositories.auth.AuthenticationApiClient
import com.zalririx.androidkit.sdk.repositories.auth.model.OneTimePasswordRequest
import com.zalririx.androidkit.sdk.repositories.auth.otp.OneTimePasswordTemplate
import com.zalririx.common.sdk.domain.model.auth.OpenIdConnectException
import logging.Logger2
import network.error.NetworkErrorMapper
import oidc.OidcErrorMapper
import java.util.Locale

internal class OneTimePasswordSender(
    private val apiClient: AuthenticationApiClient,
    private val sdkAuthenticationRepository: JourneyStore,
    private val oidcErrorMapper: OidcErrorMapper,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
    private val locale: Locale,
) : RemoteStore {
    /**
     * Both fields are set together, and only after a request succeeds; they stay null until then.
     */
    private var oneTimePasswordTemplate: OneTimePasswordTemplate? = null
    private var phoneNumber: String? = null

    override suspend fun put(phoneNumber: String, id: String): Result<OneTimePasswordTemplate> {
        return runCatchingCoroutine(dispatcherProvider.io()) {
            val language = locale.language
            val request = OneTimePasswordRequest(id, phoneNumber, language)

            // The state is written only once the request returns, so a failed request leaves any
            // earlier template and number in place.
            apiClient.requestOneTimePassword(request).also { template ->
                oneTimePasswordTemplate = template
                this.phoneNumber = phoneNumber
            }
        }.recoverCatching { throwable ->
            Logger2.error(throwable, "Error while getting SMS OTP")
            // getOrThrow rethrows the mapped failure, and recoverCatching catches it, so put()
            // returns a failed Result instead of throwing.
            getNetworkErrors.toResult<OneTimePasswordTemplate>(throwable, true).getOrThrow()
        }
    }

    /**
     * Only OpenID Connect errors are thrown as ErrorResult, mapped by their error code or, without
     * one, as network errors; other authentication failures are ignored.
     */
    override suspend fun fetch(code: String) {
        // Without an earlier successful put(), this returns without contacting the repository.
        val template = oneTimePasswordTemplate ?: return
        val phone = phoneNumber ?: return
        sdkAuthenticationRepository.authenticate(template, code, phone)
            .onFailure { throwable ->
                (throwable as? OpenIdConnectException)?.let(::throwMappedError)
            }
    }

    private fun throwMappedError(e: OpenIdConnectException?) {
        // With an error code, the OIDC-mapped error is thrown here, so the network mapping below
        // is reached only when there is no code.
        e?.errorCode?.let { throw ErrorResult(oidcErrorMapper.map(it)) }
        // Without an error code the token service gave no answer: mapped as put() maps its failures.
        e?.let { getNetworkErrors.toResult<Unit>(it, true).getOrThrow() }
    }
}
