package com.zalririx.deleteaccount.ui.model

/** Why the backend refused to remove the account; each type has its own text. */
enum class DeleteAccountErrorType {
    ERROR_DRAFT_INVOICE,
    ERROR_UNSETTLED_INVOICE,
    ERROR_RECENT_JOURNEY,
    ERROR_FRAUDSTER,
    ERROR_UNKNOWN,
}
