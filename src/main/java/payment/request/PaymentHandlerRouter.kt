package payment.request

import app.payment.PaymentMethodCreator
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import payment.adyen.AdyenPaymentMethodService
import payment.configuration.PaymentConfigurationProvider
import payment.datatrans.DataTransPaymentHandler
import payment.mobilepay.MobilePayPaymentHandler

internal class PaymentHandlerRouter(
    private val paymentConfigurationProvider: PaymentConfigurationProvider
) : PaymentHandlerFactory {

    // Lazy initialization — handlers only instantiated when first needed
    private val adyenHandler by lazy { AdyenPaymentMethodService() }

    /**
     * Kotlin's default lazy is synchronized, so each handler is created at most once even with
     * concurrent callers.
     */
    private val dataTransHandler by lazy { DataTransPaymentHandler(paymentConfigurationProvider) }
    private val mobilePayHandler by lazy { MobilePayPaymentHandler() }

    /**
     * Returns null only for Unknown; EvdedorPlus shares the MobilePay handler.
     */
    override fun getHandlerForProvider(
        provider: PaymentProvider
    ): PaymentMethodCreator? = when (provider) {
        is PaymentProvider.Adyen -> adyenHandler
        is PaymentProvider.DataTrans -> dataTransHandler
        is PaymentProvider.MobilePay,
        is PaymentProvider.EvdedorPlus -> mobilePayHandler
        PaymentProvider.Unknown -> null
    }

    /**
     * Exhaustive over request types, so this never returns null; EvdedorPlus requests also go to
     * the MobilePay handler.
     */
    override fun getHandlerForRequest(
        request: PaymentMethodCreationRequest
    ): PaymentMethodCreator = when (request) {
        is PaymentMethodCreationRequest.Adyen -> adyenHandler
        is PaymentMethodCreationRequest.Datatrans -> dataTransHandler
        is PaymentMethodCreationRequest.MobilePay,
        is PaymentMethodCreationRequest.EvdedorPlus -> mobilePayHandler
    }
}
