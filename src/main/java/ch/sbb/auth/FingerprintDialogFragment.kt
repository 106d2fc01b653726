/*
 * Shows a dialog that asks for a fingerprint for one request, identified by a request id and an
 * info text taken from the arguments bundle, and reports the outcome through a
 * FingerprintCallback. onViewCreated builds a FingerprintUiHelper bound to the icon and status
 * views. onResume starts listening and onPause stops it, so scanning runs only while the dialog is
 * in the foreground. The helper calls back into onAuthSuccess and onAuthError, which forward the
 * result to the callback together with the request id. setFingerprintListener must be called
 * before the dialog is shown, because dismissal, cancel and every result use that listener.
 */
package ch.sbb.auth

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.DialogFragment
import databinding.FingerprintDialogBinding

@SuppressLint("RestrictedApi")
class FingerprintDialogFragment : DialogFragment(), FingerprintAuthListener {

    /**
     * Callers put the request id and the info text into the arguments bundle under these public
     * keys, and onCreate reads them back.
     */
    companion object FingerprintDialogArgs {
        val requestIdKey = REQUEST_ID_KEY
        val screenLockInfoTextKey = SCREEN_LOCK_INFO_TEXT_KEY

        private const val REQUEST_ID_KEY = "REQUEST_ID"
        private const val SCREEN_LOCK_INFO_TEXT_KEY = "SCREEN_LOCK_INO_TEXT"
    }

    private lateinit var fingerprintManager: FingerprintManagerCompat
    private lateinit var fingerprintUIHelper: FingerprintUiHelper
    private var uiHelperFactory: FingerprintUiHelper.FingerprintUiHelperFactory? = null
    private var authCallback: FingerprintManagerCompat.CryptoObject? = null
    private lateinit var fingerprintListener: FingerprintCallback
    private var requestId: String? = null
    private var screenLockInfoText: String? = null
    private var dismissNotify = true
    private var darkMode = false
    private var binding: FingerprintDialogBinding? = null
    private val _binding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this fragment instance across configuration changes, so requestId, the listener
        // and the flags survive a rotation.
        retainInstance = true
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog)
        // requireArguments throws if no bundle was set; a missing key gives null, which is then
        // passed to the callbacks as the request id.
        requestId = requireArguments().getString(REQUEST_ID_KEY)
        screenLockInfoText = requireArguments().getString(SCREEN_LOCK_INFO_TEXT_KEY)

        // Only an explicit night setting changes darkMode, so an undefined night mode keeps the
        // light colours.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> darkMode = false
            Configuration.UI_MODE_NIGHT_YES -> darkMode = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FingerprintDialogBinding.inflate(inflater)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The cancel, error and success paths clear dismissNotify, so dismissing after any of them
        // does not report a second cancel.
        if (dismissNotify) {
            fingerprintUIHelper.stopListening()
            fingerprintListener.onCancel(requestId)
        }
    }

    override fun onPause() {
        super.onPause()
        fingerprintUIHelper.stopListening()
    }

    override fun onResume() {
        super.onResume()
        _binding.screenLockInfo.text = screenLockInfoText
        // Because onPause stops listening, each resume starts a fresh authentication.
        fingerprintUIHelper.startListening(authCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.setTitle(getString(R.string.sign_in))

        _binding.cancelButton.setOnClickListener { cancelFingerprint() }
        applyThemeColors()

        // The helper is built only after the views exist, because it stores the icon's current
        // drawable and the status text colour as defaults to restore later. onResume runs after
        // this, so the helper is ready when startListening is called.
        fingerprintManager = FingerprintManagerCompat.from(requireActivity())
        uiHelperFactory = FingerprintUiHelper.FingerprintUiHelperFactory(fingerprintManager)
        fingerprintUIHelper = uiHelperFactory!!.create(
            _binding.fingerprintIcon, _binding.fingerprintStatus, this
        )
    }

    fun setFingerprintListener(fingerprintListener: FingerprintCallback) {
        this.fingerprintListener = fingerprintListener
    }

    /**
     * In dark mode, text, hint and cancel button are white on the dark background with the dark
     * icon. In light mode, text is black on white, the hint has its own colour and the light icon
     * is used.
     */
    private fun applyThemeColors() {
        val white: Int = ResourcesCompat.getColor(resources, R.color.swisspass_white, null)
        var textColor: Int = ResourcesCompat.getColor(resources, R.color.swisspass_black, null)
        textColor = if (darkMode) white else textColor
        val backgroundColor: Int =
            if (darkMode) ResourcesCompat.getColor(resources, R.color.swisspass_darkmode_background, null) else white
        val hintColor: Int =
            if (darkMode) white else ResourcesCompat.getColor(resources, R.color.swisspass_fingerprint_hint_color, null)

        val iconResId = if (darkMode) R.drawable.ic_fingerprint_with_background_darkmode
        else R.drawable.ic_fingerprint_with_background_lightmode

        _binding.fingerprintIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, iconResId, null))
        _binding.screenLockInfo.setTextColor(textColor)
        _binding.cancelButton.setTextColor(textColor)
        _binding.fingerprintBackground.setBackgroundColor(backgroundColor)
        _binding.fingerprintStatus.setTextColor(hintColor)
    }

    /**
     * Keeps the dialog open and reveals fallbackView. The safe call skips this if the view is
     * already destroyed.
     */
    private fun cancelFingerprint() {
        dismissNotify = false
        binding?.fallbackView?.visibility = View.VISIBLE
        fingerprintUIHelper.stopListening()
        fingerprintListener.onCancel(requestId)
    }

    // FingerprintAuthListener
    override fun onAuthError(errMsgId: Int, errString: CharSequence) {
        // The helper calls this only after its error delay has passed. It shows the same fallback
        // as cancel, but reports the error id and message instead.
        dismissNotify = false
        binding?.fallbackView?.visibility = View.VISIBLE
        fingerprintUIHelper.stopListening()
        fingerprintListener.onError(requestId, errMsgId, errString)
    }

    override fun onAuthSuccess() {
        // Success does not close the dialog. It only clears the flag, so a later dismiss is not
        // reported as a cancel.
        dismissNotify = false
        fingerprintListener.onSuccess(requestId)
    }
}
