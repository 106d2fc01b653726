package ch.sbb.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.Browser
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.parcelize.Parcelize
import org.slf4j.LoggerFactory
import ch.sbb.auth.ReauthenticationMethod as ReauthMethod

/**
 * Launcher class for all external launching
 */
class CustomTabLauncher : DefaultLifecycleObserver {

    companion object {
        private val instance = CustomTabLauncher()
        private val logger = LoggerFactory.getLogger(CustomTabLauncher::class.java)

        fun getInstance() = instance

        /**
         * Register the launcher with a caller, so you have to do this only once
         */
        fun register(registry: ActivityResultRegistry, lifecycle: Lifecycle) {
            // Detach the singleton from the previous lifecycle first; otherwise that lifecycle's
            // onDestroy would later clear the newer registration.
            registration?.lifecycleRef?.get()?.removeObserver(getInstance())
            registration =
                LauncherRegistration(WeakReference(registry), WeakReference(lifecycle))
            // The registration is assigned before this call because adding an observer to a
            // lifecycle already past CREATED replays onCreate at once, and onCreate reads the
            // registration.
            lifecycle.addObserver(getInstance())
        }

        private var registration: LauncherRegistration? = null
    }

    class LauncherRegistration(
        val registryRef: WeakReference<ActivityResultRegistry>,
        val lifecycleRef: WeakReference<Lifecycle>
    ) {
        /**
         * These are set only in onCreate, so launching before the lifecycle reaches CREATED throws
         * UninitializedPropertyAccessException.
         */
        lateinit var customTab: ActivityResultLauncher<CustomTabArgs>
        lateinit var reauth: ActivityResultLauncher<ReauthArgs>
        lateinit var openInDefaultBrowser: ActivityResultLauncher<ShowInDefaultBrowserArgs>
    }

    /**
     * A CustomTabResult object.
     *
     * @property type Code Authentication or Error result
     * @property correlationId to assign to the correct login or register object
     * @property errorCode optional error code in case of an error
     * @property canceled was canceled
     * @property code access code
     * @property error error string
     */
    @Parcelize
    data class CustomTabResult(
        val resultType: ResultType?,
        val correlationId: String?,
        val code: String? = null,
        val error: String? = null,
        val errorCode: Int = 0,
        val canceled: Boolean = false
    ) : Parcelable {
        override fun toString(): String {
            return "CustomTabResult(type=$resultType, correlationId=$correlationId, code=$code, error=$error, errorCode=$errorCode, canceled=$canceled)"
        }
    }

    /**
     * A ReauthResponse object.
     * @property requestId to assign to the correct login or register object
     * @property success reauth was valid temporary
     * @property errorCode optional error code in case of an error
     * @property message error string
     */
    data class ReauthResponse(
        val requestId: String,
        val success: Boolean,
        val message: String,
        val errorCode: Int
    ) {
        override fun toString(): String {
            return "ReauthResponse(requestId=$requestId, success=$success, message=$message, errorCode=$errorCode)"
        }
    }

    /**
     * Arguments for Reauth
     */
    data class ReauthArgs(val requestId: String, val method: ReauthMethod, val infoText: String) {
        override fun toString(): String {
            return "ReauthArgs(requestId=$requestId, method=$method, infoText=$infoText)"
        }
    }

    /**
     * Arguments for the CustomTab request
     * @param requestId as backRef to the logn or register object
     * @param customTabPackage package ID of the browser to be used
     * @param uri URI to be opened
     * @param browserInfo for internal Checks of availability
     */
    data class CustomTabArgs(
        val requestId: String,
        val customTabPackage: String?,
        val uri: Uri,
        val browserInfo: BrowserInfo?
    )

    /**
     * There is one pending deferred per kind of request. A second launch replaces it, and the
     * earlier caller's deferred is then never completed.
     */
    private var customTabDeferred: CompletableDeferred<CustomTabResult>? = null

    private var reauthDeferred: CompletableDeferred<ReauthResponse>? = null

    private var openInBrowserDeferred: CompletableDeferred<ApiResponse>? = null

