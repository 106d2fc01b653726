package com.zalririx.androidkit.common.domain.creditHistory

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

import l.b.c.z.c_2

@Keep
@Parcelize
@TypeParceler<Instant, InstantParcelHelper>()
/**
 * The only credit item with a transactionId. Type is stored as given, so nothing here checks that
 * it is INVOICEPAYMENT.
 */
data class InvoicePaymentCreditItem(
    @c_2("transactionId")
    val transactionId: String,

    @c_2("amount")
    override val amount: Int,
    @c_2("createdAt")
    override val createdAt: Instant,
    @c_2("currency")
    override val currency: String,
    @c_2("description")
    override val description: String,
    @c_2("id")
    override val id: String,
    @c_2("timestamp")
    override val timestamp: Instant,
    @c_2("type")
    override val type: CreditItem.CreditItemType,
    @c_2("userId")
    override val userId: String,
) : CreditItem
