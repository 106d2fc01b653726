/*
 * Flow collector that reports every emitted legal document acceptance value to the account view
 * model's onLegalDocumentsStateChanged.
 */
package com.zalririx.androidkit.settings.account

import kotlinx.coroutines.flow.FlowCollector

internal class ToggleStateCollector(private val fragment: AccountSettingsFragment) :
  FlowCollector<Boolean> {
  suspend fun onToggleValueChanged(value: Boolean) =
    fragment.getAccountViewModelOf().onLegalDocumentsStateChanged(value)

  override suspend fun emit(value: Boolean) = onToggleValueChanged(value)
}
