package payment.request

import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest

/** Builds what a provider's payment method creation starts from, for the first of the community's providers. */
interface PaymentConfiguration {
    suspend fun createPaymentMethodRequest(
        paymentMethods: List<PaymentProvider>,
        communityId: String,
        contractId: String,
    ): PaymentMethodCreationRequest
}
