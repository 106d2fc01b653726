package com.zalririx.legaldocument.ui.model

/** Which of the registration's legal documents the user has accepted: the terms (GTC) and the withdrawal right (WRW). */
data class LegalDocumentsAcceptanceUiModel(
    val isGtcAccepted: Boolean = false,
    val isWrwAccepted: Boolean = false,
)
