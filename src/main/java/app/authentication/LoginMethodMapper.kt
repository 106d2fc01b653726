/*
 * Converts login-method items from the API into LoginMethod domain objects. It wraps ids in their
 * value types and translates the string codes for external ID type and OTP channel into enums.
 */
package app.authentication

import com.zalririx.common.domain.model.UserId
import com.zalririx.login.data.model.LoginMethodResponseItem
import com.zalririx.login.domain.model.ExternalIdType
import com.zalririx.login.domain.model.LoginMethod
import com.zalririx.login.domain.model.LoginMethodId
import com.zalririx.login.domain.model.OtpChannel

class LoginMethodMapper {
    fun toLoginMethod(loginMethodResponseItem: LoginMethodResponseItem): LoginMethod = LoginMethod(
        id = LoginMethodId(loginMethodResponseItem.id),
        externalId = loginMethodResponseItem.externalId,
        userId = loginMethodResponseItem.userId?.let(::UserId),
        externalIdType = parseIdType(loginMethodResponseItem.additionalInformation.externalIdType),
        emailIdentifier = loginMethodResponseItem.additionalInformation.emailIdentifier,
        otpChannel = loginMethodResponseItem.additionalInformation.otpChannel?.let(::parseOtpChannel),
        otpDestination = loginMethodResponseItem.additionalInformation.otpDestination,
    )

    /**
     * Unknown codes map to null rather than failing, e.g. "facebookId" gives a null
     * externalIdType.
     */
    private fun parseIdType(value: String) = when (value) {
        "appleId" -> ExternalIdType.APPLE
        "googleId" -> ExternalIdType.GOOGLE
        "zalririxOtp" -> ExternalIdType.ZALRIRIX_OTP
        else -> null
    }

    /**
     * Only "email" and "sms" are recognised, and anything else gives null. An absent channel never
     * reaches here and stays null through the let above.
     */
    private fun parseOtpChannel(value: String) = when (value) {
        "email" -> OtpChannel.EMAIL
        "sms" -> OtpChannel.SMS
        else -> null
    }
}