    /**
     * Launch a CustomTab on the registered activity.
     * The requestId is needed be sure to send the response to the correct failedSink or success function
     * @param requestId backreference to the logn or register object
     * @param browserInfo Information  regarding Brwoser Status and Installation
     * @param uri to be opened wth CustomTab
     * @return a deferred with a successful or exceptional completion.
     */
    fun openCustomTab(
        requestId: String,
        browserInfo: BrowserInfo,
        uri: Uri
    ): CompletableDeferred<CustomTabResult> {
        // The deferred is created before launch so the result callback finds it. This throws
        // NullPointerException if register was never called or onDestroy has already run.
        customTabDeferred = CompletableDeferred()
        registration!!.customTab.launch(CustomTabArgs(requestId, null, uri, browserInfo))
        return customTabDeferred!!
    }

     /**
     * Launch a CustomTab on the registered activity.
     * The requestId is needed be sure to send the response to the correct failedSink or success function
     * @param requestId backreference to the logn or register object
     * @param customTabPackage package ID of browser which should be used
     * @param uri to be opened wth CustomTab
     * @return a deferred with a successful or exceptional completion.
     */
    fun openCustomTabWithPackage(
        requestId: String,
        customTabPackage: String,
        uri: Uri
    ): CompletableDeferred<CustomTabResult> {
        customTabDeferred = CompletableDeferred()
        registration!!.customTab.launch(CustomTabArgs(requestId, customTabPackage, uri, null))
        return customTabDeferred!!
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // The registry is held weakly. If it has been collected, no launcher is assigned and every
        // later launch fails.
        registration?.let { reg ->
            reg.registryRef.get()?.run {
                // The keys are fixed, so only one set of launchers can exist per registry.
                reg.customTab =
                    register(
                        "custom_tab_activity",
                        owner,
                        CustomTabContract()
                    ) { customTabResult: CustomTabResult? ->
                        deliverCustomTabResult(customTabResult!!)
                    }

                // A null response (non-OK result code) is reported as a cancel, as ScreenLockActivity
                // reports a cancelled screen lock.
                reg.reauth =
                    register("reauth_activity", owner, ReauthContract()) { response ->
                        response?.let {
                            deliverReauthResult(response)
                        } ?: deliverReauthResult(ReauthResponse("", false, "user cancelled the action", 20002))

                    }

                reg.openInDefaultBrowser =
                    register("default_browser", owner, DefaultBrowserContract()) { response ->
                        deliverDefaultBrowserResult(response!!)
                    }
            }
        }
    }



    /**
     * After destruction the registration is gone, so register must be called again for the next
     * activity before any launch.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        registration?.lifecycleRef?.get()?.removeObserver(this)
        registration = null
    }
    
    /**
     * Launch a with an explicit package already installed.
     * @param uri to be opened in the browser
     * @param packageName to be launched directly
     * @return a deferred with a successful or exceptional completion.
     */
    fun showInDefaultBrowser(uri: Uri, packageName: String): CompletableDeferred<ApiResponse> {
        openInBrowserDeferred = CompletableDeferred()
        // launch throws ActivityNotFoundException when no activity handles the VIEW intent. The
        // deferred is then completed right away with error 20003.
        try {
            registration!!.openInDefaultBrowser.launch(ShowInDefaultBrowserArgs(uri, packageName))
        } catch (e: ActivityNotFoundException) {
            logger.info("no browser installed or enabled")
            openInBrowserDeferred!!.complete(ErrorResult(20003, "no browser installed or enabled"))
        }
        return openInBrowserDeferred!!
    }

    /**
     * Launch the full screen to start any kind of re-authentication.
     * @return a deferred with a successful or exceptional completion.
     */
    fun reauthenticate(
        requestId: String,
        method: ReauthMethod,
        infoText: String
    ): CompletableDeferred<ReauthResponse> {
        reauthDeferred = CompletableDeferred()
        registration!!.reauth.launch(
            ReauthArgs(
                requestId,
                method,
                infoText
            )
        )
        return reauthDeferred!!
    }

