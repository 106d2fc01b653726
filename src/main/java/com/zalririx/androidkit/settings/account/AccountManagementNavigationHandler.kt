/*
 * Adapts the fragment to a plain function type, so navigation events from account management are
 * passed straight to the fragment's onAccountManagementNavigation handler.
 */
package com.zalririx.androidkit.settings.account

import com.zalririx.androidkit.settings.account.management.AccountManagementNavigation

internal class AccountManagementNavigationHandler(private val receiver: AccountSettingsFragment) :
  (AccountManagementNavigation) -> Unit {
  override operator fun invoke(p1: AccountManagementNavigation) =
          handleManagementNavigation(p1)

  fun handleManagementNavigation(navigation: AccountManagementNavigation) =
          receiver.onAccountManagementNavigation(navigation)
}
