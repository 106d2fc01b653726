package ch.sbb.auth

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import org.slf4j.LoggerFactory

/**
 * Shows the state of a fingerprint authentication in an icon and a status text
 * and forwards the outcome to a [FingerprintAuthListener].
 */
internal class FingerprintUiHelper private constructor(
    private val fingerprintManager: FingerprintManagerCompat,
    private val icon: ImageView,
    private val errorText: TextView,
    private val listener: FingerprintAuthListener
) : FingerprintManagerCompat.AuthenticationCallback() {

    /**
     * ERROR_RESET_DELAY_MS is how long an error or help message stays visible. It is also how long
     * a fatal error waits before being forwarded. SUCCESS_DELAY_MS keeps the success state visible
     * before onAuthSuccess.
     */
    companion object {
        private val LOG = LoggerFactory.getLogger(FingerprintUiHelper::class.java)

        private const val ERROR_RESET_DELAY_MS: Long = 1600

        private const val SUCCESS_DELAY_MS: Long = 1300
    }

    private val defaultIcon: Drawable
    private val defaultTextColor: Int
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Set by stopListening and cleared by startListening. Cancelling the signal can itself trigger
     * an error callback, which this flag keeps from being shown or forwarded.
     */
    private var stopped: Boolean = false
    private val resetHintRunnable = Runnable {
        errorText.setTextColor(defaultTextColor)
        errorText.text = errorText.resources.getString(R.string.fingerprint_hint)
        icon.setImageDrawable(defaultIcon)
    }

    init {
        // The defaults are captured at construction. resetHintRunnable restores whatever the views
        // showed when the helper was created.
        defaultIcon = this.icon.drawable
        defaultTextColor = this.errorText.currentTextColor
    }

    private fun showError(sequence: CharSequence) {
        icon.setImageResource(R.drawable.ic_fingerprint_error)
        errorText.text = sequence
        errorText.setTextColor(
            errorText.resources.getColor(
                R.color.swisspass_fingerprint_warning_color, null
            )
        )
        // Dropping any pending reset gives each new message the full 1600 ms before the hint
        // returns.
        errorText.removeCallbacks(resetHintRunnable)
        errorText.postDelayed(resetHintRunnable, ERROR_RESET_DELAY_MS)
    }

    /**
     * Called when an unrecoverable error has been encountered and the operation is complete.
     *
     * @param errMsgId An integer identifying the error message
     * @param errString A human-readable error string that can be shown in UI
     */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        LOG.error("fingerprint authentication error")
        if (!stopped) {
            showError(errString)
            icon.postDelayed({
                // Checked again after the delay, because stopListening may run during those 1600
                // ms.
                if (!stopped) {
                    listener.onAuthError(errMsgId, errString)
                }
            }, ERROR_RESET_DELAY_MS)
        }
    }

    /**
     * Called when a recoverable error has been encountered during authentication. The help
     * string can be used to show the user what should be done to fix the problem.
     *
     * @param helpMsgId An integer identifying the error message
     * @param helpString A human-readable string that can be shown in UI
     */
    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        LOG.info("fingerprint authentication help")
        showError(helpString)
    }

    /**
     * Called when a fingerprint is recognized.
     *
     * @param result An object containing authentication-related data
     */
    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
        LOG.info("fingerprint authentication ok")
        // Without this, a pending reset could overwrite the success message with the hint.
        errorText.removeCallbacks(resetHintRunnable)
        icon.setImageResource(R.drawable.ic_fingerprint_success)
        errorText.setTextColor(errorText.resources.getColor(R.color.swisspass_fingerprint_success_color, null))
        errorText.text = errorText.resources.getString(R.string.fingerprint_success)
        icon.postDelayed({
            if (!stopped) {
                listener.onAuthSuccess()
            }
        }, SUCCESS_DELAY_MS)
    }

    /**
     * Called when a fingerprint is valid but not recognized.
     */
    override fun onAuthenticationFailed() {
        LOG.error("fingerprint authentication failed")
        showError(icon.resources.getString(R.string.fingerprint_not_recognized))
    }

    /**
     * Check if fingerprint is available on this device.
     *
     * @return true if it is available, false otherwise.
     */
    fun isFingerprintAvailable(): Boolean {
        val isAvailable = fingerprintManager.isHardwareDetected &&
                fingerprintManager.hasEnrolledFingerprints()
        LOG.info("fingerprint isAvailable $isAvailable")
        return isAvailable
    }

    /**
     * Start listening for fingerprint events.
     * Call [.stopListening] when finished.
     *
     * @param cryptoObject crypto object for which the authentication should be delivered.
     */
    fun startListening(cryptoObject: FingerprintManagerCompat.CryptoObject?) {
        // With no hardware or no enrolled fingerprint, this is a no-op. No callbacks arrive, and
        // stopped and cancellationSignal keep their previous values.
        if (!isFingerprintAvailable()) {
            return
        }
        LOG.info("listen fingerprint authentication")
        // A cancelled signal stays cancelled, so each start needs a new one.
        cancellationSignal = CancellationSignal()
        stopped = false
        // With a null handler, the framework delivers callbacks on the main looper. The callbacks
        // update views directly.
        fingerprintManager.authenticate(cryptoObject, 0 /* flags */, cancellationSignal,
            this, null /* handler */)
        icon.setImageDrawable(defaultIcon)
    }

    /**
     * Stop listening for fingerprint events.
     * Needs to be called when listening is no longer required.
     */
    fun stopListening() {
        LOG.info("stop fingerprint authentication")
        // Only an active signal is cancelled, so repeated calls are harmless no-ops.
        cancellationSignal?.let {
            stopped = true
            it.cancel()
            cancellationSignal = null
        }
    }

    class FingerprintUiHelperFactory(private val fingerPrintManager: FingerprintManagerCompat) {
        fun create(icon: ImageView, errorTextView: TextView, listener: FingerprintAuthListener): FingerprintUiHelper {
            return FingerprintUiHelper(fingerPrintManager, icon, errorTextView, listener)
        }
    }
}
