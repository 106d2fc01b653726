/*
 * Immutable login method record; its private fields can't be read outside the class but still
 * count in equals, hashCode, toString and copy.
 */
package com.zalririx.login.domain.model

import com.zalririx.common.domain.model.UserId

data class LoginMethod(
    val id: LoginMethodId,
    private val externalId: String?,
    private val userId: UserId?,
    val externalIdType: ExternalIdType?,
    private val emailIdentifier: String?,
    val otpChannel: OtpChannel?,
    val otpDestination: String?,
)
