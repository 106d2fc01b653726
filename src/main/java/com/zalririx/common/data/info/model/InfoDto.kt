package com.zalririx.common.data.info.model

/** The service info of `GET v2/info`: its text, the legal documents in force and when it was made. */
data class InfoDto(
    val text: String,
    val documents: List<LegalDocumentResponse>,
    val timestamp: Long,
)

/** A legal document in one version. */
data class LegalDocumentResponse(
    val type: String,
    val version: String,
    val name: String,
    val url: String,
    val date: String,
)
