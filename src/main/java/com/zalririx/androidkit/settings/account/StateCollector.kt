/*
 * Suspending callback that hands each payment navigation event to the fragment's
 * onPaymentNavigation, used by collectLatest.
 */
package com.zalririx.androidkit.settings.account

import app.payment.PaymentNavigation

internal class StateCollector(private val fragment: AccountSettingsFragment) :
  suspend (PaymentNavigation) -> Unit {
  suspend fun collectState(item: PaymentNavigation) = fragment.onPaymentNavigation(item)

  override suspend fun invoke(value: PaymentNavigation) {
    collectState(value)
  }
}
