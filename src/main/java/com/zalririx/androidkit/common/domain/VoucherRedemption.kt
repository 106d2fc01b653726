/*
 * Records one voucher redemption with its timestamp, amount and invoice id.
 */
package com.zalririx.androidkit.common.domain

import androidx.annotation.Keep

@Keep
data class VoucherRedemption(
    var timestamp: Long,
    var amount: Int,
    var invoiceId: String,
)
