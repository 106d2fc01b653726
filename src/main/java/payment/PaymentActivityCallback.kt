package payment

import com.zalririx.androidkit.payment.PaymentActivity

/** Injects the payment screen from the app's graph. */
interface PaymentActivityCallback {
    fun showActivity(activity: PaymentActivity)
}
