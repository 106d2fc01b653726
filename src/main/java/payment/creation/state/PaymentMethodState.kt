package payment.creation.state

import app.errors2.ErrorResult
import com.zalririx.common.domain.model.PaymentMethodDraft
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.payment.domain.model.AliasPaymentMethod
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest

/** The state of a payment method's creation that the payment screens share: its request, its community and its failures. */
interface PaymentMethodState {
    val exception: ErrorResult
    val error: CreatePaymentMethodState.Error
    val availablePaymentMethods: List<PaymentProvider>
    val journeyId: String?

    fun setError(error: CreatePaymentMethodState.Error)

    fun setException(exception: ErrorResult)

    suspend fun getPaymentRequest(paymentMethods: List<PaymentProvider>, journeyId: String, contractId: String): PaymentMethodCreationRequest

    fun toDraft(pmAlias: AliasPaymentMethod, communityId: String): PaymentMethodDraft
}
