package com.zalririx.androidkit.payment.method.model

import android.os.Parcelable
import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProviderType
import kotlinx.parcelize.Parcelize

/**
 * A payment method row: its name, its masked card number when it has one, and whether it was refused; the rest of
 * the method travels with it to its details screen.
 */
@Parcelize
data class PaymentMethodUiModel(
    val id: String,
    val displayName: String,
    val maskedCreditCard: String?,
    val isRefused: Boolean,
    val type: PaymentMethodType,
    val createdAt: Long,
    val status: PaymentMethodStatus,
    val expiryMonth: Int?,
    val expiryYear: Int?,
    val paymentProviderType: PaymentProviderType,
    val communityId: String?,
) : Parcelable
