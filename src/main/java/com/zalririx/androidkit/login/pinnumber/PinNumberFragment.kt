/*
 * Drives the PIN entry screen and fills the PIN in automatically from an SMS, using the Play
 * services SMS User Consent flow. onCreate asks Play services for consent and registers
 * smsReceiver. When a message arrives, the receiver launches the consent screen, and
 * onActivityResult pulls the PIN out of the approved message. Typed and auto-filled PINs both
 * reach confirmPinNumber, whose validation states are forwarded to PinNumberViewModel through
 * authStateObserver. The receiver is registered in onCreate and unregistered in onDestroy, so the
 * two calls must stay paired in those callbacks.
 */
package com.zalririx.androidkit.login.pinnumber

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.authentication.state.AuthenticationStates.AuthenticationState
import com.zalririx.androidkit.authentication.state.AuthenticationStates.AuthenticationState.ValidationStatus
import com.zalririx.androidkit.common.events.ConsentUnavailableEvent
import com.zalririx.androidkit.databinding.PinNumberSettingsBinding
import app.ui.BaseFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import javax.inject.Inject

class PinNumberFragment : BaseFragment() {

    // BEGIN Dependency Injection

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // END Dependency Injection

    private val viewModel: PinNumberViewModel by viewModels { viewModelFactory }
    /**
     * Supplies the domain value that onCreateView copies into the view model.
     */
    private val navArgs: PinNumberSettingsArgs by navArgs()

    /**
     * One observer instance is shared by every validation started through confirmPinNumber.
     */
    private val authStateObserver = Observer<AuthenticationState> { onAuthStateChanged(this, it) }

    /**
     * Reacts only to the SMS_RETRIEVED_ACTION broadcast. Only a SUCCESS status opens the consent
     * screen, a timeout is logged, and a null or other status is ignored.
     */
    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                intent.extras?.let { extras ->
                    when (val smsRetrieverStatus =
                        extras[SmsRetriever.EXTRA_STATUS] as? Status) {
                        null -> {
                        }
                        else -> when (smsRetrieverStatus.statusCode) {
                            CommonStatusCodes.SUCCESS -> {
                                val consentIntent =
                                    extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                                try {
                                    // Started for result so the answer comes back to
                                    // onActivityResult under SMS_CONSENT_REQUEST.
                                    this@PinNumberFragment.startActivityForResult(
                                        consentIntent,
                                        SMS_CONSENT_REQUEST
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    // Lets the view model report the case where no activity on the
                                    // device can show the consent screen.
                                    viewModel.consentUnavailableEvents.postValue(
                                        ConsentUnavailableEvent()
                                    )
                                }
                            }
                            CommonStatusCodes.TIMEOUT -> Log.e(
                                "PinNumberFragment",
                                "smsRetrieverStatus timeout"
                            )
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Exposes confirmPinNumber as a function value; the fragment itself is handed to the layout
     * binding in onCreateView.
     */
    val pinConfirmer: (pin: String) -> Unit = ::confirmPinNumber

    companion object {

        // Request code of the SMS user consent screen
        private const val SMS_CONSENT_REQUEST = 2711

        /**
         * Maps each validation status to one view model call. A null state or unlisted status does
         * nothing, and FAILURE without an error does nothing either.
         */
        private fun Fragment.onAuthStateChanged(fragment: PinNumberFragment, state: AuthenticationState?) {
            when (state?.status) {
                ValidationStatus.AWAITING_CODE -> fragment.viewModel.onAwaitingCode()
                ValidationStatus.VALIDATING -> fragment.viewModel.onValidating()
                ValidationStatus.SUCCESS -> fragment.viewModel.onSuccess()
                ValidationStatus.FAILURE -> state?.error?.let { fragment.viewModel.onFailure(it) }
                else -> {
                }
            }
        }

        /**
         * Only logs whether the request to start listening succeeded; the SMS itself arrives later
         * through smsReceiver.
         */
        private fun Fragment.onSmsConsentResult(listener: Task<*>) {
            if (listener.isSuccessful) {
                Log.d("PinNumberFragment", "SmsUserConsentTask Success")
            } else {
                listener.exception?.printStackTrace()
            }
        }

    }

    fun confirmPinNumber(pin: String) {
        // Observed with the fragment as owner, so updates stop once the fragment is destroyed.
        viewModel.validatePin(pin).observe(this, authStateObserver)
    }

    /**
     * A null sender filter accepts a matching SMS from any sender. Nothing happens if the fragment
     * has no activity yet.
     */
    private fun requestSmsConsent() {
        activity?.let {
            SmsRetriever
                .getClient(it)
                .startSmsUserConsent(null)
                .addOnCompleteListener { task ->
                    onSmsConsentResult(task)
                }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes fall through so results meant for other screens are untouched.
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                message?.let {
                    // extractPin may return null, for example for a message without a PIN, and
                    // then no validation starts.
                    val pinCode: String? = viewModel.extractPin(message)
                    pinCode?.let {
                        confirmPinNumber(pinCode)
                    }
                }
            } else {
                Log.e("PinNumberFragment", "resultCode not OK")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listening is requested before the receiver is registered; both happen once per fragment
        // instance, not per view.
        requestSmsConsent()
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only Play services may deliver the retrieved SMS broadcast
        context?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding: PinNumberSettingsBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_pin_number_settings,
                container,
                false
            )

        // The view model needs the domain key and value before the binding reads it.
        viewModel.apply {
            domainKey = this@PinNumberFragment.domainKey()
            domainValue = navArgs.domain
        }

        return fragmentBinding.apply {
            viewModel = this@PinNumberFragment.viewModel
            fragment = this@PinNumberFragment
            // Binding observes LiveData with the view lifecycle, so a recreated view does not
            // leave stale observers behind.
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.unregisterReceiver(smsReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
