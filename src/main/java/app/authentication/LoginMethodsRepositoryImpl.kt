/*
 * Implements LoginMethodsRepository on top of LoginMethodsApiClient. It lists login methods,
 * requests an email one-time code, links the email once the code is entered, and deletes a login
 * method. Each call goes through runCatchingCoroutine with the io dispatcher and returns a Result.
 * Email linking needs requestEmailOtp first, because connectEmail fills in the token template it
 * returns.
 */
package app.authentication

import app.coroutine.DispatcherProvider
import app.signin.model.LoginMethodsRepository
import app.ui.runCatchingCoroutine
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.login.data.model.AuthQueryChannel
import com.zalririx.login.data.model.AuthQueryFormat
import com.zalririx.login.data.model.LoginMethodsRequest
import com.zalririx.login.data.model.email.CreateOtpRequest
import com.zalririx.login.data.remote.LoginMethodsApiClient
import com.zalririx.login.domain.model.LoginMethod
import com.zalririx.login.domain.model.LoginMethodId
import logging.Logger
import network.error.NetworkErrorMapper

class LoginMethodsRepositoryImpl(
    private val apiClient: LoginMethodsApiClient,
    private val mapper: LoginMethodMapper,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
) : LoginMethodsRepository {
    override suspend fun getLoginMethods(): Result<List<LoginMethod>> =
        runCatchingCoroutine(dispatcherProvider.io) {
            apiClient.getLoginMethods().loginMethods.map(mapper::toLoginMethod)
        }

    /**
     * Requests a six-digit code sent by email; the response holds the token template that later
     * carries the entered code.
     */
    override suspend fun requestEmailOtp(email: String): Result<AuthenticationTokenTemplate> =
        runCatchingCoroutine(dispatcherProvider.io) {
            val response = apiClient.requestEmailOtp(
                format = AuthQueryFormat.SixDigits.value,
                channel = AuthQueryChannel.Email.value,
                request = CreateOtpRequest(email),
            )
            AuthenticationTokenTemplate(response.tokenTemplate)
        }.recoverCatching {
            Logger.error(it, "Send email for otp error")
            getNetworkErrors.toResult<AuthenticationTokenTemplate>(it).getOrThrow()
        }

    override suspend fun connectEmail(tokenTemplate: AuthenticationTokenTemplate, code: String): Result<Unit> =
        runCatchingCoroutine(dispatcherProvider.io) {
            val tokenType = "urn:zalririx:params:oauth:token-type:email_otp_token"
            // replace swaps every underscore, so a template "ab_" with code "123456" becomes
            // "ab123456".
            apiClient.createLoginMethod(
                LoginMethodsRequest(
                    hIdpHint = null,
                    tokenType = tokenType,
                    // The template's placeholder is replaced by the entered code
                    tokenValue = tokenTemplate.value.replace("_", code)
                )
            )
        }

    override suspend fun disconnect(loginMethodId: LoginMethodId): Result<Unit> =
        runCatchingCoroutine(dispatcherProvider.io) {
            apiClient.deleteLoginMethod(loginMethodId.value, "me")
        }
}
