package app.paymentprofile

import com.zalririx.common.domain.model.PaymentProfileId
import payment2.EvdedorPlusRepository

class EvdedorPlusPaymentInteractor(
    private val evdedorPlusRepository: EvdedorPlusRepository
) {

    /**
     * Wraps the raw id in PaymentProfileId; the token is passed through unchanged.
     */
    suspend fun fetchPaymentProfile(profileId: String, token: String) =
        evdedorPlusRepository.getPaymentProfile(PaymentProfileId(profileId), token)
}
