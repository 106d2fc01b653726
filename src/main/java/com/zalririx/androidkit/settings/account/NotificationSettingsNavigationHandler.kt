/*
 * Function-typed adapter that passes notification settings navigation events to the fragment,
 * letting the notification component navigate without holding the fragment directly.
 */
package com.zalririx.androidkit.settings.account

import com.zalririx.androidkit.settings.account.notification.NotificationSettingsNavigation

internal class NotificationSettingsNavigationHandler(private val receiver: AccountSettingsFragment) :
  (NotificationSettingsNavigation) -> Unit {
  override operator fun invoke(p1: NotificationSettingsNavigation) =
          handleNotificationSettingsNavigation(p1)

  fun handleNotificationSettingsNavigation(navigation: NotificationSettingsNavigation) =
          receiver.onNotificationSettingsNavigation(navigation)
}
