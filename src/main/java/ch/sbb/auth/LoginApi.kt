package ch.sbb.auth

/** The login client's calls that the app makes: sign in, read the signed-in user's info, sign out. */
interface LoginApi {
    suspend fun requestLogin(scope: ScopeSet): TokenResponse

    suspend fun requestUserInfo(): UserInfoResponse

    suspend fun requestLogout(): ApiResponse

    fun getClientID(): String
}
