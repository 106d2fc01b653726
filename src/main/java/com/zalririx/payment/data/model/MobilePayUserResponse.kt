package com.zalririx.payment.data.model

/** The user's registered MobilePay method: its alias and the alias's tag. */
data class MobilePayUserResponse(val alias: String, val aliasTag: String)
