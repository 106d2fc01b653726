package payment.request

import app.payment.PaymentMethodCreator
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest

/** The handler that creates payment methods for a community's provider, or for a provider's creation request. */
interface PaymentHandlerFactory {
    fun getHandlerForProvider(provider: PaymentProvider): PaymentMethodCreator?

    fun getHandlerForRequest(request: PaymentMethodCreationRequest): PaymentMethodCreator
}
