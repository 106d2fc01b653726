package payment.adyen

import android.content.res.Configuration
import app.coroutine.DispatcherProvider
import app.payment.result.PaymentResultMapper
import app.ui.runCatchingCoroutine
import com.adyen.checkout.dropin.DropInServiceResult
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.payment.data.AdditionalPaymentDetailsRequest
import com.zalririx.payment.data.AdyenApiClient
import com.zalririx.payment.data.PaymentsResponse
import com.zalririx.payment.data.SendPaymentDetailsRequest
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.google.gson.JsonParser
import timber.log.Timber
import org.json.JSONObject
import payment.creation.state.PaymentMethodState

/**
 * Handles the logic for processing additional payment details for Adyen payments.
 * It reads payment-related information, communicates with the Adyen API (via [AdyenApiClient]),
 * and maps the response using [PaymentResultMapper].
 *
 * @param paymentMethodsRepository Repository for access to payment method related data, like payment profile IDs.
 * @param paymentMethodPort Port for communicating with the Adyen payment services API.
 * @param paymentsResultMapper Mapper for the [PaymentsResponse]s returned by the API.
 * @param configuration Android [Configuration] providing the locale for requests.
 * @param dispatcherProvider Provides coroutine dispatchers for background operations.
 */
internal class AdditionalPaymentDetailsHandler(
    private val paymentMethodsRepository: PaymentMethodState,
    private val paymentMethodPort: AdyenApiClient,
    private val paymentsResultMapper: PaymentResultMapper,
    private var configuration: Configuration,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * Sends payment details to the Adyen API.
     *
     * @param details A [JSONObject] containing the payment details to be sent to Adyen.
     * @return A [Result] with the mapped [PaymentsResponse], or with a drop-in error result
     *         if no payment profile ID is available.
     */
    suspend fun sendPaymentDetails(details: JSONObject): Result<Any?> = runCatchingCoroutine(dispatcherProvider.io) {
        // The profile ID is read when the call is made, not when the handler is built. If it is
        // missing, the method returns early and never reaches the API.
        val paymentProfileId = paymentMethodsRepository.journeyId
        if (paymentProfileId == null) {
            Timber.e("paymentProfileId is null")
            return@runCatchingCoroutine DropInServiceResult.Error(null)
        }

        val request = SendPaymentDetailsRequest(
            paymentProfileId = paymentProfileId,
            details = details
        )

        // The request is serialized with org.json and then re-parsed into a Gson JsonElement, the
        // form the API client is called with here. Both sendPaymentDetails and
        // requestAdditionalPaymentDetails use this conversion.
        val json = JsonParser.parseString(request.toJson().toString())
        val paymentsResponse = paymentMethodPort.sendPaymentDetails(json)
        paymentsResultMapper.map(paymentsResponse)
    }

    /**
     * Reports an error related to payment method creation or processing.
     * This method delegates the error to the [paymentMethodsRepository] to update its state.
     *
     * @param error The [CreatePaymentMethodState.Error] to report.
     */
    fun reportError(error: CreatePaymentMethodState.Error) {
        paymentMethodsRepository.setError(error)
    }

    /**
     * Fetches additional payment details, using the payment profile ID and the first Adyen payment provider.
     *
     * @param details A [JSONObject] containing the action details.
     * @param returnUrl The URL to which the payment provider should redirect the user after processing the payment.
     * @return A [Result] with the mapped [PaymentsResponse], or with a drop-in error result
     *         if the payment profile ID, merchant account or country code is missing.
     */
    suspend fun fetchAdditionalPaymentDetails(details: JSONObject, returnUrl: String): Result<Any?> =
        runCatchingCoroutine(dispatcherProvider.io) {
            val paymentProfileId = paymentMethodsRepository.journeyId
            // Only the first Adyen provider is used, and any others in the list are ignored. If
            // there is none, merchantAccount and countryCode are both null and the call stops at
            // the check below.
            val adyenPaymentProviders = paymentMethodsRepository.availablePaymentMethods
                .filterIsInstance<PaymentProvider.Adyen>()
                .firstOrNull()

            val merchantAccount = adyenPaymentProviders?.merchantId?.value
            val countryCode = adyenPaymentProviders?.countryCode

            // All three values are required. If any one is missing, no request is sent and the
            // early result is returned instead.
            if (paymentProfileId == null || merchantAccount == null || countryCode == null) {
                Timber.e("paymentProfileId or merchantAccount or countryCode are null")
                return@runCatchingCoroutine DropInServiceResult.Error(null)
            }

            // The configuration property is passed explicitly so that the locale is taken from it
            // at call time.
            val paymentsResponse = requestAdditionalPaymentDetails(
                paymentProfileId = paymentProfileId,
                merchantAccount = merchantAccount,
                details = details,
                configuration = configuration,  // user's Locale
                countryCode = countryCode,
                returnUrl = returnUrl
            )
            paymentsResultMapper.map(paymentsResponse)
        }

    /**
     * Makes the API call to Adyen to get additional payment details.
     * This function constructs the [AdditionalPaymentDetailsRequest] with the necessary parameters,
     * including the locale from the provided [configuration], and sends it to the Adyen API.
     *
     * @param paymentProfileId The ID of the payment profile.
     * @param merchantAccount The Adyen merchant account identifier.
     * @param details The [JSONObject] containing the payment action details.
     * @param configuration Android [Configuration] to extract the current locale.
     * @param countryCode The country code relevant to the payment.
     * @param returnUrl The URL for redirection after the payment process.
     * @return A [PaymentsResponse] from the Adyen API.
     */
    private suspend fun requestAdditionalPaymentDetails(
        paymentProfileId: String,
        merchantAccount: String,
        details: JSONObject,
        configuration: Configuration,
        countryCode: String,
        returnUrl: String
    ): PaymentsResponse {
        // locales[0] is the highest-priority entry of the configuration's LocaleList.
        // Configuration.locales requires API level 24.
        val locale = configuration.locales[0]

        val request = AdditionalPaymentDetailsRequest.create(
            paymentProfileId = paymentProfileId,
            merchantAccount = merchantAccount,
            returnUrl = returnUrl,
            paymentComponentData = details,
            shopperLocale = locale,
            countryCode = countryCode
        )
        val json = JsonParser.parseString(request.toJson().toString())

        return paymentMethodPort.getAdditionalPaymentDetails(json)
    }
}
