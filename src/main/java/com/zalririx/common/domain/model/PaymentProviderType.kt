/*
 * Lists provider kinds as plain constants; each PaymentProvider subtype has a same-named entry
 * here.
 */
package com.zalririx.common.domain.model

enum class PaymentProviderType {
    ADYEN,
    DATATRANS,
    MOBILEPAY,
    EVDEDOR_PLUS,
    UNKNOWN,
}
