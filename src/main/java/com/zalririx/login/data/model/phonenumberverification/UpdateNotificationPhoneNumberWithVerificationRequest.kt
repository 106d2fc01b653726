/*
 * Request that pairs a device id with a token, both of them non-null.
 */
package com.zalririx.login.data.model.phonenumberverification

data class UpdateNotificationPhoneNumberWithVerificationRequest(
    val deviceId: String,
    val token: String
)
