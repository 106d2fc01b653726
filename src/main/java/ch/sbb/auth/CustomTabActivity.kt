/*
 * Sits between the app and a browser custom tab: it opens the tab, shows a dialog when the browser
 * needs installing, updating or enabling, and turns the redirect URL that comes back into a
 * CustomTabResult sent with setResult. onCreate and onNewIntent dispatch on the intent action.
 * Redirects go through handleCustomTabUrl, which picks a send*Result method by substring. The
 * cancelling flag ties these to onResume: a resume that follows without a handled redirect reports
 * the request as cancelled. That report uses the requestId, which onSaveInstanceState keeps across
 * recreation.
 */
package ch.sbb.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import ch.sbb.auth.CustomTabLauncher.CustomTabResult
import ch.sbb.auth.CustomTabLauncher.ResultType
import org.slf4j.LoggerFactory

class CustomTabActivity : AppCompatActivity(), DeviceSecurityChecker.ResultCallback {
    /**
     * Correlation id from the launching intent; it is saved in onSaveInstanceState and echoed in
     * the cancelled result.
     */
    private var requestId: String? = null
    /**
     * True means the next onResume finishes with a cancelled result; paths that hand work to a
     * tab, dialog or redirect clear it, and onResume sets it back afterwards.
     */
    private var cancelling: Boolean = true

    /**
     * Requires the EXTRA_URI extra on the current intent; the !! throws if it is absent.
     */
    private fun openDefaultBrowser() {
        logger.info("open default browser")
        val uri: Uri = intent.getParcelableExtra<Uri>(EXTRA_URI)!!
        CustomTabLauncher.getInstance().showInDefaultBrowser(uri, baseContext.packageName)
    }

    // last path segment of the url without its query
    private fun extractPath(url: String): String {
        val n = url.split('?')[0]
        val p = n.split("/").toTypedArray()
        return p.lastOrNull() ?: ""
    }

