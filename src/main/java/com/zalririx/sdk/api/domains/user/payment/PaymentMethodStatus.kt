/*
 * Registration state of a payment method, read and written as lowercase strings such as "pending".
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodStatus {
    @SerialName("pending") PENDING,
    @SerialName("authorized") AUTHORIZED,
    @SerialName("refused") REFUSED,
}
