/*
 * Request that pairs a device id with the phone number to verify.
 */
package com.zalririx.login.data.model.phonenumberverification

data class PhoneNumberVerificationTokenRequest(
    val deviceId: String,
    val phoneNumber: String
)
