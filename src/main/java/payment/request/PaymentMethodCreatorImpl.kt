/*
 * Builds a PaymentMethodCreationRequest from the first provider in the list and ignores the rest.
 * For Adyen it fetches the available methods for the device locale and wraps the parsed response
 * in a drop-in configuration with a zero amount. For DataTrans it fetches a token for the contract
 * and copies the provider's merchant, currency and method types. EvdedorPlus and MobilePay return
 * fixed request objects, and any other provider is logged and rejected with an ErrorResult.
 */
package payment.request

import android.content.Context
import android.content.res.Configuration
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.dropin.DropInConfiguration
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.payment.data.AdyenApiClient
import com.zalririx.payment.data.AvailablePaymentMethodsRequest
import com.zalririx.payment.data.AvailablePaymentMethodsResponse
import com.zalririx.payment.data.DatatransApiClient
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import logging.Logger
import payment.configuration.PaymentConfigurationProvider

internal class PaymentMethodCreatorImpl(
    private val context: Context,
    private val adyenApiClient: AdyenApiClient,
    private val datatransApiClient: DatatransApiClient,
    private val paymentConfigurationProvider: PaymentConfigurationProvider,
    private val configuration: Configuration
) : PaymentConfiguration {

    /**
     * first() throws NoSuchElementException on an empty list, so callers must pass at least one
     * provider.
     */
    override suspend fun createPaymentMethodRequest(
        paymentMethods: List<PaymentProvider>,
        communityId: String,
        contractId: String
    ): PaymentMethodCreationRequest =
        when (val firstPaymentMethod = paymentMethods.first()) {
            is PaymentProvider.Adyen -> {
                // Index 0 of the locale list is the primary locale; the same one is used again for
                // the checkout configuration.
                val locale = configuration.getLocales()[0]
                // communityId is sent as the payment profile id, and the accepted types limit what
                // the API returns.
                val availablePaymentMethodsRequest = AvailablePaymentMethodsRequest.create(
                    paymentProfileId = communityId,
                    merchantAccount = firstPaymentMethod.merchantId.value,
                    countryCode = firstPaymentMethod.countryCode,
                    acceptedPaymentMethods = firstPaymentMethod.paymentMethodTypes,
                    shopperLocale = locale
                )

                // Suspends on a network call; the raw response is parsed with fromJson before use.
                val availablePaymentMethodsResponse = adyenApiClient.getAvailablePaymentMethods(
                    availablePaymentMethodsRequest
                )

                createAdyenRequest(
                    AvailablePaymentMethodsResponse.fromJson(availablePaymentMethodsResponse),
                    firstPaymentMethod
                )
            }

            is PaymentProvider.DataTrans -> {
                // contractId is only used on this branch, to obtain the DataTrans token.
                val token =
                    datatransApiClient.getPaymentToken(contractId).token
                createDatatransRequest(firstPaymentMethod, token)
            }

            is PaymentProvider.EvdedorPlus -> {
                PaymentMethodCreationRequest.EvdedorPlus
            }

            is PaymentProvider.MobilePay -> PaymentMethodCreationRequest.MobilePay
            else -> {
                // Reached for Unknown or any other provider type; the error is logged before it is
                // thrown.
                Logger.error("Payment creation failed for payment provider: $firstPaymentMethod")
                // ErrorResult is thrown directly, so it propagates out of this suspend function to
                // the caller.
                throw ErrorResult(GenericApiErrorDisplay())
            }
        }

    private fun createDatatransRequest(
        paymentProvider: PaymentProvider.DataTrans,
        token: String
    ): PaymentMethodCreationRequest.Datatrans =
        PaymentMethodCreationRequest.Datatrans(
            merchantId = paymentProvider.merchantId,
            currency = paymentProvider.currency,
            paymentMethodsCheckIn = paymentProvider.paymentMethodTypes,
            token = token
        )

    private fun createAdyenRequest(
        response: AvailablePaymentMethodsResponse,
        firstPaymentMethod: PaymentProvider.Adyen
    ): PaymentMethodCreationRequest.Adyen {
        // The amount is zero in the provider's currency, for example currency set to the
        // provider's code with value 0.
        val amount = Amount().apply {
            currency = firstPaymentMethod.currency.value
            value = 0L
        }

        // Storing the payment is turned off here, and the drop-in below also hides the
        // store-payment field.
        val checkoutConfiguration =
            CheckoutConfiguration.Builder(
                configuration.getLocales()[0],
                paymentConfigurationProvider.providePaymentEnvironment(),
                paymentConfigurationProvider.provideClientKey()
            )
                .setEnableStorePayment(false)
                .build()

        // Environment and client key are read from the provider a second time, so both builders
        // get whatever it returns on each call.
        return DropInConfiguration.Builder(
            context,
            paymentConfigurationProvider.providePaymentEnvironment(),
            paymentConfigurationProvider.provideClientKey()
        )
            .setAmount(amount)
            .setShowStorePaymentField(false)
            .setCheckoutConfiguration(checkoutConfiguration)
            .build().let {
                // Pairs the built drop-in configuration with the parsed available methods.
                PaymentMethodCreationRequest.Adyen(
                    configuration = it,
                    paymentMethods = response.paymentMethodsApiResponse
                )
            }
    }
}
