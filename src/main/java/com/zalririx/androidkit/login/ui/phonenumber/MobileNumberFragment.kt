/*
 * Collects a mobile number for login and hands it to PhoneNumberViewModel, which formats it and
 * decides where to navigate. On first creation it may ask Google Identity for a Phone Number Hint,
 * and a picked number goes to the view model. While the fragment is started, a text watcher
 * forwards every edit to the view model. Three collectors on uiState write back the formatted
 * number, run navigation actions and show the country code. applyPhoneNumber rewrites the field
 * without moving the cursor away from the digit the user was at.
 */
package com.zalririx.androidkit.login.ui.phonenumber

import android.app.PendingIntent
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseFragment
import app.databinding2.MobileNumberBinding
import app.editor.setOnActionDone
import logging.Logger
import app.text.SimpleTextWatcher
import app.ui.setOnClickBlock
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.resources.R
import com.zalririx.legaldocument.ui.LegalDocumentActivity
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import navigation.LoginNavigation
import text.links.LinkSpanFactory

class MobileNumberFragment : BaseFragment() {
    /**
     * Non-null only from the end of onCreateView until onDestroyView, so every later use goes
     * through safe calls and does nothing when no view exists.
     */
    private var binding: MobileNumberBinding? = null

    private val viewModel: PhoneNumberViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh creation, so the hint is not offered again after the
        // fragment is recreated from saved state.
        if (savedInstanceState == null) {
            // Only offer the Phone Number Hint if no country was selected before
            if ((activity as LoginActivity).selectedCountry == null && viewModel.isOnPhoneNumberStage()) {
                requestPhoneNumberHint()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val binding = MobileNumberBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        val linkSpanFactory = LinkSpanFactory(requireContext())
        // The keyboard's done action submits the same text as the next button.
        binding.phoneNumberInput.setOnActionDone {
            binding.viewModel?.submitPhoneNumber(binding.phoneNumberInput.text.toString())
        }

        binding.termsText.text = linkSpanFactory.createLinkText(
            textResId = R.string.GenericGTCs,
            linkTextResId = R.string.GenericGTCs,
            onClick = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    binding.viewModel?.openGtc()
                }
            },
            linkColor = com.zalririx.common.ui.R.color.grayscale_030
        )
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not open.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()

