/*
 * The kinds of legal document that a LegalDocument entry can have.
 */
package com.zalririx.common.domain.model

enum class LegalDocumentType {
    GTC,
    PP,
    WRW,
}
