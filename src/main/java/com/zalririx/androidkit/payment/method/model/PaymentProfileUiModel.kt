package com.zalririx.androidkit.payment.method.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A payment profile as the payment method details screen gets it: its methods in their order of use. */
@Parcelize
data class PaymentProfileUiModel(
    val id: String,
    val name: String,
    val tags: List<String>,
    val isDelegate: Boolean,
    val paymentMethods: List<PaymentMethodUiModel>,
) : Parcelable
