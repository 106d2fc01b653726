package com.zalririx.common.domain.model

/** Which version of a legal document to show: the one in force, or the one the user has still to accept. */
enum class LegalDocumentCategory {
    ACTIVE,
    PENDING,
}
