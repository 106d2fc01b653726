/*
 * Runs the sign-in side of an OAuth client from one process-wide object: an authorization-code
 * login with PKCE, registration, reauthentication, account pages, userinfo, token refresh,
 * revocation and discovery loading. Browser flows build a URL, open it through CustomTabLauncher
 * and turn the awaited tab result into an ApiResponse. Network calls go through one shared
 * OkHttpClient and suspend on its asynchronous callback. Tokens are read and written through
 * loadToken and saveToken against EncryptedTokenStore. setup or initWithClient must run before any
 * other member, because the store, client and discovery repository are only assigned there. The
 * PKCE verifier is held in a field from executeAuthorize until the token exchange that follows it.
 */
package ch.sbb.auth

import android.content.Context
import android.net.Uri
import android.os.Build
import callsupport.ContinuationCallback
import ch.sbb.auth.OAuthErrors.OAuthErrorMapper as ErrorMapper
import ch.sbb.auth.SwissPassPage as AccountPage
import ch.sbb.auth.CustomTabsBrowserFinder.getPreferredBrowser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal object AuthManager {

    /**
     * Application context, assigned in initWithClient. It is read for resources, device checks and
     * Custom Tab lookups, so those paths throw a null-pointer exception before setup.
     */
    private var appContext: Context? = null
    /**
     * Nullable until initWithClient runs. Methods that dereference it with !! throw before that,
     * while getStoredString, clearStore and storeValue quietly return null instead.
     */
    private var tokenStore: EncryptedTokenStore? = null
    private lateinit var httpClient: OkHttpClient
    /**
     * PKCE verifier written by executeAuthorize and sent by executeTokenRequest. A second
     * authorize started before the first code is exchanged overwrites it, so the earlier exchange
     * would send the wrong verifier.
     */
    private var codeVerifier: String = ""
    private lateinit var discoveryRepository: DiscoveryRepository
    /**
     * Serialises loadDiscovery, so concurrent callers run the repository load one at a time.
     */
    private val discoveryMutex = Mutex()
    /**
     * Held by getOrRefreshToken, so two callers cannot both send the same refresh token at once;
     * the second caller reads the store after the first has saved.
     */
    private val requestMutex = Mutex()

    private val log: Logger = LoggerFactory.getLogger(AuthManager::class.java)
    private val gson: Gson = Gson()

    fun getStoredString(): String? = tokenStore?.getTokenPrefix()

    /**
     * Builds a client with 60-second read and write timeouts and hands it to initWithClient, so
     * callers without their own client get these defaults.
     */
    fun setup(context: Context, prefix: String?) {

        val client = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        initWithClient(context, prefix, client)
        // Builds the discovery repository a second time from the stored client and store,
        // replacing the one initWithClient created with the same inputs.
        discoveryRepository = DiscoveryRepository(httpClient, GsonBuilder().create(), tokenStore!!)
    }

    /**
     * Precondition: prefix must be non-null, because the !! below throws otherwise. The prefix
     * names the encrypted store, and this method must precede every token or network call.
     */
    fun initWithClient(context: Context, prefix: String?, client: OkHttpClient) {
        log.info("initialize")
        appContext = context.applicationContext
        tokenStore = EncryptedTokenStore(context, prefix!!)

        // preload Custom Tab support info
        CustomTabsBrowserFinder.openInCustomTabs(appContext!!)
        httpClient = client
        val prefs = tokenStore
        val gson = GsonBuilder().create()
        discoveryRepository = DiscoveryRepository(client, gson, prefs!!)
    }

    /**
     * Throws if initialization has not run, because tokenStore is dereferenced with !!.
     */
    fun isKeyStoreAvailable(): Boolean {
        log.info("isKeyStoreAvailable()")
        return tokenStore!!.isInitialized()
    }

    fun clearStore() = tokenStore?.clearTokenPrefix()

    private fun isValidUrl(url: String?): Boolean {
        return url?.toHttpUrlOrNull() != null
    }

    /**
     * Drops both the cached discovery data and all tokens from the store. logout calls this
     * without waiting for revocation to finish.
     */
    fun clearSession() {
        tokenStore!!.clearDiscovery()
        tokenStore!!.clearTokens()
    }

    fun storeValue(subject: String?) = tokenStore?.saveLoggedInSubject(subject)

    /**
     * Makes sure the customer, openid and offline_access scopes are requested, then starts the
     * browser authorize flow.
     */
    suspend fun login(initialRequest: AuthRequest): ApiResponse {
        log.info("login")
        return if (initialRequest.scope == null) {
            val request = initialRequest.copy(scope = ScopeSet())
            executeAuthorize(request)
        } else {
            val request = initialRequest
            // This adds to the caller's own ScopeSet in place; no copy is made. The null-scope
            // branch above starts from ScopeSet(), whose constructor already holds these three.
            request.scope!!.addScope(ScopeSet.ScopeValue.CUSTOMER)
            request.scope!!.addScope(ScopeSet.ScopeValue.OPENID)
            request.scope!!.addScope(ScopeSet.ScopeValue.OFFLINE_ACCESS)
            executeAuthorize(request)
        }
    }

    /**
     * Refuses to register while a non-empty refresh token is stored, returning 20004; otherwise it
     * opens the registration page in a Custom Tab.
     */
    suspend fun register(request: AuthRequest): ApiResponse {

        log.info("register")
        val token = loadToken()
        return if (token?.refreshToken != null && token.refreshToken!!.isNotEmpty()) {
            ErrorResult(
                20004,
                "Request cannot be processed while user is logged in"
            )
        } else {
            executeRegisterRequest(request)
        }
    }


    /**
     * Clears the session right away and returns the no-argument ErrorResult. Revocation of the
     * refresh token happens on a separate IO coroutine that this method does not await.
     */
    suspend fun logout(
        settings: Settings,
        discoveryData: DiscoveryRepository.DiscoveryData
    ): ErrorResult {

        log.info("logout")

        // Revocation runs asynchronously; IO errors are only logged

        loadToken()?.refreshToken?.let {

            // A fresh scope is used, so the revocation outlives the caller's coroutine. The
            // refresh token was captured before clearSession runs below, so clearing the store
            // does not affect this request.
            CoroutineScope(Dispatchers.IO).launch {
                // Builds a form-encoded body by borrowing Uri.Builder's query encoding, for
                // example token=abc&token_type_hint=refresh_token&client_id=app. No content type
                // is attached.
                val formBody: RequestBody = Uri.Builder()
                    .appendQueryParameter("token", it)
                    .appendQueryParameter("token_type_hint", "refresh_token")
                    .appendQueryParameter("client_id", settings.clientId)
                    .build()
                    .query!!
                    .toRequestBody(null)

                val request = Request.Builder()
                    .url(discoveryData.revocationEndpoint)
                    .post(formBody)
                    .build()

                try {
                    val call = httpClient.newCall(request)
                    // Bridges OkHttp's asynchronous enqueue into a suspension. The same callback
                    // object is registered as the cancellation handler, so cancelling the
                    // coroutine reaches the call.
                    val response = suspendCancellableCoroutine<Response> { continuation ->
                        val callback = ContinuationCallback(call, continuation)
                        call.enqueue(callback)
                        continuation.invokeOnCancellation(callback)
                    }
                    log.info("Revocation call finished with statusCode=" + response.code)
                    // The response is closed unread, because only the status code is logged.
                    response.close()
                } catch (e: IOException) {
                    log.info("Revocation call failed with exception", e)
                }
            }
        }

        clearSession()

        return ErrorResult()
    }

    /**
     * An errorCode of 0 means the browser returned an authorization code, which is exchanged for
     * tokens. Any other errorCode is passed through as a TokenResponse, and errorDescription must
     * then be non-null.
     */
    suspend fun processLoginResponse(
        request: AuthRequest,
        code: String?,
        errorCode: Int,
        errorDescription: String?
    ): ApiResponse {
        log.info("process login response")
        return if (errorCode == 0) {
            // The code is placed on a copy, so the caller's request object is not changed.
            val localRequest = request.copy(code = code)
            executeTokenRequest(localRequest)
        } else {
            TokenResponse(errorCode, errorDescription!!)
        }
    }

    /**
     * A finished registration is reported according to the original request: a REGISTER request
     * gets the no-argument ErrorResult, a LOGIN request gets 20001, and any other type gets null.
     * openCustomTab replaces that null with ErrorResult().
     */
    fun processRegisterResponse(request: AuthRequest): ApiResponse? {
        log.info("process register response")
        return when (request.requestType) {
            AuthRequest.RequestType.REGISTER -> ErrorResult()
            AuthRequest.RequestType.LOGIN -> TokenResponse(
                20001,
                "registration complete, not logged in"
            )
            else -> null
        }
    }

    /**
     * With errorCode 0 the result is the no-argument ErrorResult. Otherwise it carries the code,
     * the non-null message and the localized error_reauth text. In both cases the calling thread
     * is blocked for 500 ms before returning.
     */
    fun processReauthResponse(errorCode: Int, historyBackWithSuccess: String?): ErrorResult {
        log.info("process reauthenticate response")
        var result = ErrorResult()
        if (errorCode != 0) {
            val message = historyBackWithSuccess!!
            val errorMessage = appContext!!.resources.getString(R.string.error_reauth)
            result = ErrorResult(errorCode, message, errorMessage)
        }
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            Thread.sleep(500L, 0)
        } catch (e: InterruptedException) {
            log.debug("processReauthenticateResponse timer interrupted: ", e)
        }
        return result
    }

    /**
     * Maps the screen-lock outcome: success becomes the no-argument ErrorResult, and failure keeps
     * the given code and message.
     */
    fun processScreenlockResponse(
        success: Boolean,
        errorCode: Int,
        webErrorMsgParam: String
    ): ErrorResult {
        log.info("process screenlock response")
        return if (success) {
            ErrorResult()
        } else {
            ErrorResult(errorCode, webErrorMsgParam)
        }
    }

    /**
     * Requires a stored refresh token first, or returns 30001. Each method is then used only if
     * every device check in its branch passes; FINGERPRINT_ONLY additionally needs an available
     * fingerprint. Anything else returns 20005.
     */
    suspend fun reauthenticate(request: AuthRequest): ApiResponse {
        log.info("reauthenticate")
        return if (hasRefreshToken(loadToken())) {
            when {
                request.reauthenticationMethod == ReauthenticationMethod.DEVICE_SCREENLOCK &&
                        DeviceAuthHelper.isSupportedOnDevice() &&
                        DeviceAuthHelper.isFingerprintPermitted(appContext) &&
                        DeviceAuthHelper.isScreenLockSet(appContext!!)
                -> executeScreenlock(request, ReauthenticationMethod.DEVICE_SCREENLOCK)

                request.reauthenticationMethod == ReauthenticationMethod.FINGERPRINT_ONLY &&
                        DeviceAuthHelper.isSupportedOnDevice() &&
                        DeviceAuthHelper.isFingerprintPermitted(appContext) &&
                        DeviceAuthHelper.isScreenLockSet(appContext!!) &&
                        DeviceAuthHelper.isFingerprintAvailable(appContext)
                -> executeScreenlock(request, ReauthenticationMethod.FINGERPRINT_ONLY)

                else -> TokenResponse(20005, "Reauth method not available")
            }
        } else {
            TokenResponse(30001, "no token")
        }
    }

    /**
     * A missing access token gives 30001 and an expired one gives 30002. Only a token inside its
     * validity window opens the page, and no refresh is attempted here.
     */
    suspend fun handleSwissPassPage(request: AuthRequest): ApiResponse {
        log.info("SwissPass page")
        val token = loadToken()
        return when {
            !hasAccessToken(token) -> TokenResponse(30001, "no token")
            isAccessTokenValid(token) -> executeSwissPassPage(request, token)
            else -> TokenResponse(30002, "Invalid token")
        }
    }

    /**
     * Uses the same three-way check as handleSwissPassPage, but wraps the result in
     * UserInfoResponse.
     */
    suspend fun handleUserInfo(request: AuthRequest): UserInfoResponse {

        log.info("userinfo")
        val token = loadToken()
        return when {
            !hasAccessToken(token) -> UserInfoResponse(30001, "no token")
            isAccessTokenValid(token) -> executeUserInfoRequest(request, token)
            else -> UserInfoResponse(30002, "Invalid token")
        }
    }

    /**
     * Closing the tab counts as user cancellation (20002) for every request type except
     * SWISSPASS_PAGE, where it is the no-argument ErrorResult. The result is then shaped to fit
     * the request type.
     */
    fun cancelCustomTab(request: AuthRequest): ApiResponse? {
        log.info("cancel customtab request")
        val errorResult: ErrorResult = if (AuthRequest.RequestType.SWISSPASS_PAGE != request.requestType) {
            ErrorResult(20002, "user cancelled the request")
        } else {
            ErrorResult()
        }
        return convertResponse(request, errorResult)
    }

    /**
     * With forceRefresh false and a still-valid access token, the stored token is returned without
     * a network call. Otherwise a refresh token and a parseable token endpoint are required,
     * giving 30002 or 20007 when missing. No stored token at all gives 30001.
     */
    suspend fun getOrRefreshToken(request: AuthRequest): TokenResponse {

        requestMutex.withLock {
            // Returning from inside withLock still releases the mutex, because withLock unlocks in
            // a finally block.
            val token = loadToken() ?: return TokenResponse(
                30001,
                "no token"
            )

            return if (!request.forceRefresh && isAccessTokenValid(token)) {
                toTokenResponse(token)
            } else if (hasRefreshToken(token)) {
                if (!isValidUrl(request.sidDiscoveryData.tokenEndpoint))
                    TokenResponse(20007, "Invalid url")
                else
                    executeRefreshRequest(request, request.sidDiscoveryData, token)
            } else {
                TokenResponse(30002, "Invalid token")
            }
        }
    }

    /**
     * Wraps a shared ErrorResult in the response type the request's caller expects. Types not
     * listed yield null.
     */
    private fun convertResponse(request: AuthRequest, errorResult: ErrorResult): ApiResponse? = when (request.requestType) {
        AuthRequest.RequestType.LOGIN,
        AuthRequest.RequestType.TOKEN,
        AuthRequest.RequestType.REAUTHENTICATE,
        AuthRequest.RequestType.REGISTER -> TokenResponse(errorResult)

        AuthRequest.RequestType.SWISSPASS_PAGE,
        AuthRequest.RequestType.LOGOUT -> ErrorResult(errorResult)
        AuthRequest.RequestType.USERINFO -> UserInfoResponse(errorResult)
        else -> null
    }

    private fun hasAccessToken(token: Token?): Boolean {
        if (token?.accessToken?.isNotEmpty() == true) {
            log.info("hasAccessToken true")
            return true
        }
        log.error("hasAccessToken false")
        return false
    }

    private fun hasRefreshToken(token: Token?): Boolean {
        if (token?.refreshToken?.isNotEmpty() == true) {
            log.info("hasRefreshToken true")
            return true
        }
        log.error("hasRefreshToken false")
        return false
    }

    /**
     * The token counts as valid until 30 seconds before its computed expiry. For example, a
     * timestamp of 1,000,000 ms and expiresInSeconds of 3600 give 1,000,000 + 3,600,000 − 30,000 =
     * 4,570,000 ms. A token missing either field is always treated as invalid.
     */
    private fun isAccessTokenValid(token: Token?): Boolean {
        if (!hasAccessToken(token)) {
            return false
        }

        if (token!!.expiresInSeconds != null && token.timestampMillis != null) {
            val expiryMillis = token.timestampMillis!! + (token.expiresInSeconds!! * 1000) - 30000
            if (System.currentTimeMillis() < expiryMillis) {
                log.info("isAccessTokenValid true")
                return true
            }
        }
        log.info("isAccessTokenValid false")
        return false
    }

    /**
     * Resolves the page to a configured URL and adds lang, param and provider. It fetches an SSO
     * ticket with the access token, then opens the nested SSO URL. The caller has already checked
     * the access token, so the !! on it below holds.
     */
    private suspend fun executeSwissPassPage(
        request: AuthRequest,
        token: Token?
    ): ApiResponse {
        if (request.page == null) {
            return ErrorResult(20007, "Not valid Page")
        }

        val urlWithPath = when (request.page) {
            AccountPage.ACCOUNT_MANAGEMENT -> request.sidSettings.accountManagementUrl
            AccountPage.LOGIN_DATA_MANAGEMENT -> request.sidSettings.loginDataManagementUrl
            AccountPage.LINK_CARD_MANAGEMENT -> request.sidSettings.linkCardManagementUrl
            AccountPage.INFO_ABOS -> request.sidSettings.abosInfoUrl
            AccountPage.INFO_SWISSPASS -> request.sidSettings.swissPassInfoUrl
            AccountPage.CONTACT_FORM -> request.sidSettings.contactFormUrl
            // The only page with a path suffix. For example, a base of base/abo with id 42 gives
            // base/abo/42.
            AccountPage.INFO_ABO_DETAILS ->
                request.sidSettings.infoAboDetailsUrl +
                        "/" + request.infoAboDetailsId
        }

        // An empty page URL, SSO URL or revocation endpoint each stop the flow with 20007 before
        // any ticket is fetched.
        if (urlWithPath.isEmpty()
            || request.sidSettings.ssoUrl.isEmpty()
            || request.sidDiscoveryData.revocationEndpoint.isEmpty()
        ) {
            return invalidUrlResponse()
        }

        val swissPassUrl = Uri.parse(urlWithPath).buildUpon()
            .appendQueryParameter("lang", LanguageProvider.currentLanguage())
            .appendQueryParameter("param", request.requestId)
            .appendQueryParameter("provider", request.sidSettings.provider)
            .toString()

        if (swissPassUrl.isEmpty()) {
            return invalidUrlResponse()
        }

        val ticket = fetchSsoTicket(
            token!!.accessToken!!,
            request.sidSettings.ssoTicketUrl
        )
        // fetchSsoTicket returns null for a non-200 status or any exception, so all of those cases
        // end here.
        if (ticket.isNullOrEmpty()) {
            return ErrorResult(20007, "Failed to fetch SSO Ticket")
        }
        return openCustomTab(buildSsoUri(swissPassUrl, ticket, request.sidSettings), request)
    }

    /**
     * Prefers a package found by CustomTabsBrowserFinder and falls back to the preferred browser
     * otherwise. It suspends until the tab reports back, then turns the result into a response
     * that matches its type.
     */
    private suspend fun openCustomTab(uri: Uri, request: AuthRequest): ApiResponse {

        log.info("open chrome custom tab")
        val packageStr = CustomTabsBrowserFinder.getCustomTabsPackage(appContext!!)

        return if (packageStr.isNullOrEmpty()) {
            val preferredBrowser = getPreferredBrowser(appContext!!)
            CustomTabLauncher.getInstance().openCustomTab(
                request.requestId,
                preferredBrowser,
                uri
            ).await()
        } else {
            CustomTabLauncher.getInstance().openCustomTabWithPackage(
                request.requestId,
                packageStr,
                uri
            ).await()
        }.let { customTabResult ->

            when {
                // A cancelled tab takes priority over any result type it carries.
                customTabResult.canceled -> {
                    cancelCustomTab(request)!!
                }
                else -> when (customTabResult.resultType) {
                    CustomTabLauncher.ResultType.LOGIN -> processLoginResponse(
                        request,
                        customTabResult.code,
                        customTabResult.errorCode,
                        customTabResult.error
                    )

                    CustomTabLauncher.ResultType.REGISTER -> processRegisterResponse(request)
                    CustomTabLauncher.ResultType.REAUTHENTICATE -> processReauthResponse(
                        customTabResult.errorCode,
                        customTabResult.error
                    )
                    // OPEN_IN_BROWSER keeps only the error code; ERROR and a missing type are both
                    // handled as a cancellation.
                    CustomTabLauncher.ResultType.OPEN_IN_BROWSER -> ErrorResult(customTabResult.errorCode)
                    CustomTabLauncher.ResultType.ERROR -> cancelCustomTab(request)
                    null -> cancelCustomTab(request)
                }
            }
        } ?: ErrorResult()

    }

    /**
     * Creates a new PKCE verifier on every call, storing it in codeVerifier for the later token
     * exchange. Only its derived challenge goes into the URL. The request id travels as state, and
     * prompt=login is always sent.
     */
    private suspend fun executeAuthorize(request: AuthRequest): ApiResponse {
        log.info("execute authorize request")
        codeVerifier = PkceHelper.generateCodeVerifier()
        val settings = request.sidSettings

        val uri = Uri.parse(request.sidDiscoveryData.authorizationEndpoint).buildUpon()
            .appendQueryParameter("client_id", settings.clientId)
            .appendQueryParameter("redirect_uri", settings.redirectAppUrl)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", ScopeParser.joinScopes(request.scope))
            .appendQueryParameter("state", request.requestId)
            .appendQueryParameter("code_challenge", PkceHelper.codeChallenge(codeVerifier))
            .appendQueryParameter("code_challenge_method", PkceHelper.codeChallengeMethod())
            .appendQueryParameter("prompt", "login")
            .appendQueryParameter("lang", LanguageProvider.currentLanguage())
            .build()

        return openCustomTab(uri, request)
    }

    /**
     * Exchanges the authorization code for tokens. It must follow an executeAuthorize on the same
     * object, because the verifier sent here is the one stored there.
     */
    private suspend fun executeTokenRequest(request: AuthRequest): ApiResponse {
        log.info("execute token request")
        // return an error response when the token URL is not valid
        if (!isValidUrl(request.sidDiscoveryData.tokenEndpoint)) {
            return TokenResponse(20007, "Invalid url")
        }

        val callbackUrl = request.sidSettings.redirectAppUrl
        val clientId = request.sidSettings.clientId

        // The same Uri.Builder trick percent-encodes each pair into an x-www-form-urlencoded body.
        // A null code is still appended by the builder.
        val formBody: RequestBody = Uri.Builder()
            .appendQueryParameter("code", request.code)
            .appendQueryParameter("grant_type", "authorization_code")
            .appendQueryParameter("redirect_uri", callbackUrl)
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("code_verifier", codeVerifier)
            .build()
            .query!!
            .toRequestBody(null)

        val kRequest = Request.Builder()
            .url(request.sidDiscoveryData.tokenEndpoint)
            .post(formBody)
            .build()

        return requestToken(request, request.sidDiscoveryData, kRequest)
    }

    /**
     * Registration is reached through the logout URL: its Location parameter holds the full,
     * percent-encoded registration URL with provider, request id, language, app version code and
     * OS release.
     */
    private suspend fun executeRegisterRequest(request: AuthRequest): ApiResponse {
        val successLocationParam = Uri.parse(request.sidSettings.registerUrl).buildUpon()
            .appendQueryParameter("provider", request.sidSettings.provider)
            .appendQueryParameter("param", request.requestId)
            .appendQueryParameter("lang", LanguageProvider.currentLanguage())
            .appendQueryParameter(
                "WT.i_appversion",
                DeviceSecurityChecker.getAppVersionCode(appContext!!).toString()
            )
            .appendQueryParameter("WT.i_osversion", Build.VERSION.RELEASE)
            .toString()

        val locationParam = Uri.parse(request.sidSettings.logoutUrl).buildUpon()
            .appendQueryParameter("lang", LanguageProvider.currentLanguage())
            .appendQueryParameter("Location", successLocationParam)
            .build()

        return openCustomTab(locationParam, request)
    }

    /**
     * screenLockInfoText must be non-null. A null result from the launcher becomes the no-argument
     * ErrorResult, just like a successful check.
     */
    private suspend fun executeScreenlock(
        request: AuthRequest,
        replaceMethod: ReauthenticationMethod
    ): ApiResponse {
        log.info("execute screenlock request")

        return CustomTabLauncher.getInstance().reauthenticate(
            request.requestId,
            replaceMethod,
            request.screenLockInfoText!!
        ).await().let {
            if (it != null) {
                processScreenlockResponse(it.success, it.errorCode, it.message)
            } else {
                ErrorResult()
            }
        }
    }

    /**
     * Posts the stored refresh token with this client id to the token endpoint; refreshToken then
     * parses, saves and reports the new token.
     */
    private suspend fun executeRefreshRequest(
        request: AuthRequest,
        discoveryData: DiscoveryRepository.DiscoveryData,
        token: Token
    ): TokenResponse {
        log.info("execute refreshToken request")
        val formBody: RequestBody = Uri.Builder()
            .appendQueryParameter("refresh_token", token.refreshToken)
            .appendQueryParameter("grant_type", "refresh_token")
            .appendQueryParameter("client_id", request.sidSettings.clientId)
            .build()
            .query!!
            .toRequestBody(null)

        val kRequest = Request.Builder()
            .url(discoveryData.tokenEndpoint)
            .post(formBody)
            .build()

        return refreshToken(request, discoveryData, kRequest)
    }

    private fun saveToken(token: Token) {
        tokenStore!!.saveTokens(token)
    }

    private fun loadToken(): Token? {
        return tokenStore!!.loadToken()
    }

    /**
     * Nests two URLs: for example, logoutUrl?Location=ssoUrl?sso_ticket=T&Location=page. Each
     * inner URL is percent-encoded as a single parameter value, so its own query survives intact.
     */
    private fun buildSsoUri(location: String, ssoTicket: String, settings: Settings): Uri {
        val locationWithTicket = Uri.parse(settings.ssoUrl).buildUpon()
            .appendQueryParameter("sso_ticket", ssoTicket)
            .appendQueryParameter("Location", location)
            .toString()

        return Uri.parse(settings.logoutUrl).buildUpon()
            .appendQueryParameter("Location", locationWithTicket)
            .build()
    }

    /**
     * Returns the sso_ticket field of a JSON object on status 200. Any other status gives null. A
     * missing or non-string field, a parse failure or an IO error throws and is turned into null
     * by the catch.
     */
    private suspend fun fetchSsoTicket(accessToken: String, url: String): String? {

        try {

            log.info("Fetching SSO Ticket")
            val request = Request.Builder().url(url)
                .header("Authorization", "Bearer $accessToken")
                .build()

            val call = httpClient.newCall(request)
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }
            // use closes the response whichever branch is taken.
            return response.use { if (response.code == 200) {
                log.info("Received SSO Ticket Response")
                val ssoTicket = gson.fromJson(response.body!!.charStream(), Map::class.java)
                ssoTicket!!["sso_ticket"] as String
            } else {
                log.error("Failed to fetch SSO Ticket with statusCode=" + response.code)
                null
            } }
        } catch (e: Exception) {
            log.error("Failed to fetch SSO Ticket with exception: ", e)
            return null
        }
    }

    private fun invalidUrlResponse(): ErrorResult {
        return ErrorResult(20007, "Not valid url")
    }

    private suspend fun executeUserInfoRequest(
        request: AuthRequest,
        token: Token?
    ): UserInfoResponse {
        log.info("execute userinfo request")
        val userInfoRequest = Request.Builder()
            .url(request.sidDiscoveryData.userinfoEndpoint)
            .addHeader("Authorization", "Bearer " + token!!.accessToken)
            .build()
        return executeUserInfoCall(userInfoRequest)
    }

    /**
     * The stored scope must be non-null. The refresh token is never copied into the response.
     */
    private fun toTokenResponse(token: Token): TokenResponse {
        log.info("convert to token response")
        return TokenResponse(
            accessToken = token.accessToken,
            scope = ScopeParser.parseScopes(token.scope!!),
            idToken = token.idToken
        )
    }

    /**
     * Handles the authorization-code exchange. On 200 it fills in a missing scope from the
     * request, drops an ID token that fails validation, saves the token and returns it. Other
     * statuses and exceptions are turned into codes by ErrorMapper.
     */
    private suspend fun requestToken(
        request: AuthRequest,
        discoveryData: DiscoveryRepository.DiscoveryData,
        kRequest: Request
    ): TokenResponse {
        try {
            val call = httpClient.newCall(kRequest)
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }
            response.use { if (response.code == 200) {
                log.info("Got token response")
                var token = gson.fromJson(response.body!!.charStream(), Token::class.java)

                // A response without a scope field throws here; the catch below then maps that
                // exception through ErrorMapper.
                val scope = token.scope!!
                if (!ScopeParser.hasScopes(scope)) {
                    token = token.copy(scope = ScopeParser.joinScopes(request.scope))
                }

                // drop the id token when its validation fails
                val header = IdToken.parsePayload(token.idToken)
                val claims = IdToken.parseHeader(token.idToken)
                // Validation runs only when both parts parse. If either is null, the ID token is
                // kept as received.
                if (header != null && claims != null) {
                    if (!IdToken.validate(header, claims, request.sidSettings.clientId, discoveryData.issuer)) {
                        token = token.copy(idToken = null)
                    } else {
                        log.info("ID Token validation successful")
                    }
                }

                saveToken(token)
                return TokenResponse(
                    accessToken = token.accessToken,
                    scope = ScopeParser.parseScopes(token.scope!!),
                    idToken = token.idToken
                )
            } else {
                log.error("Request token failed: {}", response.code)
                return TokenResponse(
                    ErrorMapper.responseToErrorCode(response),
                    "${response.code} ${response.message}"
                )
            } }
        } catch (e: Exception) {
            return TokenResponse(ErrorMapper.exceptionToErrorCode(e), e.message)
        }
    }

    /**
     * Handles a refresh. Unlike requestToken, it stamps the current time, keeps the previous ID
     * token when the new one is missing or was dropped, and on a 400 may clear the store.
     */
    private suspend fun refreshToken(
        request: AuthRequest,
        discoveryData: DiscoveryRepository.DiscoveryData,
        kRequest: Request
    ): TokenResponse {
        try {
            val call = httpClient.newCall(kRequest)
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }
            response.use { if (response.code == 200) {
                log.info("new token received")
                var token = gson.fromJson(response.body!!.charStream(), Token::class.java)

                val scope = token.scope!!
                if (!ScopeParser.hasScopes(scope)) {
                    token = token.copy(scope = ScopeParser.joinScopes(request.scope))
                }

                // This stamp becomes the start of the validity window that isAccessTokenValid
                // computes.
                token = token.copy(timestampMillis = System.currentTimeMillis())

                // drop the id token when its validation fails
                val header = IdToken.parsePayload(token.idToken)
                val claims = IdToken.parseHeader(token.idToken)
                if (header != null && claims != null) {
                    if (!IdToken.validate(header, claims, request.sidSettings.clientId, discoveryData.issuer)) {
                        token = token.copy(idToken = null)
                    } else {
                        log.info("ID Token validation successful")
                    }
                }

                // if there was no id token in the response preserve it from the store
                val storedToken = getSanitizedToken()
                if (storedToken != null && token.idToken.isNullOrEmpty()) {
                    token = token.copy(idToken = storedToken.idToken)
                }

                saveToken(token)
                val userId = token.idToken
                val scopeStr = token.scope!!
                return TokenResponse(
                    accessToken = token.accessToken,
                    scope = ScopeParser.parseScopes(scopeStr),
                    idToken = userId
                )

            } else {
                log.error("refresh token failed: {}", response.code)
                val fullResponse = "${response.code} ${response.message}"

                // Only a 400 body is parsed for an OAuth error. Code 30003 wipes all stored
                // tokens, so the next getOrRefreshToken returns 30001.
                return if (response.code == 400) {
                    val code = ErrorMapper.parseErrorBody(response)
                    log.info("oauth errorcode={}", code)
                    if (code == 30003) {
                        log.info("response contain invalid grant")
                        // OAuth-2.0 error code invalid_grant, refresh token invalid
                        tokenStore!!.clearTokens()
                    }
                    TokenResponse(code, fullResponse)

                } else {
                    TokenResponse(ErrorMapper.responseToErrorCode(response), fullResponse)
                }
            } }
        } catch (e: Exception) {
            return TokenResponse(ErrorMapper.exceptionToErrorCode(e), e.message ?: e.toString())
        }

    }

    /**
     * On 200 with a body, the raw JSON is returned together with a UserInfo parsed by a Gson that
     * has a gender deserializer. A JSON parse error gives 20008, and other exceptions are mapped
     * by ErrorMapper.
     */
    private suspend fun executeUserInfoCall(kRequest: Request): UserInfoResponse {
        try {
            val call = httpClient.newCall(kRequest)
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }
            if (response.code == 200 && response.body != null) {
                log.info("userinfo received")
                try {
                    // string() reads and closes the body, so this branch needs no use block.
                    val userId = response.body!!.string()
                    val userInfoGson = GsonBuilder().registerTypeAdapter(
                        UserInfoGender::class.java,
                        UserInfoGenderDeserializer()
                    ).create()

                    val userInfo = userInfoGson.fromJson(userId, UserInfo::class.java)
                    return UserInfoResponse(userInfo = userInfo, userInfoJson = userId)

                } catch (e: JsonParseException) {
                    log.error("userinfo json conversion failed: ", e)
                    return UserInfoResponse(20008, e.message)
                }
            } else {
                log.error("UserInfo failed IO: {} ", response.code)
                return response.use { UserInfoResponse(ErrorMapper.responseToErrorCode(response), "${response.code} ${response.message}") }
            }
        } catch (e: Exception) {
            log.error("UserInfo failed: message: ${e.message}, cause: ${e.cause}", e)
            return UserInfoResponse(ErrorMapper.exceptionToErrorCode(e), e.message)
        }
    }

    /**
     * Builds the same nested SSO URL as the account pages but returns it instead of opening a tab.
     * A null or empty ticket gives 20007.
     */
    suspend fun requestSsoUri(
        subpage: String,
        accessToken: String,
        settings: Settings
    ): ErrorInfo {
        val ssoTicket = fetchSsoTicket(accessToken, settings.ssoTicketUrl)
        return if (ssoTicket?.isNotEmpty() == true) {
            val uri = buildSsoUri(subpage, ssoTicket, settings)
            ErrorInfo(uri = uri)
        } else {
            ErrorInfo(20007, "Failed to fetch SSO Ticket")
        }
    }

    /**
     * Returns the stored token with the access and refresh tokens blanked, keeping fields such as
     * the ID token and scope.
     */
    fun getSanitizedToken(): Token? {
        return loadToken()?.copy(accessToken = "", refreshToken = "")
    }

    /**
     * Loads discovery data under the discovery mutex. Both known repository failures become 40009;
     * any other exception propagates after the finally log.
     */
    suspend fun loadDiscovery(
        settings: Settings,
        force: Boolean = false
    ): DiscoveryError {
        log.info("Getting discovery data on Thread " + Thread.currentThread().name)
        return discoveryMutex.withLock {
            try {
                val discovery = discoveryRepository.loadDiscoveryData(settings, force)
                DiscoveryError(discoveryData = discovery)
            } catch (e: DiscoveryRepository.TokenStoreException) {
                DiscoveryError(40009, e.message)
            } catch (_: DiscoveryRepository.InvalidDiscoveryException) {
                DiscoveryError(
                    40009,
                    "Configuration validation failed"
                )
            } finally {
                log.info("Received discovery data on Thread " + Thread.currentThread().name)
            }
        }
    }
}
