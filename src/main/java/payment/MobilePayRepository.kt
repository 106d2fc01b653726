/*
 * Talks to the MobilePay API on the IO dispatcher and returns each outcome as a Result; failures
 * are logged and run through the network error mapper. createUser registers a token as an alias
 * under the given user id. fetchAlias first resolves a payment profile, then looks up the
 * MobilePay user for that profile's user id. It stores the returned alias tag in the key-value
 * store and hands back the alias.
 */
package payment

import app.coroutine.DispatcherProvider
import app.prefs.KeyValueStore
import app.ui.runCatchingCoroutine
import com.zalririx.payment.data.model.CreateMobilePayPaymentMethodRequest
import com.zalririx.payment.data.model.CreateMobilePayPaymentMethodResponse
import com.zalririx.payment.data.model.MobilePayUserRequest
import com.zalririx.payment.data.remote.MobilePayApiClient
import logging.Logger
import network.error.NetworkErrorMapper
import payment2.MobilePayPaymentService
import profiles.PaymentProfilesRepository as ProfilesRepository

internal class MobilePayRepository(
    private val apiClient: MobilePayApiClient,
    private val dispatcherProvider: DispatcherProvider,
    private val profilesRepository: ProfilesRepository,
    private val getNetworkErrors: NetworkErrorMapper,
    private val preferencesRepository: KeyValueStore,
) : MobilePayPaymentService {

    override suspend fun createUser(
        userId: String,
        token: String,
    ): Result<CreateMobilePayPaymentMethodResponse> {
        return runCatchingCoroutine(
            context = dispatcherProvider.io(),
        ) {
            // The userId argument is sent as the paymentProfileId of the create request.
            apiClient.createPaymentMethods(
                request = CreateMobilePayPaymentMethodRequest(alias = token),
                paymentProfileId = userId,
            )
        }.recoverCatching {
            Logger.error(it, "An error occurred while creating MobilePayUser")
            getNetworkErrors.toResult<CreateMobilePayPaymentMethodResponse>(it).getOrThrow()
        }
    }

    override suspend fun fetchAlias(): Result<String> {
        return runCatchingCoroutine(
            context = dispatcherProvider.io(),
        ) {
            // Uses the active profile when there is one; otherwise it fetches a profile, and a
            // failed fetch throws into the surrounding runCatchingCoroutine.
            val profile = profilesRepository.activePaymentProfile().getOrNull()
                ?: profilesRepository.fetchPaymentProfile().getOrThrow()
            Logger.debug("Active payment profile for mobilePay: ${profile.profileId}")
            apiClient.getMobilePayUser(
                request = MobilePayUserRequest(
                    mobileUserId = profile.userId,
                )
            )
        }.onSuccess {
            // The alias tag is saved only on success, before the result is narrowed to the alias.
            preferencesRepository.setString(
                key = "mobile_pay_alias_tag",
                value = it.aliasTag,
            )
        }.map { it.alias }.recoverCatching {
            Logger.error(it, "An error occurred while requesting MobilePayUser")
            getNetworkErrors.toResult<String>(it).getOrThrow()
        }
    }
}
