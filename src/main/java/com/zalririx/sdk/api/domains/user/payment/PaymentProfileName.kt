package com.zalririx.sdk.api.domains.user.payment

interface PaymentProfileName {
    fun value(): String
}
