package com.zalririx.sdk.api.services

/**
 * Told when the SDK expects the user to have left the vehicle without checking out.
 */
fun interface CheckoutWarningListener {
    fun onCheckoutWarning()
}
