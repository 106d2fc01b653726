/*
 * Lists the values that a login method's otpChannel may take.
 */
package com.zalririx.login.domain.model

enum class OtpChannel
{
    SMS,
    EMAIL,
    GOOGLE,
    APPLE,
}
