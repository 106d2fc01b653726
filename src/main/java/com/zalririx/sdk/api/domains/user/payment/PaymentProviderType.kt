/*
 * Payment provider kinds, written under the names given, such as EVDEDOR_PLUS as "evdedorPlus".
 * This enum does not by itself map an unlisted name to UNKNOWN.
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentProviderType {
    @SerialName("adyen") ADYEN,
    @SerialName("datatrans") DATATRANS,
    @SerialName("mobilePay") MOBILEPAY,
    @SerialName("evdedorPlus") EVDEDOR_PLUS,
    @SerialName("unknown") UNKNOWN,
}
