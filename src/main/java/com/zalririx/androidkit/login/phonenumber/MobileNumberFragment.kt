/*
 * Collects the user's phone number for login and pre-fills it from the Google Play services
 * phone-number hint picker when it can. On view creation it binds itself and the injected view
 * model to the layout, copies any country the host activity already holds, watches legal-document
 * actions and launches the hint picker. When the user picks a number, it is written to the view
 * model and the authentication state is then observed. The observer maps each state step onto a
 * view-model call, and AWAITING_CODE also sends the number to the login navigator. The help and
 * logout callbacks record an analytics event first, then ask the legal-document view model to show
 * help or terms.
 */
package com.zalririx.androidkit.login.phonenumber

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import analytics.AnalyticsEventTracker
import com.zalririx.androidkit.analytics.tracking.events.AboutHelpAction
import com.zalririx.androidkit.analytics.tracking.events.AboutLogoutAction
import com.zalririx.androidkit.authentication.model.AuthenticationStates
import com.zalririx.androidkit.authentication.model.AuthenticationStates.State
import com.zalririx.androidkit.databinding.MobileNumberBinding
import com.zalririx.androidkit.legalDocument.LegalDocumentActivity
import com.zalririx.androidkit.legalDocument.LegalDocumentHandlerViewModel
import app.ui.BaseFragment
import com.zalririx.androidkit.login.LoginActivityActions
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import timber.log.Timber
import javax.inject.Inject

/**
 * Fragment for entering the user phone number.
 */
class MobileNumberFragment : BaseFragment(), MobileNumberActions {
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var mobileNumberViewModel: MobileNumberViewModel

    @Inject
    lateinit var legalDocumentHandlerViewModel: LegalDocumentHandlerViewModel

    /**
     * Created as a property initializer so the launcher is registered before the fragment is
     * created, which registerForActivityResult requires. Its results go to onCredentialResult.
     */
    private val hintLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result -> onCredentialResult(result) }

    /**
     * Null states are ignored, and any step other than the four listed does nothing. FAILURE
     * expects state.error to be set; if it is null, the !! throws NullPointerException.
     */
    private val authStateObserver = Observer<AuthenticationStates.State?> { state ->
        state ?: return@Observer
        when (state.step) {
            State.Step.REQUESTING -> mobileNumberViewModel.onRequesting()
            State.Step.AWAITING_CODE -> {
                mobileNumberViewModel.onAwaitingCode()
                // Called after the view model enters its awaiting-code state. It sends the number
                // carried in the state, which may be null, to the navigator.
                forwardPhoneNumber(state.phoneNumber)
            }
            State.Step.FAILURE -> mobileNumberViewModel.onFailure(state.error!!)
            State.Step.BAD_INPUT -> mobileNumberViewModel.onBadInput()
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: MobileNumberBinding = MobileNumberBinding.inflate(
            inflater, container, false
        )
        binding.callbacks = this
        binding.viewModel = mobileNumberViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // The host must implement LoginActivityActions. A null selection leaves the view model's
        // current country unchanged.
        val country: Country? = (activity as LoginActivityActions).selectedCountry
        if (country != null) {
            mobileNumberViewModel.country.value = country
        }

        mobileNumberViewModel.onViewCreated()

        legalDocumentHandlerViewModel.documentActions
            .observe(viewLifecycleOwner, Observer { action ->
                openLegalDocument(action)
            })

        // Runs on every view creation, so coming back to this screen offers the picker again.
        requestPhoneHint()
        return binding.root
    }

    private fun openLegalDocument(action: LegalDocumentHandlerViewModel.Action?) {
        // Any other action type is ignored.
        if (action is LegalDocumentHandlerViewModel.Action.OpenDocument) {
            startActivity(
                LegalDocumentActivity.createIntent(
                    requireContext(), action.document, action.title, action.accept
                )
            )
        }
    }

    override fun onCodeSent() {
        loginNavigator?.showCodeEntry()
    }

    override fun onLogoutClicked() {
        analyticsEventTracker.track(AboutLogoutAction.create())
        legalDocumentHandlerViewModel.showTerms()
    }

    override fun onHelpClicked() {
        analyticsEventTracker.track(AboutHelpAction.create())
        legalDocumentHandlerViewModel.showHelp()
    }

    private fun forwardPhoneNumber(phoneNumber: String?) {
        loginNavigator?.submitPhoneNumber(phoneNumber)
    }

    override fun observeAuthState() {
        // The fragment itself is the lifecycle owner here, not viewLifecycleOwner, so the observer
        // stays active until the fragment is destroyed. LiveData ignores a repeated add of the
        // same observer with the same owner.
        mobileNumberViewModel.authState.observe(this, authStateObserver)
    }

    private fun requestPhoneHint() {
        val request = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val client = Credentials.getClient(
            activity as Activity
        )
        // The returned PendingIntent's IntentSender is launched through hintLauncher. If the
        // picker cannot start, the failure is logged at debug level and the screen continues
        // without a hint.
        val pendingIntent = client.getHintPickerIntent(request)
        try {
            hintLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
        } catch (e: IntentSender.SendIntentException) {
            Timber.d(e, "Could not start hint picker Intent")
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, "Could not start hint picker Intent")
        }
    }

    private fun onCredentialResult(result: ActivityResult) {
        // A cancelled or failed pick leaves the number field untouched and does not start
        // observing the auth state.
        if (Activity.RESULT_OK != result.resultCode) {
            return
        }

        result.data?.let {
            // This is the extra under which the Credentials API returns the picked Credential.
            // Because the request asked for phone identifiers, its id is the chosen number.
            val credential = it.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
            if (credential != null) {
                mobileNumberViewModel.phoneNumber.value = credential.id
                observeAuthState()
            }
        }
    }
}
