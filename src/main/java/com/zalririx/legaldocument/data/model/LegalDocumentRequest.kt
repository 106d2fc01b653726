/*
 * Request body entry that names a legal document by its type and version, both as plain strings.
 */
package com.zalririx.legaldocument.data.model

internal data class LegalDocumentRequest(
    val type: String,
    val version: String
)
