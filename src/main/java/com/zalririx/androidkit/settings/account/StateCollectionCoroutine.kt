/*
 * Forwards payment navigation events to the fragment; a newer event cancels the previous handler
 * before it finishes.
 */
package com.zalririx.androidkit.settings.account

import app.payment.PaymentSettingsViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPaymentStates(
  fragment: AccountSettingsFragment,
  paymentSettingsViewModel: PaymentSettingsViewModel,
) {
  paymentSettingsViewModel.navigationEvents().collectLatest(StateCollector(fragment))
}
