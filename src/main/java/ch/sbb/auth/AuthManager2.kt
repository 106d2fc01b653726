/*
 * A singleton that routes each public auth operation through AuthManager. Each operation except
 * init and isReady first loads discovery data with the stored settings and returns the discovery
 * error when its code is 40009. Otherwise it builds an AuthRequest of the matching type and passes
 * it to the AuthManager call for that operation. Several operations first fetch a token through
 * requestToken and stop with that token's error code when it is nonzero. init must run before any
 * operation that loads discovery, because settings is a lateinit property assigned only there;
 * reading it earlier throws UninitializedPropertyAccessException.
 */
package ch.sbb.auth

import android.content.Context
import android.net.Uri
import ch.sbb.auth.SwissPassPage as Page

internal object AuthManager2 {
    /**
     * Assigned only by init, because the setter is private.
     */
    lateinit var settings: Settings
        private set

    /**
     * Rejects matching hosts with code 20011 before any discovery or token work. It then forces a
     * token refresh and returns the token's own error code and description when that code is
     * nonzero. A null access token gives code 30001, and otherwise the SSO URI request uses that
     * access token.
     */
    suspend fun authenticate(uri: Uri): ErrorInfo {
        // This is a substring match, so any host containing this text anywhere also matches. A
        // null host makes the safe call yield null, which is not true, so the flow goes on.
        if (uri.host?.contains("sso-host.example") == true) {
            return ErrorInfo(20011, "SSO Unavailable for sso-host.example host")
        }
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        // Only code 40009 counts as a discovery failure. Every other code relies on discoveryData
        // being non-null, because the !! below throws otherwise.
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!
            val tokenResponse = requestToken(initialRequest = true, discoveryData)

            if (tokenResponse.errorCode != 0) {
                ErrorInfo(tokenResponse.errorCode, tokenResponse.errorDescription)
            } else if (tokenResponse.accessToken == null) {
                ErrorInfo(30001, "No accesstoken")
            } else {
                AuthManager.requestSsoUri(uri.toString(), tokenResponse.accessToken, settings)
            }
        }

    }

    /**
     * The caller's forceRefresh goes through requestToken as the AuthRequest's forceRefresh flag.
     */
    suspend fun fetchToken(forceRefresh: Boolean): TokenResponse {
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!
            requestToken(
                initialRequest = forceRefresh,
                discoveryData
            )
        }
    }

    /**
     * A token is fetched without forcing a refresh, only to check that it succeeds. Its error
     * needs a non-null description because of the !!. The user-info request is built separately
     * and does not carry the token.
     */
    suspend fun fetchUserInfo(): UserInfoResponse {
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!
            val tokenResponse = requestToken(false, discoveryData)
            if (tokenResponse.errorCode != 0) {
                UserInfoResponse(tokenResponse.errorCode, tokenResponse.errorDescription!!)
            } else {
                val authRequest = AuthRequest(
                    requestType = AuthRequest.RequestType.USERINFO,
                    sidSettings = settings,
                    discoveryData = discoveryData,
                    forceRefresh = false
                )
                val result = AuthManager.handleUserInfo(authRequest)
                return result
            }
        }
    }

    @Synchronized
    fun init(clientContext: Context, clientSettings: Settings) {
        this.settings = clientSettings
        AuthManager.setup(clientContext, this.settings.clientId)
    }

    /**
     * Depends only on keystore availability, not on whether init has run.
     */
    fun isReady(): Boolean {
        return AuthManager.isKeyStoreAvailable()
    }

    /**
     * Each 20001 response triggers a new recursive call, which repeats the discovery load and the
     * login with the same scopes. Any other response is cast to TokenResponse, and that cast
     * throws if AuthManager.login returned another type.
     */
    suspend fun login(scopes: ScopeSet?): TokenResponse {
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!
            val authRequest = AuthRequest(
                requestType = AuthRequest.RequestType.LOGIN,
                sidSettings = settings,
                discoveryData = discoveryData,
                scope = scopes
            )
            val loginResponse = AuthManager.login(authRequest)
            // error code 20001 starts the login again
            if (loginResponse.errorCode == 20001) {
                return login(scopes)
            }
            loginResponse as TokenResponse
        }
    }

    /**
     * Returns the result of AuthManager.logout, called with the current settings and discovery
     * data, without requesting a token first.
     */
    suspend fun loadAccount(): ErrorResult {
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!
            AuthManager.logout(
                settings = settings,
                discoveryData = discoveryData
            )
        }
    }

    /**
     * A forced token refresh must succeed before any page opens. INFO_ABO_DETAILS needs a
     * non-empty id: with a null id or "", the result is ErrorResult(20000). Every other page
     * ignores infoAboDetailsId.
     */
    suspend fun openPage(page: Page, infoAboDetailsId: String?): ApiResponse {
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!
            val tokenResponse = requestToken(true, discoveryData)
            if (tokenResponse.errorCode != 0) {
                ErrorResult(tokenResponse.errorCode, tokenResponse.errorDescription!!)
            } else {
                if (page == Page.INFO_ABO_DETAILS && (infoAboDetailsId == null || infoAboDetailsId.isEmpty())) {
                    ErrorResult(20000, "infoAboDetailsId not set")
                } else if (page == Page.INFO_ABO_DETAILS) {
                    val swisspassAction = AuthRequest(
                        requestType = AuthRequest.RequestType.SWISSPASS_PAGE,
                        sidSettings = settings,
                        discoveryData = discoveryData,
                        page = page,
                        infoAboDetailsId = infoAboDetailsId
                    )
                    AuthManager.handleSwissPassPage(swisspassAction)
                } else {
                    val swisspassAction = AuthRequest(
                        requestType = AuthRequest.RequestType.SWISSPASS_PAGE,
                        sidSettings = settings,
                        discoveryData = discoveryData,
                        page = page
                    )
                    AuthManager.handleSwissPassPage(swisspassAction)
                }
            }
        }
    }

    /**
     * Forces a token refresh first. Only when that succeeds does it run the reauthentication,
     * whose response is wrapped in an ErrorResult.
     */
    suspend fun reauthenticate(
        reauthenticationMethod: ReauthenticationMethod,
        screenLockInfoText: String?,
    ): ErrorResult {
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!

            val tokenResponse = requestToken(
                initialRequest = true, discoveryData = discoveryData
            )

            if (tokenResponse.errorCode != 0) {
                ErrorResult(tokenResponse.errorCode, tokenResponse.errorDescription!!)
            } else {
                val authRequest = AuthRequest(
                    requestType = AuthRequest.RequestType.REAUTHENTICATE,
                    sidSettings = settings,
                    discoveryData = discoveryData,
                    reauthenticationMethod = reauthenticationMethod,
                    screenLockInfoText = screenLockInfoText,
                )
                val reauthResponse = AuthManager.reauthenticate(authRequest)
                return ErrorResult(reauthResponse)
            }
        }
    }

    /**
     * Registration skips the token step and wraps AuthManager.register's response in an
     * ErrorResult.
     */
    suspend fun register(): ErrorResult {
        val discoveryResponse = AuthManager.loadDiscovery(settings = settings)
        return if (discoveryResponse.errorCode == 40009) {
            discoveryResponse.toError()
        } else {
            val discoveryData = discoveryResponse.discoveryData!!
            val authRequest = AuthRequest(
                requestType = AuthRequest.RequestType.REGISTER,
                sidSettings = settings,
                discoveryData = discoveryData
            )
            val regResponse = AuthManager.register(authRequest)
            return ErrorResult(regResponse)
        }
    }

    /**
     * initialRequest becomes the request's forceRefresh flag. Whether a stored token is reused or
     * refreshed is decided inside getOrRefreshToken.
     */
    private suspend fun requestToken(
        initialRequest: Boolean,
        discoveryData: DiscoveryRepository.DiscoveryData
    ): TokenResponse {
        val getTokenRequest = AuthRequest(
            requestType = AuthRequest.RequestType.TOKEN,
            sidSettings = settings,
            discoveryData = discoveryData,
            forceRefresh = initialRequest
        )
        return AuthManager.getOrRefreshToken(getTokenRequest)
    }
}
