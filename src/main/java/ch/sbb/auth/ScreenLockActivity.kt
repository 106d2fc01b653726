/*
 * Activity that runs one reauthentication and reports back through setResult. Intent extras select
 * either the system screen-lock credential prompt or a fingerprint dialog. Screen-lock outcomes
 * arrive in onActivityResult, and fingerprint outcomes arrive through the FingerprintCallback
 * methods. Each reported result carries the request id, a success flag, an error code and a
 * message. The exception is cancellation from the fingerprint dialog, which returns
 * RESULT_CANCELED with no data.
 */
package ch.sbb.auth

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.slf4j.LoggerFactory

class ScreenLockActivity : FragmentActivity(), FingerprintCallback {

    private var useScreenLock = false
    private var useFingerprintLock = false
    private var requestId: String? = null
    private var screenLockText: String? = null

    override fun onSuccess(requestId: String?) {
        sendResult(requestId!!, true)
        finish()
    }

    override fun onError(requestId: String?, errorCode: Int, error: CharSequence?) {
        val message = error?.toString() ?: "Fingerprint authentication failed"
        sendResult(requestId!!, false, 20006, message)
        finish()
    }

    override fun onCancel(requestId: String?) {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun showFingerprintFragment() {
        logger.info("open fingerprint fragment")
        val f = FingerprintDialogFragment()
        val b = Bundle()
        b.putString(FingerprintDialogFragment.requestIdKey, requestId)
        b.putString(FingerprintDialogFragment.screenLockInfoTextKey, screenLockText)
        f.arguments = b
        f.setFingerprintListener(this)
        f.show(supportFragmentManager, "FingerprintFragment")
    }

    /**
     * The result code is RESULT_OK even on failure; callers must read the success and errorCode
     * extras to tell outcomes apart.
     */
    private fun sendResult(requestId: String, success: Boolean, errorCode: Int = 0, message: String? = null) {
        val resultIntent = Intent()
        resultIntent.putExtra("requestId", requestId)
        resultIntent.putExtra("success", success)
        resultIntent.putExtra("errorCode", errorCode)
        resultIntent.putExtra("message", message)
        setResult(RESULT_OK, resultIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.info("Screenlock activity")
        useScreenLock = intent.getBooleanExtra("USE_SCREEN_LOCK", false)
        useFingerprintLock = intent.getBooleanExtra("USE_FINGERPRINT_LOCK", false)
        requestId = intent.getStringExtra("REQUEST_ID")
        screenLockText = intent.getStringExtra("SCREEN_LOCK_INO_TEXT")

        // A saved-state flag means the prompt was already launched before the activity was
        // recreated, so launching again is skipped and the pending result is awaited.
        if (savedInstanceState != null && savedInstanceState.getBoolean(pausedStateKey, false)) {
            return
        }

        // Screen lock takes precedence when both flags are set; an empty request id falls through
        // to the 20005 unavailable result.
        if (useScreenLock && requestId!!.isNotEmpty()) {
            val result = DeviceAuthHelper.showScreenLockPrompt(this, screenLockRequestCode, screenLockText)
            if (!result) {
                sendResult(requestId!!, result, 20006, "Failed to show screen lock")
                finish()
            }
            return
        } else if (useFingerprintLock && requestId!!.isNotEmpty()) {
            showFingerprintFragment()
            return
        } else {
            sendResult(requestId!!, false, 20005, "Reauth method not available")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            screenLockRequestCode -> {
                when (resultCode) {
                    RESULT_OK -> sendResult(requestId!!, true)
                    else -> sendResult(requestId!!, false, 20002, "user cancelled the action")
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
        // The activity finishes after any result, including unrelated request codes passed to the
        // superclass.
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Marks the instance so onCreate of a recreated activity does not start a second prompt.
        outState.putBoolean(pausedStateKey, true)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        private val logger = LoggerFactory.getLogger(CustomTabActivity::class.java)
        /**
         * Request code matched in onActivityResult to recognise the screen-lock prompt.
         */
        private const val screenLockRequestCode = 23
        private const val pausedStateKey = "REQUEST_PAUSED"
    }
}
