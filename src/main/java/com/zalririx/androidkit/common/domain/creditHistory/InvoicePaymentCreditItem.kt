/*
 * Credit-history entry for an invoice payment, holding the CreditItem fields plus a transactionId,
 * each read by Gson from the JSON key of the same name. @Parcelize generates the Parcelable code,
 * and the TypeParceler annotation sends both Instant properties, createdAt and timestamp, through
 * InstantParcelHelper when writing to or reading from a Parcel.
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
 * transactionId is the only field beyond CreditItem; type still holds whatever value is passed or
 * parsed.
 */
data class InvoicePaymentCreditItem(
    @SerializedName("transactionId")
    val transactionId: String,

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
