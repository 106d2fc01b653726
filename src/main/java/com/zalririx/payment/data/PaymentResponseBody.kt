package com.zalririx.payment.data

import androidx.annotation.Keep
import com.adyen.checkout.components.core.action.Action
import com.google.gson.annotations.SerializedName

/**
 * Only resultCode is required; refusalReason and action stay null when absent.
 */
@Keep
data class PaymentResponseBody(
    val resultCode: ResultCode,
    @SerializedName("refusalReasonCode")
    val refusalReason: RefusalReason? = null,
    val action: Action? = null
)
