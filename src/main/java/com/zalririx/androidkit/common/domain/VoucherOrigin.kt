/*
 * Describes where a voucher came from: a type and an optional campaign id.
 */
package com.zalririx.androidkit.common.domain

import androidx.annotation.Keep

@Keep
data class VoucherOrigin(
    var type: String,
    var campaignId: String?,
)
