package com.zalririx.androidkit.login.ui.phonenumber

import com.zalririx.common.domain.model.LegalDocumentType

/** What the phone number screen does next: go on to the PIN, open a legal document, or pick a country. */
sealed class MobileNumberAction {
    data class PhoneNumberChangedAction(val phoneNumber: String) : MobileNumberAction()

    data class LegalDocumentAction(val documentType: LegalDocumentType) : MobileNumberAction()

    data object ClearErrorAction : MobileNumberAction()
}