        binding.privacyText.text = linkSpanFactory.createLinkText(
            textResId = R.string.GenericPrivacyPolicy,
            linkTextResId = R.string.GenericPrivacyPolicy,
            onClick = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    binding.viewModel?.openPrivacyPolicy()
                }
            },
            linkColor = com.zalririx.common.ui.R.color.grayscale_030
        )
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()

        binding.buttonNext.setOnClickBlock {
            viewModel.submitPhoneNumber(binding.phoneNumberInput.text.toString())
        }

        // repeatOnLifecycle cancels all three collectors when the view drops below STARTED and
        // starts them again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Filtering on the displayed number means unrelated state changes do not
                    // rewrite the field, since each rewrite also fires the text watcher.
                    viewModel.uiState.distinctUntilChangedBy { it.displayedPhoneNumber }
                        .collect { applyPhoneNumber(it.displayedPhoneNumber) }
                }
                launch {
                    // Only a change of action is handled, so other state updates do not start the
                    // same navigation twice; a null action does nothing.
                    viewModel.uiState.distinctUntilChangedBy { it.navigation }.collect {
                        it.navigation?.let { action -> navigate(action) }
                    }
                }
                launch {
                    // This runs on every emission to refresh both the visible country code and the
                    // text TalkBack reads for it.
                    viewModel.uiState.collect {
                        binding.countryCode.text = it.selectedCountry.phoneCode.value

                        binding.countryCode.contentDescription =
                            resources.getString(
                                R.string.AccessibilityCountryPhoneNumberLabel,
                                it.selectedCountry.phoneCode.value
                            )
                    }
                }
            }
        }

        // The collectors and listeners above capture the local binding; the field is only for the
        // lifecycle callbacks and helpers.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The watcher is paired with onStop so it is never added twice, and edits made while the
        // fragment is stopped are not forwarded.
        binding?.phoneNumberInput?.addTextChangedListener(phoneNumberWatcher)
    }

    override fun onStop() {
        super.onStop()
        binding?.phoneNumberInput?.removeTextChangedListener(phoneNumberWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val country = (activity as LoginActivity).selectedCountry
        // This runs on every view creation, so the view model always gets the activity's current
        // country, which may be null.
        viewModel.onCountrySelected(country)

        // Focus the country code if a country was already selected.
        // This gives TalkBack a reason to read the selection out loud.
        country?.let { binding?.countryCode?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
    }

    private fun requestPhoneNumberHint() {
        // The launcher is registered here because this method is reached only from onCreate, and
        // the Activity Result API does not allow registration once the fragment is past creation.
        val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                try {
                    // This throws when the user dismissed the picker or the result holds no
                    // number; the catch only logs it, and the field stays as typed.
                    val phoneNumber = Identity.getSignInClient(requireActivity())
                        .getPhoneNumberFromIntent(it.data)

                    viewModel.onHintPhoneNumber(phoneNumber)
                } catch (exception: Throwable) {
                    Logger.error(exception, "Phone Number Hint failed")
                }
            }

        // Listeners bound to the activity are removed when it stops, so a late result does not
        // reach a stopped screen.
        Identity.getSignInClient(requireActivity()).getPhoneNumberHintIntent(
            GetPhoneNumberHintIntentRequest.builder().build()
        )
            .addOnSuccessListener(
                requireActivity(),
                OnSuccessListener<PendingIntent> { intent ->
                    try {
                        resultLauncher.launch(IntentSenderRequest.Builder(intent).build())
                    } catch (exception: Throwable) {
                        Logger.error(exception, "Launching the PendingIntent failed")
                    }
                }
            )
            .addOnFailureListener {
                // Failure, for example when no hint is available, is only logged; the user can
                // still type the number.
                Logger.warn("Phone Number Hint failed")
            }
    }

    private fun applyPhoneNumber(newPhoneNumber: String) {
        binding?.phoneNumberInput?.applyPhoneNumber(newPhoneNumber)
    }

    private fun EditText.applyPhoneNumber(newPhoneNumber: String) {
        // Only digits are compared, so a change that adds or moves spaces or separators counts as
        // the same number.
        val oldPhoneNumber = editableText.filter { it.isDigit() }.toString()
        val filteredNewPhoneNumber = newPhoneNumber.filter { it.isDigit() }
        if (oldPhoneNumber != filteredNewPhoneNumber) {
            setText(newPhoneNumber)
            // The digits changed, so the whole text is replaced and the cursor goes to the end.
            setSelection(newPhoneNumber.length)
        } else {
            // Same digits, only the formatting changed: keep the cursor behind the same digit
            val substring = editableText.toString().take(selectionStart)
            // Counts the digits before the cursor. Example: old "1234 5" with the cursor after "4"
            // gives 4. In the new "123 45", the loop passes 1, 2, 3, the space and 4, then stops
            // at index 5, which is again just after "4".
            var prefixIndex = substring.count { it.isDigit() }
            var index = 0
            // When the count reaches zero, the loop still skips following non-digits, so the
            // cursor lands after any separator and before the next digit.
            while (index < newPhoneNumber.length && (prefixIndex > 0 || !newPhoneNumber[index].isDigit())) {
                if (newPhoneNumber[index].isDigit()) {
                    prefixIndex--
                }
                index++
            }

            // This edit still fires the watcher, but the digits are unchanged.
            editableText.replace(0, editableText.length, newPhoneNumber)
            setSelection(index)
        }
    }

    private fun navigate(navigation: MobileNumberAction) {
        when (navigation) {
            is MobileNumberAction.PhoneNumberChangedAction -> {
                loginNavigation?.showPinNumber(navigation.phoneNumber)
            }

            is MobileNumberAction.LegalDocumentAction -> {
                val context = requireContext()
                startActivity(
                    LegalDocumentActivity.createIntent(
                        context,
                        navigation.documentType, LegalDocumentCategory.ACTIVE
                    )
                )
            }

            MobileNumberAction.ClearErrorAction -> {
                loginNavigation?.showCountryCodeSelection()
            }
        }
        // This runs after every handled action, including opening a legal document.
        viewModel.clearPhoneNumber()
    }

    /**
     * Null when the host activity does not implement LoginNavigation; then PIN and country
     * navigation are skipped without error.
     */
    private val loginNavigation: LoginNavigation? get() = activity as? LoginNavigation

    private val phoneNumberWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // Forwards the raw text, formatting included, or null when there is no editable.
            viewModel.onPhoneNumberChanged(editable?.toString())
        }
    }
}
