/*
 * Wraps the remote phone-number verification calls as suspend functions that return Result. A
 * caller first requests an SMS and gets a token template back. It then passes that template and
 * the user's code to update the notification number. Both calls run on the IO dispatcher and send
 * the SDK holder's device id. On failure they log the error and hand it to the network error
 * mapper.
 */
package app.authentication

import app.coroutine.DispatcherProvider
import app.zalririx.wrapper.ZalririxSdkHolder
import app.signin.model.PhoneNumberVerificationService
import app.ui.runCatchingCoroutine
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.login.data.model.phonenumberverification.PhoneNumberVerificationTokenRequest
import com.zalririx.login.data.model.phonenumberverification.UpdateNotificationPhoneNumberWithVerificationRequest
import com.zalririx.login.data.remote.PhoneNumberVerificationApiClient
import logging.Logger
import network.error.NetworkErrorMapper

public class PhoneNumberVerificationRepository(
  private val sdkProxy: ZalririxSdkHolder,
  private val phoneNumberVerificationApiClient: PhoneNumberVerificationApiClient,
  private val dispatcherProvider: DispatcherProvider,
  private val getNetworkErrors: NetworkErrorMapper,
) : PhoneNumberVerificationService {

    override suspend fun requestVerificationSms(phoneNumber: String): Result<AuthenticationTokenTemplate> {
        return runCatchingCoroutine(dispatcherProvider.io()) {
            with(phoneNumberVerificationApiClient) {
                val response =
                    getPhoneNumberVerificationToken(
                        request = PhoneNumberVerificationTokenRequest(
                            sdkProxy.deviceId,
                            phoneNumber
                        )
                    )
                // The raw template from the response is wrapped unchanged; the caller later fills
                // its "_" placeholders.
                return@runCatchingCoroutine AuthenticationTokenTemplate(response.tokenTemplate)
            }
        }.recoverCatching { throwable ->
            Logger.error(throwable, "An error occurred while requesting an SMS for phone number verification")
            // getOrThrow unwraps the mapper's Result: a success becomes the recovered value, while
            // a mapped failure is rethrown and recoverCatching turns it into the returned failure.
            getNetworkErrors.toResult<AuthenticationTokenTemplate>(throwable).getOrThrow()
        }
    }

    override suspend fun updateNotificationPhoneNumber(
        tokenTemplate: String,
        verificationCode: String
    ): Result<Unit> {
        return runCatchingCoroutine(dispatcherProvider.io()) {
            // For example, template "ab_c" with code "42" is sent as "ab42c"; a template with no
            // "_" is sent unchanged.
            phoneNumberVerificationApiClient.updateNotificationPhoneNumberWithVerification(
                request = UpdateNotificationPhoneNumberWithVerificationRequest(
                    sdkProxy.deviceId,
                    // Every "_" placeholder is filled with the verification code
                    tokenTemplate.replace("_", verificationCode)
                )
            )
            // The API response is discarded; only success or failure reaches the caller.
            return@runCatchingCoroutine Unit
        }.recoverCatching { throwable ->
            Logger.error(throwable, "An error occurred while verifying the notification phone number.")
            getNetworkErrors.toResult<Unit>(throwable).getOrThrow()
        }
    }

}
