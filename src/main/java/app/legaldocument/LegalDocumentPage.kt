/*
 * Defines the legal document navigation destination, which opens in modal style and carries the
 * document type to display.
 */
package app.legaldocument

import app.navigation.Destination
import app.navigation.Route2
import com.zalririx.common.domain.model.LegalDocumentType

sealed class LegalDocumentPage : Destination() {

    data class ToDocumentPage(
        private val legalDocumentType: LegalDocumentType
    ) : LegalDocumentPage() {

        override fun getStyle(): Route2 = Route2.MODAL

        fun getLegalDocumentType(): LegalDocumentType = legalDocumentType
    }
}
