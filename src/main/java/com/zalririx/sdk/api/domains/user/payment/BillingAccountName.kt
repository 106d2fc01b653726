package com.zalririx.sdk.api.domains.user.payment

interface BillingAccountName {
    fun value(): String

    companion object {
        @JvmStatic
        fun create(value: String): BillingAccountName = BillingAccountNameRest(value)
    }
}
