package payment.profiles.ui

import com.zalririx.common.domain.model.PaymentProfile

/** Told which profile the user chose as the active one. */
fun interface ActivePaymentProfileListener {
    fun setPaymentProfileAsActive(profile: PaymentProfile)
}
