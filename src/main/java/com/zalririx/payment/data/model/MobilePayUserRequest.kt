package com.zalririx.payment.data.model

/** Looks up the MobilePay user of the signed-in user. */
data class MobilePayUserRequest(val mobileUserId: String)
