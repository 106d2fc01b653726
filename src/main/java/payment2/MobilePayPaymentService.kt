package payment2

import com.zalririx.payment.data.model.CreateMobilePayPaymentMethodResponse

/** Registers the alias the MobilePay wallet agreed as a payment method, and reads the user's MobilePay alias. */
interface MobilePayPaymentService {
    suspend fun createUser(userId: String, token: String): Result<CreateMobilePayPaymentMethodResponse>

    suspend fun fetchAlias(): Result<String>
}
