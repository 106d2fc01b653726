package stubs

import ch.sbb.auth.ApiResponse
import ch.sbb.auth.ErrorResult
import ch.sbb.auth.LoginApi
import ch.sbb.auth.LoginClientFactory
import ch.sbb.auth.ScopeSet
import ch.sbb.auth.Settings
import ch.sbb.auth.TokenResponse
import ch.sbb.auth.UserInfo
import ch.sbb.auth.UserInfoResponse
import java.util.UUID

/**
 * Stand-in for the SwissPass sign-in (a sign-in service, not rebuilt: the remote OAuth/OIDC login in a
 * browser tab and the device's screen lock). Its clients sign in the account that a test's own call
 * [addAccount] put on the device; without one the sign-in ends as cancelled by the user, as when the
 * browser tab is closed. The user info of a signed-in client carries the account's CKM number.
 */
object SwissPassSignInStub : LoginClientFactory {
    /** Error code of a sign-in that the user cancelled. */
    const val CANCELLED = 10001

    /** Error code of a call that needs a signed-in user. */
    const val NOT_SIGNED_IN = 30001

    private val accounts = mutableListOf<String>()

    /** Puts an account with the SwissPass [ckmNumber] on the device; the next sign-in signs it in. */
    @Synchronized
    fun addAccount(ckmNumber: String) {
        accounts.add(ckmNumber)
    }

    @Synchronized
    fun clear() = accounts.clear()

    @Synchronized
    private fun firstAccount(): String? = accounts.firstOrNull()

    override fun createClient(settings: Settings): LoginApi = Client(settings.clientId)

    private class Client(private val clientId: String) : LoginApi {
        private var userId: String? = null
        private var ckmNumber: String? = null

        override suspend fun requestLogin(scope: ScopeSet): TokenResponse {
            val account = firstAccount()
                ?: return TokenResponse(CANCELLED, "Login cancelled by the user", "")
            val uid = UUID.nameUUIDFromBytes(account.toByteArray()).toString()
            userId = uid
            ckmNumber = account
            return TokenResponse(accessToken = "$uid.${UUID.randomUUID()}")
        }

        override suspend fun requestUserInfo(): UserInfoResponse {
            val uid = userId ?: return UserInfoResponse(NOT_SIGNED_IN, "Not signed in", "")
            return UserInfoResponse(userInfo = UserInfo(uid, uid, ckmNumber))
        }

        override suspend fun requestLogout(): ApiResponse {
            userId = null
            ckmNumber = null
            return ErrorResult()
        }

        override fun getClientID(): String = clientId
    }
}
