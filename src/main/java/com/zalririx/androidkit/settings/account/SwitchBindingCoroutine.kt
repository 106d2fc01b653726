/*
 * Connects the legal document acceptance controls to their view models and then follows the
 * acceptance state. Switch changes and title clicks go to the legal document view model, while
 * each acceptance value goes to the account view model through ToggleStateCollector.
 */
package com.zalririx.androidkit.settings.account

import android.view.View
import app.databinding2.LegalDocumentsAcceptanceBindingBase
import app.legaldocument.LegalDocumentViewModel

internal suspend fun applySwitchBindings(
  fragment: AccountSettingsFragment,
  legalDocumentViewModel: LegalDocumentViewModel,
  binding: LegalDocumentsAcceptanceBindingBase,
) {
  binding.gtcSwitch.bind { applyGtcSwitch(fragment, it) }

  binding.wrwSwitch.bind { applyWrwSwitch(fragment, it) }

  binding.titleText.setOnClickListener { onButtonClicked(fragment, it) }

  // Collection suspends here, so the listeners above have to be set before this line.
  sk.i.w(legalDocumentViewModel.acceptanceState()).collect(ToggleStateCollector(fragment))
}

private fun applyGtcSwitch(fragment: AccountSettingsFragment, value: Boolean) {
  fragment.getLegalDocumentViewModelOf().onGtcCheckedChanged(value)
}

private fun applyWrwSwitch(fragment: AccountSettingsFragment, value: Boolean) {
  fragment.getLegalDocumentViewModelOf().onWrwCheckedChanged(value)
}

/**
 * The clicked view is ignored.
 */
private fun onButtonClicked(fragment: AccountSettingsFragment, view: View) {
  fragment.getLegalDocumentViewModelOf().onTitleClicked()
}
