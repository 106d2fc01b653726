package com.zalririx.androidkit.payment.method.details.model

import com.zalririx.common.ui.model.LabelUiModel

/** What the payment method details screen shows: name, masked card, creation and expiry dates, and why it cannot be charged. */
data class PaymentMethodDetailsUiModel(
    val name: String,
    val maskedCreditCard: String?,
    val creationDate: LabelUiModel,
    val expiryDate: LabelUiModel?,
    val validity: LabelUiModel?,
)
