package paymentsettings

import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod

/** Where the payment section leads: adding a payment method, to a profile with the draft's tags. */
sealed class PaymentNavigation {
    data class CreatePaymentMethod(val args: DraftPaymentMethod) : PaymentNavigation()
}
