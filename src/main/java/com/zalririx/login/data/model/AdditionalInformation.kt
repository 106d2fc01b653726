/*
 * Details attached to a login method, where only externalIdType is never null.
 */
package com.zalririx.login.data.model

data class AdditionalInformation(
    val emailIdentifier: String?,
    val externalIdType: String,
    val otpChannel: String?,
    val otpDestination: String?
)
