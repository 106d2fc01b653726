/*
 * Checks which handler the router gives for each kind of community payment provider, and for a
 * creation request. Adyen and DataTrans providers get handlers of their own types. An Evdedor+
 * provider and an Evdedor+ request both resolve to the very same instance as the MobilePay
 * request. An Unknown provider gets no handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.MerchantId
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import payment.adyen.AdyenPaymentMethodService
import payment.configuration.PaymentConfigurationProvider
import payment.datatrans.DataTransPaymentHandler
import payment.request.PaymentHandlerRouter

/** Which handler creates a community provider's payment methods. */
class PaymentHandlerRouterTest {
    private val chf = CurrencyId("CHF")
    private val router = PaymentHandlerRouter(PaymentConfigurationProvider(true))

    @Test
    fun `each provider has its handler, Evdedor+ shares MobilePay's and an unknown provider has none`() {
        assertTrue(router.getHandlerForProvider(PaymentProvider.Adyen(MerchantId("m"), chf, listOf(PaymentMethodType.VISA), "CH")) is AdyenPaymentMethodService)
        assertTrue(router.getHandlerForProvider(PaymentProvider.DataTrans(MerchantId("m"), chf, listOf(PaymentMethodType.TWINT), null)) is DataTransPaymentHandler)
        val mobilePay = router.getHandlerForRequest(PaymentMethodCreationRequest.MobilePay)
        // assertSame checks identity, not just type: the Evdedor+ provider gets the same handler
        // object as a MobilePay request.
        assertSame(mobilePay, router.getHandlerForProvider(PaymentProvider.EvdedorPlus(MerchantId("m"), CurrencyId("DKK"), listOf(PaymentMethodType.MOBILE_PAY), "DK")))
        assertSame(mobilePay, router.getHandlerForRequest(PaymentMethodCreationRequest.EvdedorPlus))
        // getHandlerForProvider returns null instead of throwing when the provider is unknown.
        assertNull(router.getHandlerForProvider(PaymentProvider.Unknown))
    }
}
