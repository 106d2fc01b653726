package app.paymentprofile

import payment2.EvdedorPlusPaymentService as EvdedorPlusRepository

class EvdedorPlusPaymentInteractor(
    private val evdedorPlusRepository: EvdedorPlusRepository
) {

    /**
     * Registers the Evdedor+ token as a payment method of the profile; both are passed through unchanged.
     */
    suspend fun fetchPaymentProfile(profileId: String, token: String) =
        evdedorPlusRepository.createPaymentMethod(profileId, token)
}
