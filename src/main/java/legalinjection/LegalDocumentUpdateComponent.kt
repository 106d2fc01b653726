/*
 * Lets the app's component inject the legal document update activity's members.
 */
package legalinjection

import com.zalririx.legaldocument.ui.LegalDocumentUpdateActivity

interface LegalDocumentUpdateComponent {
    fun injectLegalDocumentUpdateActivity(activity: LegalDocumentUpdateActivity)
}
