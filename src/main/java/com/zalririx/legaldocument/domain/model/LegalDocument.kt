/*
 * Domain form of a legal document, pairing a typed LegalDocumentType with its document URL string.
 */
package com.zalririx.legaldocument.domain.model

import com.zalririx.common.domain.model.LegalDocumentType

data class LegalDocument(
    val type: LegalDocumentType,
    val documentUrl: String
)
