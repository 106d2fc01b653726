package com.zalririx.legaldocument.ui.model

import app.errors.WarningDisplayBase

/** What the legal document screen shows. */
sealed class LegalDocumentUiState {
    object Loading : LegalDocumentUiState()

    /** The document's address, and the title (a string resource) of the page. */
    data class Data(val model: LegalDocumentUiModel) : LegalDocumentUiState()

    /** The error's message and the label of its action, as string resources. */
    data class Error(val display: WarningDisplayBase) : LegalDocumentUiState() {
        val messageResId: Int get() = display.messageResId
        val action: Int get() = display.action.labelRes
    }
}

data class LegalDocumentUiModel(val url: String, val pageCount: Int)
