/*
 * Credit-history entry that carries only the CreditItem fields, with no type-specific data, mapped
 * from JSON by Gson and made Parcelable by @Parcelize. Its Instant properties are parceled through
 * InstantParcelHelper.
 */
package com.zalririx.androidkit.common.domain.creditHistory

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
@TypeParceler<Instant, InstantParcelHelper>()
/**
 * Same fields and JSON keys as InvoicePaymentCreditItem without transactionId; any type value is
 * accepted.
 */
data class UnimplementedCreditItem(
    @SerializedName("amount")
    override val amount: Int,
    @SerializedName("createdAt")
    override val createdAt: Instant,
    @SerializedName("currency")
    override val currency: String,
    @SerializedName("description")
    override val description: String,
    @SerializedName("id")
    override val id: String,
    @SerializedName("timestamp")
    override val timestamp: Instant,
    @SerializedName("type")
    override val type: CreditItem.CreditItemType,
    @SerializedName("userId")
    override val userId: String,
) : CreditItem
