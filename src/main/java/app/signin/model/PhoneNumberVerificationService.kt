package app.signin.model

import com.zalririx.common.domain.model.AuthenticationTokenTemplate

/** Verifies the user's notification phone number: an SMS code is sent to it, and the code fills the token that sets it. */
interface PhoneNumberVerificationService {
    suspend fun requestVerificationSms(phoneNumber: String): Result<AuthenticationTokenTemplate>

    /** [tokenTemplate] is the token template the SMS request gave; its placeholders take [verificationCode]. */
    suspend fun updateNotificationPhoneNumber(tokenTemplate: String, verificationCode: String): Result<Unit>
}
