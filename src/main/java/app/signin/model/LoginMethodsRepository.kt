/*
 * Declares the calls on the user's login methods: listing them, disconnecting one by id, and
 * connecting an email, where requestEmailOtp returns a token template that connectEmail then takes
 * along with the code.
 */
package app.signin.model

import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.login.domain.model.LoginMethod
import com.zalririx.login.domain.model.LoginMethodId

/** The user's login methods on the backend (`/v1/users/{userId}/loginMethods`). */
interface LoginMethodsRepository {
    suspend fun getLoginMethods(): Result<List<LoginMethod>>

    suspend fun requestEmailOtp(email: String): Result<AuthenticationTokenTemplate>

    suspend fun connectEmail(tokenTemplate: AuthenticationTokenTemplate, code: String): Result<Unit>

    suspend fun disconnect(loginMethodId: LoginMethodId): Result<Unit>
}
