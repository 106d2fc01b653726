/*
 * Wraps AuthManager2 behind a client object that offers each login, token, user-info and
 * SwissPass-page operation in two forms: a suspend function and a listener form. The listener form
 * finds the lifecycle owner for the stored context, launches the suspend call on Dispatchers.IO in
 * that owner's lifecycleScope and hands the result to the listener. Call create2 first: it saves
 * the settings that the public constructor later reloads, and the companion keeps the latest
 * client only through a WeakReference. requestLogin also tracks which user id is stored through
 * AuthManager.
 */
package ch.sbb.auth

import android.content.Context
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.findLifecycleOwner
import org.slf4j.LoggerFactory
import ch.sbb.auth.ApiResponse as SwissPassResult
import ch.sbb.auth.ErrorInfo as SsoLinkResult
import ch.sbb.auth.ScopeSet as LoginScope
import ch.sbb.auth.TokenResponse as TokenResult
import ch.sbb.auth.UserInfoResponse as UserInfoResult

class SwissPassLoginClient: LoginApi {

    private val context: Context

    val environment: Environment

    /**
     * Used only by create2; saving the settings here is what lets the public constructor work
     * later in the same or a new process.
     */
    private constructor(context: Context, settings: Settings) {
        this.context = context
        this.environment = settings.environment

        SettingsStore.saveSettings(context, settings)
        AuthManager2.init(context, settings)
    }

    @Throws(InstantiationException::class)
    constructor(
        context: Context,
        environment: Environment
    ) {
        // Throws when nothing was saved; note that environment comes from the argument, not from
        // the loaded settings.
        val settings = SettingsStore.loadSettings(context)
            ?: throw InstantiationException("No settings saved yet: create the client with create2 first")
        this.context = context
        this.environment = environment

        AuthManager2.init(context, settings)
    }

    fun openSwissPass(page: SwissPassPage, listener: ResultListener) {
        findLifecycleOwner(context).lifecycleScope.launch(Dispatchers.IO) {
            listener.onResult(openSwissPass(page))
        }
    }

    suspend fun openSwissPass(page: SwissPassPage, id: String? = null): SwissPassResult =
        AuthManager2.openPage(page, id)

    fun requestAuthentication(reauthenticationMethod: ReauthenticationMethod, infoText: String, listener: ResultListener) {
        findLifecycleOwner(context).lifecycleScope.launch(Dispatchers.IO) {
            listener.onResult(requestAuthentication(reauthenticationMethod, infoText))
        }
    }

    suspend fun requestAuthentication(reauthenticationMethod: ReauthenticationMethod, infoText: String): SwissPassResult =
        AuthManager2.reauthenticate(reauthenticationMethod, infoText)

    fun requestLogin(scope: LoginScope, listener: ResultListener) {
        findLifecycleOwner(context).lifecycleScope.launch(Dispatchers.IO) {
            listener.onResult(requestLogin(scope))
        }
    }

    /**
     * Reads the stored user id before logging in so it can be compared with the id in the new
     * token.
     */
    override suspend fun requestLogin(scope: LoginScope): TokenResult {

        // We query the user id, login, and compare if is the same
        val previousUserId = AuthManager.getStoredString()
        val result = AuthManager2.login(scope)
        // An errorCode of 0 is treated as success; on any other code the stored id is left
        // untouched and the result is returned as is.
        if (result.errorCode == 0) {
            AuthManager.clearStore()
            // For example, a stored id of null on a first login differs from any token id, so the
            // client id is registered then too.
            if (previousUserId != result.userIdFromToken) {
                LOGGER.info("New user logged in, deactivate the old user from the device")
                ClientIdRegistrar.register(context, getClientID())
            }
            AuthManager.storeValue(result.userIdFromToken)
        }
        return result
    }

    fun requestRegistration(listener: ResultListener) {
        findLifecycleOwner(context).lifecycleScope.launch(Dispatchers.IO) {
            listener.onResult(requestRegistration())
        }
    }

    suspend fun requestRegistration(): SwissPassResult = AuthManager2.register()

    fun requestLogout(listener: ResultListener) {
        findLifecycleOwner(context).lifecycleScope.launch(Dispatchers.IO) {
            listener.onResult(requestLogout())
        }
    }

    override suspend fun requestLogout(): SwissPassResult =
        AuthManager2.loadAccount()

    fun requestToken(forceRefresh: Boolean, listener: ResultListener) {
        findLifecycleOwner(context).lifecycleScope.launch(Dispatchers.IO) {
            // Unlike the suspend requestToken, which always passes false, this form forwards the
            // caller's forceRefresh flag.
            listener.onResult(AuthManager2.fetchToken(forceRefresh))
        }
    }

    suspend fun requestToken(): TokenResult =
        AuthManager2.fetchToken(false)


    fun requestUserInfo(listener: ResultListener) {
        findLifecycleOwner(context).lifecycleScope.launch(Dispatchers.IO) {
            listener.onResult(requestUserInfo())
        }
    }

    override suspend fun requestUserInfo(): UserInfoResult =
        AuthManager2.fetchUserInfo()


    fun isKeyStoreAvailable(): Boolean = AuthManager2.isReady()

    suspend fun requestSSOLink(uri: Uri): SsoLinkResult = AuthManager2.authenticate(uri)

    override fun getClientID(): String = AuthManager2.settings.clientId

    /**
     * Returns null when there is no token, when it has no id token, or when IdToken.parsePayload
     * returns null.
     */
    val user: SwissPassLoginUser?
        get() : SwissPassLoginUser? {
            val token = AuthManager.getSanitizedToken()
            val idToken: IdToken?
            if (token?.idToken != null) {
                idToken = IdToken.parsePayload(token.idToken)
                if (idToken != null) {
                    return SwissPassLoginUser(
                        idToken.givenName,
                        idToken.serialNumber,
                        idToken.authenticatedEmail,
                        idToken.birthDate,
                        idToken.subject,
                        idToken.identityAssuranceLevel
                    )
                }
            }
            return null
        }

    companion object Companion {

        private val LOGGER = LoggerFactory.getLogger(SwissPassLoginClient::class.java)

        /**
         * Only a weak reference is held, so the client can be collected once callers drop it, and
         * instance then throws.
         */
        private var swissPassLoginClient : WeakReference<SwissPassLoginClient>? = null

        @Synchronized
        fun create2(context: Context, settings: Settings): SwissPassLoginClient {
            // When a live client already exists, its session is cleared before the new client
            // replaces it.
            if (swissPassLoginClient?.get() != null) {
                // A client already exists, so its session is cleared first
                AuthManager.clearSession()
            }
            swissPassLoginClient = WeakReference(SwissPassLoginClient(context, settings))
            // The new client is still strongly referenced in this expression, so the non-null
            // assertion does not fail here.
            return swissPassLoginClient?.get()!!
        }

        @JvmStatic
        val instance: SwissPassLoginClient
            get() : SwissPassLoginClient {
                if (swissPassLoginClient?.get() == null) {
                    throw IllegalStateException("Must initialize SwissPassLoginClient before using getInstance()")
                } else {
                    return swissPassLoginClient?.get()!!
                }
            }
    }
}
