/*
 * Starts collecting notification settings into the binding; suspends until the flow completes or
 * the coroutine is cancelled.
 */
package com.zalririx.androidkit.settings.account

import app.databinding2.NotificationComponentBinding

internal suspend fun collectNotificationSettings(
  fragment: AccountSettingsFragment,
  binding: NotificationComponentBinding,
) {
  fragment.getNotificationViewModelOf().notificationSettings().collect(NotificationSettingsCollector(binding,
          fragment))
}
