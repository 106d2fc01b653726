package com.zalririx.payment.data

import androidx.annotation.Keep
import qh.c_2

/**
 * Only resultCode is required; refusalReason and action stay null when absent.
 */
@Keep
data class PaymentResponseBody(
    val resultCode: ResultCode,
    @c_2("refusalReasonCode")
    val refusalReason: RefusalReason? = null,
    val action: Action? = null
)
