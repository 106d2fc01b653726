/*
 * Boolean callback that reports legal document acceptance to the account settings view model.
 */
package com.zalririx.androidkit.settings.account

internal class LegalDocumentsAcceptedHandler(private val receiver: AccountSettingsViewModel) :
  (Boolean) -> Unit {
  override operator fun invoke(p1: Boolean) = handleLegalDocumentsAccepted(p1)

  fun handleLegalDocumentsAccepted(value: Boolean) = receiver.onLegalDocumentsAccepted(value)
}
