/*
 * Boolean callback that reports payment method validation to the account settings view model.
 */
package com.zalririx.androidkit.settings.account

internal class PaymentMethodValidatedHandler(private val receiver: AccountSettingsViewModel) :
  (Boolean) -> Unit {
  override operator fun invoke(p1: Boolean) = handlePaymentMethodValidated(p1)

  fun handlePaymentMethodValidated(value: Boolean) = receiver.onPaymentMethodValidated(value)
}
