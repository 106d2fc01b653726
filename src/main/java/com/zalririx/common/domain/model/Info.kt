package com.zalririx.common.domain.model

/** The service info: its text, the legal documents in force and when it was made. */
data class Info(val text: String, val documents: List<LegalDocument>, val timestamp: Timestamp, val downloadPageUrl: String? = null)

/** One legal document in force and where to read it. */
data class LegalDocument(val type: LegalDocumentType, val name: String, val url: String, val date: ISO8601Date)
