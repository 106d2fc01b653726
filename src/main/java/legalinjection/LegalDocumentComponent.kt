/*
 * Lets the app's component inject the legal document activity's members.
 */
package legalinjection

import com.zalririx.legaldocument.ui.LegalDocumentActivity

interface LegalDocumentComponent {
    fun injectLegalDocumentActivity(activity: LegalDocumentActivity)
}
