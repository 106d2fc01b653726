/*
 * Collects notification settings models and, for each one, pushes it into the binding and wires
 * the receipt and bonus switches back to the notification view model. Every emission repeats the
 * whole binding, so the switch callbacks are set again each time.
 */
package com.zalririx.androidkit.settings.account

import app.databinding2.NotificationComponentBinding
import com.zalririx.androidkit.settings.account.notification.model.NotificationSettingsUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationSettingsCollector(
  private val binding: NotificationComponentBinding,
  private val fragment: AccountSettingsFragment
) : FlowCollector<NotificationSettingsUiModel> {
  suspend fun bindNotificationSettings(value: NotificationSettingsUiModel) {
    binding.setModel(value)

    // The view model is looked up through the fragment when a switch changes, not captured at bind
    // time.
    binding.receiptSwitch.bind { applyReceiptSwitch(fragment, it) }

    binding.bonusSwitch.bind { applyBonusSwitch(fragment, it) }
  }

  private fun applyReceiptSwitch(fragment: AccountSettingsFragment, value: Boolean) {
    fragment.getNotificationViewModelOf().onReceiptSwitchChanged(value)
  }

  private fun applyBonusSwitch(fragment: AccountSettingsFragment, value: Boolean) {
    fragment.getNotificationViewModelOf().onBonusSwitchChanged(value)
  }

  /**
   * Each value from the flow goes through the same binding routine.
   */
  override suspend fun emit(value: NotificationSettingsUiModel) =
      bindNotificationSettings(value)
}
