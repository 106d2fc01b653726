/*
 * Holds six non-null strings; @Keep stops code shrinking from removing it.
 */
package com.evdedor.checkout.sheet

import androidx.annotation.Keep

@Keep
class SDKMessage(
    val id: String,
    val invoice: String,
    val customer: String,
    val subscription: String,
    val payment_method: String,
    val error: String
)
