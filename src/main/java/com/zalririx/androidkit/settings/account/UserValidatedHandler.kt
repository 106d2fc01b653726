/*
 * Boolean callback that reports user validation to the account settings view model.
 */
package com.zalririx.androidkit.settings.account

internal class UserValidatedHandler(private val receiver: AccountSettingsViewModel) :
  (Boolean) -> Unit {
  override operator fun invoke(p1: Boolean) = handleUserValidated(p1)

  fun handleUserValidated(value: Boolean) = receiver.onUserValidated(value)
}
