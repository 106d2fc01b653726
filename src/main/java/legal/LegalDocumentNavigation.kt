package legal

import com.zalririx.common.domain.model.LegalDocumentType

/** Where the legal documents section leads: the document's page. */
sealed class LegalDocumentNavigation {
    data class NavigateToWebView(val legalDocumentType: LegalDocumentType) : LegalDocumentNavigation()
}