    private fun sendRegisterResult(url: String) {
        val returnIntent = Intent()
        // The REGISTER result is built from the segment that extractPath returns.
        returnIntent.putExtra("result", CustomTabResult(ResultType.REGISTER, extractPath(url)))
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun sendCloseResult(urlString: String) {
        val uri: Uri = Uri.parse(urlString)
        val success = uri.getQueryParameter("success")
        // Maps the success query parameter to a fixed code; a missing parameter is null and falls
        // to else. Example: ...close?success=cardLinked yields 60004.
        var errorCode = when (success) {
            "loginChanged" -> 60002
            "profileChanged" -> 60003
            "accountDeleted" -> 60001
            "cardLinked" -> 60004
            // closed without a known success value
            else -> 20002
        }
        // Only a recognised success value sets OPEN_IN_BROWSER; otherwise the result type stays
        // null with code 20002.
        val resultType = if (errorCode != 20002) ResultType.OPEN_IN_BROWSER else null

        val returnIntent = Intent()
        returnIntent.putExtra("result", CustomTabResult(resultType = resultType, correlationId = null, errorCode = errorCode))
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun sendLoginResult(urlString: String) {
        val uri: Uri = Uri.parse(urlString)
        val stateParam = uri.getQueryParameter("state")
        val codeParam = uri.getQueryParameter("code")
        val errorParam = uri.getQueryParameter("error")

        // The state parameter is the correlation id; without it no result is set, and the
        // SecurityException propagates out of handleCustomTabUrl to its caller.
        if (stateParam == null || stateParam.length == 0) {
            logger.error("Invalid correlation ID handleLoginResponse")
            throw SecurityException("Empty correlation ID")
        }

        logger.info("Valid correlation ID handleLoginResponse")
        // Any non-empty error parameter gives 20001, otherwise 0. Example: ...?state=s1&code=c1
        // gives LOGIN with s1, c1, a null error and code 0.
        val errorCode = if (errorParam == null || errorParam.length == 0) 0 else 20001

        val returnIntent = Intent()
        returnIntent.putExtra("result", CustomTabResult(ResultType.LOGIN, stateParam, codeParam, errorParam, errorCode))
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun sendReauthenticateResult(urlString: String) {
        val uri: Uri = Uri.parse(urlString)
        // Here the correlation id is the last path segment, not a query parameter; it must be
        // non-empty or a SecurityException is thrown.
        val customTabRequestId = uri.getLastPathSegment()
        val passwordCheckStatus = uri.getQueryParameter(RESPONSE_CODE_KEY)

        if (customTabRequestId == null || customTabRequestId.length == 0) {
            logger.error("Invalid customTabRequestId ID handleReauthenticateResponse")
            throw SecurityException("Empty customTabRequestId ID")
        }

        logger.info("Valid customTabRequestId handleReauthenticateResponse")
        // Only the exact value pwd_check_failed yields 20001; a missing or different responseCode
        // yields 0 but is still passed on as error.
        val errorCode = if (PWD_CHECK_FAILED == passwordCheckStatus) 20001 else 0
        val returnIntent = Intent()
        returnIntent.putExtra("result", CustomTabResult(resultType = ResultType.REAUTHENTICATE, correlationId = customTabRequestId, error = passwordCheckStatus, errorCode = errorCode))
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun handleCustomTabUrl(urlString: String) {
        // Checks run in this order on the whole URL, so a URL containing both register and state
        // counts as a registration. An empty URL does nothing and leaves the activity open; an
        // unmatched URL finishes without setting a result.
        if (urlString.length > 0) {
            if (urlString.contains("register")) {
                sendRegisterResult(urlString)
            } else if (urlString.contains("reauthenticate")) {
                sendReauthenticateResult(urlString)
            } else if (urlString.contains("close")) {
                // handle close in web
                sendCloseResult(urlString)
            } else if (urlString.contains("state")) {
                // handle login screen
                sendLoginResult(urlString)
            } else {
                finish()
            }
        }
    }

    private fun openCustomTab(packageName: String, uri: Uri) {
        val customTabsIntent = CustomTabsIntent.Builder().
                                        enableUrlBarHiding().
                                        setShowTitle(false).
                                        setStartAnimations(this, com.zalririx.common.R.anim.slide_in_right, com.zalririx.common.R.anim.slide_out_left).
                                        setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                        .build()
        // Setting the package limits resolution to that one browser package instead of letting the
        // system choose a handler.
        customTabsIntent.intent.setPackage(packageName)
        customTabsIntent.launchUrl(this@CustomTabActivity, uri)
    }

    private fun openPlayStoreForChrome() {
        // Falls back to the web store page when no app handles the market: scheme.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome")))
        } catch (e: ActivityNotFoundException) {
            logger.error("market app not found, use browser", e)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")))
        }
    }

    private fun openMarket() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome")))
        } catch (e: ActivityNotFoundException) {
            logger.error("market app not found, use browser", e)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.info("Custom tab action intent received")
        setContentView(R.layout.empty)

        requestId = intent.getStringExtra(EXTRA_REQUEST_ID)

        // A recreated activity finds its own requestId in the saved state; it then does nothing
        // here, and the following onResume reports the request as cancelled instead of opening
        // anything a second time.
        if (requestId != null && requestId!!.length != 0 && savedInstanceState != null && requestId == savedInstanceState.getString(EXTRA_REQUEST_ID)) {
            cancelling = true
        } else if (ACTION_CUSTOM_TAB_REDIRECT == intent.action) {
            // EXTRA_URL is required for a redirect; !! throws if it is absent.
            handleCustomTabUrl(intent.getStringExtra(EXTRA_URL)!!)
            cancelling = false
        } else if (ACTION_CUSTOM_TAB_OPEN == intent.action) {
            val packageParam = intent.getStringExtra(EXTRA_PACKAGE)
            // open browser in current activity
            val uri: Uri? = intent.getParcelableExtra(EXTRA_URI)
            // A missing package or URI leaves cancelling true, so onResume returns a cancelled
            // result at once.
            if ((packageParam == null) || (packageParam.length == 0) || (uri == null)) {
                cancelling = true
            } else {
                openCustomTab(packageParam, uri)
                cancelling = false
            }
        } else if (ACTION_CHROME_INSTALL == intent.action) {
            // Each browser action shows its own message; cancelling is cleared because the outcome
            // now comes through onResult or the default browser.
            showChromeAlert(ACTION_CHROME_INSTALL, R.string.chrome_alert_message_install_swisspass, this@CustomTabActivity)
            cancelling = false
        } else if (ACTION_CHROME_UPDATE == intent.action) {
            showChromeAlert(ACTION_CHROME_UPDATE, R.string.chrome_alert_message_update_swisspass, this@CustomTabActivity)
            cancelling = false
        } else if (ACTION_CHROME_ENABLE == intent.action) {
            showChromeAlert(ACTION_CHROME_ENABLE, R.string.chrome_alert_message_enable_swisspass, this@CustomTabActivity)
            cancelling = false
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, in onResume and openDefaultBrowser, see the new
        // action and extras.
        setIntent(intent)

        logger.info("onNewIntent received")
        // Cleared so the onResume that follows this delivery reports no cancel; if the URL leads
        // to no result, that onResume only re-arms the flag.
        cancelling = false

        if (ACTION_CUSTOM_TAB_REDIRECT == intent.action) {
            handleCustomTabUrl(intent.getStringExtra(EXTRA_URL)!!)
        }
    }

    override fun onResume() {
        super.onResume()
        logger.info("Custom tab activity resume, is cancelling " + cancelling)

        // Reaching here with cancelling true means the user came back without a redirect, or
        // onCreate found nothing to start.
        if (cancelling) {
            // For the browser actions, once CustomTabsBrowserFinder returns a non-empty package,
            // the URI is handed to the default browser and the activity stays open instead of
            // cancelling.
            if (ACTION_CHROME_ENABLE == intent.action
                    || ACTION_CHROME_UPDATE == intent.action
                    || ACTION_CHROME_INSTALL == intent.action) {
                val packageName = CustomTabsBrowserFinder.getCustomTabsPackage(this)
                if (packageName != null && packageName.length != 0) {
                    openDefaultBrowser()
                    return
                }
            }

            val returnIntent = Intent()
            // returned without a redirect: report the request as cancelled
            returnIntent.putExtra("result", CustomTabResult(resultType = null, correlationId = requestId, canceled = true))
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        // Re-armed after every resume, so the next return to this activity without a redirect
        // counts as cancelled.
        cancelling = true
    }

    private fun showChromeAlert(action: String, message: Int, alertListener: DeviceSecurityChecker.ResultCallback) {
        // The dialog is skipped only for the three browser actions once default browser use was
        // accepted; then the URI goes straight to openDefaultBrowser.
        if ((ACTION_CHROME_INSTALL != action && ACTION_CHROME_ENABLE != action && ACTION_CHROME_UPDATE != action) || !DeviceSecurityChecker.isDefaultBrowserUsageAccepted(this)) {
            logger.info("show customtab alert")

            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.alert_title)
            builder.setMessage(message)
            builder.setCancelable(false)

            // The positive label follows the action; ok_capital covers any other action.
            val okButtonText = if (ACTION_CHROME_INSTALL == action) R.string.open_play_store else (if (ACTION_CHROME_ENABLE == action) R.string.enable_button else (if (ACTION_CHROME_UPDATE == action) R.string.update_button else R.string.ok_capital))
            val errorButtonText = R.string.continue_button

            // Both buttons dismiss and report through the callback, which here is this activity's
            // onResult; setCancelable(false) leaves them as the only ways out.
            builder.setPositiveButton(okButtonText) { dialog, which ->
                dialog.dismiss()
                alertListener.onResult(action, true)
            }
            builder.setNegativeButton(errorButtonText) { dialog, which ->
                dialog.dismiss()
                alertListener.onResult(action, false)
            }
            builder.create().show()
        } else {
            openDefaultBrowser()
        }
    }

    override fun onResult(action: String?, accepted: Boolean) {
        // Accepting opens the store page. Declining stores the acceptance flag, so later
        // showChromeAlert calls skip the dialog, and then opens the default browser.
        if (ACTION_CHROME_ENABLE == action || ACTION_CHROME_UPDATE == action) {
            if (accepted) openMarket()
            else {
                DeviceSecurityChecker.setDefaultBrowserUsageAccepted(this, true)
                openDefaultBrowser()
            }
        } else if (ACTION_CHROME_INSTALL == action) {
            if (accepted) openPlayStoreForChrome()
            else {
                DeviceSecurityChecker.setDefaultBrowserUsageAccepted(this, true)
                openDefaultBrowser()
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Stores the id that onCreate compares against to recognise a recreation of the same
        // request.
        outState.putString(EXTRA_REQUEST_ID, requestId)
        super.onSaveInstanceState(outState)
    }


    companion object {
        private val logger = LoggerFactory.getLogger(CustomTabActivity::class.java)
        /**
         * Query key and failure value read by sendReauthenticateResult.
         */
        const val RESPONSE_CODE_KEY = "responseCode"
        const val PWD_CHECK_FAILED = "pwd_check_failed"

        /**
         * Intent extra keys and actions read by onCreate, onNewIntent and onResume.
         */
        const val EXTRA_REQUEST_ID = "requestId"
        const val EXTRA_PACKAGE = "package"
        const val EXTRA_URI = "uri"
        const val EXTRA_URL = "EXTRA_URL"
        const val ACTION_CUSTOM_TAB_REDIRECT = "CUSTOM_TAB_REDIRECT_ACTION"
        const val ACTION_CUSTOM_TAB_OPEN = "CUSTOM_TAB_OPEN_ACTION"
        const val ACTION_CHROME_INSTALL = "CHROME_INSTALL_ACTION"
        const val ACTION_CHROME_UPDATE = "CHROME_UPDATE_ACTION"
        const val ACTION_CHROME_ENABLE = "CHROME_ENABLE_ACTION"
    }
}
