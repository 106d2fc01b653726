package paymentmethod

import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsFragment

/** Injects the payment method details sheet; the app's graph implements it. */
interface PaymentMethodDetailsComponent {
    fun injectPaymentMethodDetailsFragment(fragment: PaymentMethodDetailsFragment)
}
