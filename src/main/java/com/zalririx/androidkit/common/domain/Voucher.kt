/*
 * Holds a voucher's owner, valid community ids, origin, currency, initial and current amounts,
 * creation time, optional validUntil and its redemptions.
 */
package com.zalririx.androidkit.common.domain

import androidx.annotation.Keep

@Keep
data class Voucher(
    var id: String,
    var userId: String,
    var validCommunityIds: List<String>,
    var origin: VoucherOrigin,
    var currency: String,
    var initialAmount: Int,
    var amount: Int,
    var createdAt: Long,
    var validUntil: Long?,
    var redemptions: List<VoucherRedemption>,
)
