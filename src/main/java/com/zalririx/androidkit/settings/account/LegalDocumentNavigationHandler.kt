/*
 * Function-typed adapter that relays each legal document navigation to the fragment, so it can be
 * passed where a callback is expected.
 */
package com.zalririx.androidkit.settings.account

import com.zalririx.legaldocument.ui.LegalDocumentsNavigation

internal class LegalDocumentNavigationHandler(private val receiver: AccountSettingsFragment) :
  (LegalDocumentsNavigation) -> Unit {
  override operator fun invoke(page: LegalDocumentsNavigation) = handleLegalDocumentNavigation(page)

  fun handleLegalDocumentNavigation(page: LegalDocumentsNavigation) =
    receiver.onLegalDocumentNavigation(page)
}
