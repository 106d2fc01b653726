package paymentmethod

import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity

/** Injects the screen that adds a payment method; the app's graph implements it. */
interface CreatePaymentMethodActivityCallback {
    fun showActivity(activity: CreatePaymentMethodActivity)
}
