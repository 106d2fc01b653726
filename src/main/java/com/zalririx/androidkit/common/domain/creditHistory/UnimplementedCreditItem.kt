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
 * Has exactly the CreditItem fields and nothing more. Type is not fixed here, so it may hold any
 * CreditItemType, UNKNOWN included.
 */
data class UnimplementedCreditItem(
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
