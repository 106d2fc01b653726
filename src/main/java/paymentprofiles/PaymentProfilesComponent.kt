package paymentprofiles

import com.zalririx.androidkit.payment.profiles.PaymentProfilesFragment

/** Injects the payment profiles list from the app's graph. */
interface PaymentProfilesComponent {
    fun injectPaymentProfilesFragment(fragment: PaymentProfilesFragment)
}