    class DefaultBrowserContract : ActivityResultContract<ShowInDefaultBrowserArgs, ApiResponse>() {
        override fun createIntent(context: Context, input: ShowInDefaultBrowserArgs): Intent {
            val intent = Intent(Intent.ACTION_VIEW, input.uri)
            // This only passes the package name as the application id extra. The intent is not
            // bound to that package, so any VIEW handler may be resolved.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, input.packageName)
            intent.data = input.uri
            return intent
        }

        /**
         * Whatever the result code, the deferred is always completed with a default ErrorResult.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ApiResponse {
            return ErrorResult()
        }
    }

    class ReauthContract :
        ActivityResultContract<ReauthArgs, ReauthResponse?>() {

        override fun createIntent(context: Context, input: ReauthArgs): Intent {
            val intent = Intent(context, ScreenLockActivity::class.java)
            intent.putExtra("REQUEST_ID", input.requestId)

            // Any other method sets neither flag.
            if (input.method == ReauthMethod.DEVICE_SCREENLOCK) {
                intent.putExtra("USE_SCREEN_LOCK", true)
            } else if (input.method == ReauthMethod.FINGERPRINT_ONLY) {
                intent.putExtra("USE_FINGERPRINT_LOCK", true)
            }
            intent.putExtra("SCREEN_LOCK_INO_TEXT", input.infoText)
            return intent
        }

        /**
         * A non-OK result yields null. On RESULT_OK, both the intent and its "requestId" extra
         * must be present, or this throws NullPointerException.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ReauthResponse? {
            if (resultCode != Activity.RESULT_OK) {
                return null
            }
            with(intent!!) {
                return ReauthResponse(
                    getStringExtra("requestId")!!,
                    getBooleanExtra("success", false),
                    getStringExtra("message") ?: "",
                    getIntExtra("errorCode", 0)
                )
            }
        }
    }

    class CustomTabContract :
        ActivityResultContract<CustomTabArgs, CustomTabResult>() {

        override fun createIntent(context: Context, input: CustomTabArgs): Intent {
            val intent = Intent(context, CustomTabActivity::class.java)
            intent.action = CustomTabActivity.ACTION_CUSTOM_TAB_OPEN

            input.browserInfo?.let {

                // When browserInfo is given, it replaces the open action: OLD leads to update,
                // DISABLED to enable, and any other state to install. openCustomTab always passes
                // browserInfo; openCustomTabWithPackage never does.
                intent.action = when (it.browserStatus) {
                    InstallState.OLD -> CustomTabActivity.ACTION_CHROME_UPDATE
                    InstallState.DISABLED -> CustomTabActivity.ACTION_CHROME_ENABLE
                    else -> CustomTabActivity.ACTION_CHROME_INSTALL
                }
            }
            intent.putExtra(CustomTabActivity.EXTRA_REQUEST_ID, input.requestId)
            // This is null when launched through openCustomTab.
            intent.putExtra(CustomTabActivity.EXTRA_PACKAGE, input.customTabPackage)
            intent.putExtra(CustomTabActivity.EXTRA_URI, input.uri)
            return intent
        }

        /**
         * A missing intent or missing "result" extra, e.g. when the user backs out, still
         * completes the deferred, with an ERROR result and a null correlationId.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): CustomTabResult {
            intent?.getParcelableExtra<CustomTabResult>("result")?.let {
                return it
            }
            return CustomTabResult(
                ResultType.ERROR,
                null
            )
        }
    }

    fun deliverCustomTabResult(customTabResult: CustomTabResult) {
        // This is ignored if nothing was launched or the deferred is already completed.
        customTabDeferred?.complete(customTabResult)
    }

    fun deliverReauthResult(result: ReauthResponse) {
        reauthDeferred?.complete(result)
    }

    fun deliverDefaultBrowserResult(result: ApiResponse) {
        openInBrowserDeferred?.complete(result)
    }

    /**
     * different types of result
     */
    enum class ResultType {
        LOGIN,
        REAUTHENTICATE,
        REGISTER,
        OPEN_IN_BROWSER,
        ERROR
    }

    /**
     * Arguments for details to start the default browser
     *
     * @param uri which shall be opened
     * @param packageName of the explicit browser
     */
    data class ShowInDefaultBrowserArgs(val uri: Uri, val packageName: String)
}
