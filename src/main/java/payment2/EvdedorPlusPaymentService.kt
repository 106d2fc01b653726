package payment2

import com.zalririx.payment.domain.model.EvdedorPlusSession

/** Opens Evdedor+ checkout sessions and registers the alias a checkout gave as a payment method. */
interface EvdedorPlusPaymentService {
    suspend fun createSession(): Result<EvdedorPlusSession>

    suspend fun createPaymentMethod(paymentProfileId: String, token: String): Result<Unit>
}
