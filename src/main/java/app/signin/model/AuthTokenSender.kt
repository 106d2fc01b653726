package app.signin.model

import app.authentication.AuthenticationTokenResult
import com.zalririx.common.domain.model.AuthenticationTokenTemplate

/** Signs the user in at the token service: with an emailed one-time password or a Google ID token. */
interface AuthTokenSender {
    suspend fun requestAuthenticationToken(deviceId: String, template: String, secretOTP: String): AuthenticationTokenResult

    suspend fun requestToken(deviceId: String, template: String): AuthenticationTokenResult

    suspend fun sendEmailOtp(emailAddress: String): Result<AuthenticationTokenTemplate>

    suspend fun loginWithEmailPin(template: AuthenticationTokenTemplate, email: String, pin: String): AuthenticationTokenResult

    suspend fun sendAuthToken(googleTokenId: String, emailAddress: String): Result<Unit>
}
