/*
 * Builds the account settings screen by binding one shared view model and six fragment-scoped view
 * models to a single data-binding layout. The activity-scoped AccountSettingsViewModel's
 * screenState is handed to the other view models, and AccountSettingsViewModel collects their
 * validation results through its onUserValidated, onLegalDocumentsAccepted and
 * onPaymentMethodValidated callbacks. The "from_registration" argument decides which sections are
 * wired and shown: registration mode gets payment, legal documents, promo code and the next
 * button, while other modes get account management. Navigation events from each view model become
 * activity launches, confirmation dialogs, a date picker or finishing the activity with RESULT_OK.
 * Text watchers live only between onStart and onStop, and the binding only between onCreateView
 * and onDestroyView.
 */
package com.zalririx.androidkit.settings.account

import accountmanagement.AccountManagementNavigation
import accountmanagement.AccountManagementViewModel
import analytics.AnalyticsEventTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.androidkit.settings.account.management.model.RevokeConsentConfirmationUiModel
import com.zalririx.androidkit.settings.account.management.model.SignOutConfirmationUiModel
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.deleteaccount.ui.DeleteAccountActivity
import com.zalririx.legaldocument.ui.LegalDocumentActivity
import com.zalririx.login.ui.methods.LoginMethodsActivity
import com.zalririx.promotion.ui.PromotionsRegistrationActivity
import app.databinding2.AccountManagementBindingBase
import app.databinding2.FragmentAccountSettingsBinding
import app.databinding2.LegalDocumentsAcceptanceBindingBase
import app.databinding2.NotificationComponentBinding
import app.databinding2.PaymentSettingsBinding
import app.databinding2.PromoCodeInputBindingBase
import app.databinding2.UserDetailsComponentBinding
import datepicker.DatePickerFragment
import app.ui.alert.MessageAlertDialog
import app.ui.alert.MessageAlertListener
import app.errors.ErrorDisplayModel
import app.ui.addInputFilter
import app.ui.addTextWatcher
import app.ui.applyPaddingInsets
import app.ui.removeTextWatcher
import app.ui.setAfterTextChangedAction
import app.ui.setFocusListenerAction
import app.ui.hideKeyboardFromFragment
import app.ui.makeSnackbar
import app.ui.setFocusHighlight
import javax.inject.Inject
import ui.util.KeyboardUtils
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import legal.LegalDocumentNavigation
import app.legaldocument.LegalDocumentViewModel
import logging.Logger
import app.messages.ReloadEvent
import notification.NotificationNavigation
import notification.NotificationViewModel
import paymentsettings.PaymentNavigation
import paymentsettings.PaymentSettingsViewModel
import promocode.PromoCodeViewModel
import app.text.SimpleTextWatcher
import app.ui.toggle.ItemLabelToggleBinder
import events.AnalyticsEvents
import app.features.AccountSettingsPresenter
import app.features.DateNavigation

/**
 * Setup runs almost entirely in onCreateView, where observers are tied to viewLifecycleOwner so
 * they stop when the view is destroyed even if the fragment instance is kept.
 */
class AccountSettingsFragment : AccountSettingsFragmentBase() {

    /**
     * Used only when a legal document is opened, to record an analytics event.
     */
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    /**
     * Nullable because the fragment can outlive its view; it is set in onCreateView and cleared in
     * onDestroyView, so callbacks that may run outside that window reach it with ?. and do nothing
     * when it is null.
     */
    private var binding: FragmentAccountSettingsBinding? = null

    /**
     * Scoped to the activity, so the same instance is shared with the hosting activity and any
     * other fragment in it; the other view models below are scoped to this fragment.
     */
    private val accountSettingsViewModel: AccountSettingsViewModel by activityViewModels()
    private val accountSettingsPresenter: AccountSettingsPresenter by viewModels()
    private val promoCodeViewModel: PromoCodeViewModel by viewModels()
    private val notificationViewModel: NotificationViewModel by viewModels()
    private val legalDocumentViewModel: LegalDocumentViewModel by viewModels()
    private val paymentSettingsViewModel: PaymentSettingsViewModel by viewModels()
    private val accountManagementViewModel: AccountManagementViewModel by viewModels()

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the fragment is created; registering later throws. The result is always
     * passed to the view model, whatever its result code.
     */
    private val paymentMethodLauncher =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            val paymentMethodArgs = CreatePaymentMethodActivity.create(result)
            paymentSettingsViewModel.onPaymentMethodCreated(paymentMethodArgs)
        }

    /**
     * The promo code counts as saved only on RESULT_OK; cancelling or any other code passes false.
     */
    private val promotionLauncher =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            promoCodeViewModel.setPromoCodeSaved(result.resultCode == Activity.RESULT_OK)
        }

    /**
     * Watchers are kept as fields so the exact same instances can be removed in onStop; a new
     * lambda would not match the one that was added.
     */
    private val firstNameWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            accountSettingsPresenter.setFirstName(editable)
        }
    }

    private val lastNameWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            accountSettingsPresenter.setLastName(editable)
        }
    }

    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            accountSettingsPresenter.setEmail(editable)
        }
    }

    /**
     * Only a RESULT_OK result reloads; postValue delivers the ReloadEvent asynchronously on the
     * main thread, after which the presenter is told the phone number changed.
     */
    private val loginLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Logger.d("startLoginForPhoneUpdateLauncher")
            accountSettingsViewModel.screenState.postValue(ReloadEvent())
            accountSettingsPresenter.onLoginPhoneUpdated()
        }
    }

    /**
     * Children cannot take focus while blocked, so no field grabs focus on its own; this only
     * applies when no hardware keyboard is in use, and onResume undoes it.
     */
    private fun blockDescendantFocus() {
        val resources = requireContext().resources
        if (KeyboardUtils.isHardKeyboardHidden(resources)) {
            binding?.contentLayout?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }

    /**
     * With FOCUS_AFTER_DESCENDANTS the layout only takes focus itself when none of its children
     * want it, which lets fields be focused again.
     */
    private fun updateFocusOrder() {
        binding?.contentLayout?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is kept both as a non-null local for setup and in the field for lifecycle
        // callbacks.
        val binding = FragmentAccountSettingsBinding.inflate(inflater, container, false).also {
            this@AccountSettingsFragment.binding = it
        }
        // Needed so LiveData used in the layout's binding expressions is observed and refreshes
        // the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.accountSettingsViewModel = accountSettingsViewModel
        binding.accountSettingsPresenter = accountSettingsPresenter
        binding.promoCodeViewModel = promoCodeViewModel
        binding.legalDocumentViewModel = legalDocumentViewModel

        val userDetailsBinding = binding.userDetailsComponent
        setupUserDetailsComponent(userDetailsBinding)
        blockDescendantFocus()
        // Listeners of a date picker restored by the fragment manager after recreation must be
        // reattached; a fresh start with no saved state has nothing to restore.
        restoreDatePicker(savedInstanceState != null)
        // Decides which sections are visible; must run before the SettingsActivity check below,
        // which can hide the payment section again.
        setupPageForRegistration(binding)
        setupUserDetailsFocus(userDetailsBinding)

        // Called on every view creation, not from the fragment's own onResume.
        accountSettingsViewModel.onResume()
        accountSettingsViewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            handleNavigateBack(navigation)
        }
        accountSettingsViewModel.networkState.observe(
            viewLifecycleOwner,
            accountSettingsViewModel::onNetworkStateChanged
        )
        // Runs after setupPageForRegistration, so inside SettingsActivity the payment section
        // stays hidden even in registration mode.
        if (activity is SettingsActivity) {
            binding.paymentContent.root.visibility = View.GONE
        }
        setupNotificationComponent(binding.notificationComponent)
        // Evaluated once when the view is created; if the settings become valid later, the phone
        // field still has no click listener until the view is recreated.
        if (accountSettingsPresenter.isValidAccountSettings) {
            userDetailsBinding.phoneNumber.setOnClickListener {
                Logger.d("Phone number field clicked")
                val phoneUpdateIntent = LoginActivity.createIntent(
                    requireActivity(),
                    accountSettingsPresenter.selectedCountry
                )
                loginLauncher.launch(phoneUpdateIntent)
            }
        }
        // Every emitted message is shown as a snackbar; a null value shows nothing.
        accountSettingsViewModel.screenState.observe(viewLifecycleOwner) { message ->
            showMessageSnackbar(binding, message)
        }

        return binding.root
    }

    private fun setupUserDetailsFocus(userDetailsBinding: UserDetailsComponentBinding) {
        userDetailsBinding.email.setFocusListenerAction { hasFocus ->
            if (!hasFocus) {
                // The flag tells the presenter whether the host is the registration activity.
                accountSettingsPresenter.onEmailFocusLost(activity is AccountSettingsRegistrationActivity)
            }
        }
    }

    private fun setupUserDetailsComponent(userDetailsBinding: UserDetailsComponentBinding) {
        with(accountSettingsPresenter) {
            // The presenter receives screenState here before its observers are attached; loading
            // the details is done last, after the save button, date navigation and savedState are
            // wired.
            setUserDetails(accountSettingsViewModel.screenState)

            userDetailsBinding.saveButton.setOnClickListener {
                saveUserDetails()
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels collection when the view drops below STARTED and
                // restarts it on return, so a date picker is never shown while the fragment is
                // stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    navigation.collect { navigation ->
                        handleDateNavigation(navigation)
                    }
                }
            }

            // The presenter's saved result feeds the shared view model's user-validation state.
            savedState.observe(viewLifecycleOwner, accountSettingsViewModel::onUserValidated)
        }
        accountSettingsPresenter.loadUserDetails(accountSettingsViewModel.screenState)
    }

    private fun setupPageForRegistration(binding: FragmentAccountSettingsBinding) {
        // A missing argument bundle or a missing key both count as not coming from registration.
        val fromRegistrationArgument: Boolean =
            arguments?.getBoolean("from_registration") ?: false

        accountSettingsViewModel.setFromRegistration(fromRegistrationArgument)

        if (fromRegistrationArgument) {
            setupPaymentComponent(binding.paymentContent)
            setupLegalDocumentComponent(binding.legalDocumentComponent)
            setupPromoCodeComponent(binding.promoCodeComponent)
            binding.promoCodeComponent.root.visibility = View.VISIBLE
            binding.paymentContent.root.visibility = View.VISIBLE
            binding.legalDocumentComponent.root.visibility = View.VISIBLE
            binding.accountManagement.root.visibility = View.GONE
        } else {
            binding.promoCodeComponent.root.visibility = View.GONE
            binding.paymentContent.root.visibility = View.GONE
            binding.legalDocumentComponent.root.visibility = View.GONE
            // Outside registration the legal documents and user details are hidden, so both are
            // reported as accepted and validated up front.
            accountSettingsViewModel.onLegalDocumentsAccepted(true)
            accountSettingsViewModel.onUserValidated(true)
            setupAccountManagement(binding.accountManagement)
            binding.accountManagement.root.visibility = View.VISIBLE
        }

        // E.g. from_registration=true shows promo code, payment, legal documents and next, and
        // hides account management; false gives the reverse.
        binding.buttonNext.visibility = if (fromRegistrationArgument) View.VISIBLE else View.GONE
    }

    private fun setupPromoCodeComponent(binding: PromoCodeInputBindingBase) {
        with(promoCodeViewModel) {
            // The view model is reset before its observers and listeners are attached.
            reset()
            setFromRegistration(accountSettingsViewModel.screenState)
            navigation.observe(viewLifecycleOwner) { promoCodeEntry ->
                openPromotionsRegistration(promoCodeEntry)
            }
            setupPromoCodeView(binding)
            binding.promoCodeSwitch.setOnCheckedChangeListener { _, isChecked ->
                setPromoCodeSwitch(isChecked)
            }
            // AllCaps upper-cases characters as they are typed or pasted, so setPromoCode only
            // ever receives upper-case text; an empty field sends "" and a null Editable sends
            // null.
            binding.promoCodeInputBinding.editText.addInputFilter(InputFilter.AllCaps())
            binding.promoCodeInputBinding.editText.setAfterTextChangedAction { editable ->
                setPromoCode(editable?.toString())
            }
        }
    }

    private fun setupPromoCodeView(binding: PromoCodeInputBindingBase) {
        // The focus highlight is applied to the switch and the apply button.
        binding.promoCodeSwitch.setFocusHighlight()
        binding.promoCodeInputBinding.applyButton.apply {
            setFocusHighlight()
            setOnClickListener {
                // The view model is told about the click first; the keyboard is hidden afterwards.
                promoCodeViewModel.onPromoCodeButtonClicked()
                this@AccountSettingsFragment.hideKeyboardFromFragment()
            }
        }
    }

    /**
     * The promo code entry travels to the promotions screen as an extra; its outcome comes back
     * through promotionLauncher.
     */
    private fun openPromotionsRegistration(promoCodeEntry: PromoCodeEntry) {
        val intent = Intent(context, PromotionsRegistrationActivity::class.java)
        intent.putExtra("from_registration", true)
        intent.putExtra("promoCodeEntry", promoCodeEntry)
        promotionLauncher.launch(intent)
    }

    private fun setupNotificationComponent(notificationComponentBinding: NotificationComponentBinding) {
        // The view model is given screenState before the toggles are bound and the state is
        // collected.
        notificationViewModel.setFromRegistration(accountSettingsViewModel.screenState)

        ItemLabelToggleBinder().bind(notificationComponentBinding.receiptSwitch)
        ItemLabelToggleBinder().bind(notificationComponentBinding.bonusSwitch)
        bind(notificationComponentBinding.receiptSwitch, notificationViewModel::onReceiptSwitchChanged)
        bind(notificationComponentBinding.bonusSwitch, notificationViewModel::onBonusSwitchChanged)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each new state replaces the layout model, so the switches redraw from the view
                // model rather than keeping their own state.
                notificationViewModel.state.collect { uiModel ->
                    notificationComponentBinding.model = uiModel
                }
            }
        }

        notificationViewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            handleNotificationNavigation(navigation)
        }

        // LinkMovementMethod makes links inside the bonus subtitle text respond to taps.
        notificationComponentBinding.bonusSwitch.itemLabelSubtitleToggleText.movementMethod =
            LinkMovementMethod.getInstance()
    }

    private fun setupPaymentComponent(binding: PaymentSettingsBinding) {
        with(paymentSettingsViewModel) {
            // Only wired in registration mode, from setupPageForRegistration.
            setFromRegistration(accountSettingsViewModel.screenState)
            loadAllCommunities()

            binding.labelActionLayout.root.setFocusHighlight()
            // paymentMethodValidated drives the section's display model, while paymentValidated
            // separately feeds the shared view model's validation state.
            paymentMethodValidated.observe(viewLifecycleOwner) { model ->
                Logger.d("Payment settings UI model: $model")
                binding.setModel(model)
            }
            paymentValidated.observe(viewLifecycleOwner, accountSettingsViewModel::onPaymentMethodValidated)

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Collected only while STARTED, like the other flows in this class, so a
                    // navigation event cannot start an activity while the fragment is stopped.
                    paymentSettingsNavigation.collect { navigation ->
                        navigateToCreatePaymentMethod(navigation)
                    }
                }
            }
        }
    }

    private fun setupLegalDocumentComponent(binding: LegalDocumentsAcceptanceBindingBase) {
        with(binding) {
            // Lets links inside each document's subtitle text respond to taps.
            firstDocument.itemLabelSubtitleToggleText.movementMethod = LinkMovementMethod.getInstance()
            secondDocument.itemLabelSubtitleToggleText.movementMethod = LinkMovementMethod.getInstance()

            ItemLabelToggleBinder().bind(firstDocument)
            ItemLabelToggleBinder().bind(secondDocument)

            titleText.setFocusHighlight()
            // Announced as a button by accessibility services
            ViewCompat.setAccessibilityDelegate(
                titleText,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = Button::class.java.name
                    }
                }
            )
        }

        legalDocumentViewModel.run {
            // The view model receives screenState before its acceptance and navigation observers
            // are attached.
            setLegalDocuments(accountSettingsViewModel.screenState)
            legalDocumentsAccepted.observe(
                viewLifecycleOwner,
                accountSettingsViewModel::onLegalDocumentsAccepted
            )
            navigation.observe(viewLifecycleOwner) { navigation ->
                handleLegalDocumentNavigation(navigation)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each state update is pushed into the binding, replacing the documents shown.
                    state.collect { uiModel ->
                        binding.setLegalDocuments(uiModel)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view tree be released while the fragment instance
        // lives on.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: focus is blocked while paused and opened up again on resume.
        blockDescendantFocus()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes payment state each time the fragment resumes, then re-enables child focus.
        paymentSettingsViewModel.onResume()
        updateFocusOrder()
    }

    override fun onStart() {
        super.onStart()

        binding?.apply {
            with(userDetailsComponent) {
                // Watchers are attached only while started, so text set before onStart, such as
                // restored view state, does not reach the presenter as an edit.
                firstName.addTextWatcher(firstNameWatcher)
                lastName.addTextWatcher(lastNameWatcher)
                email.addTextWatcher(emailWatcher)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        binding?.apply {
            with(userDetailsComponent) {
                // Removing the watchers here keeps text changes made while stopped from reaching
                // the presenter, and onStart adds them again without doubling them.
                firstName.removeTextWatcher(firstNameWatcher)
                lastName.removeTextWatcher(lastNameWatcher)
                email.removeTextWatcher(emailWatcher)
            }
        }
    }

    private fun showMessageSnackbar(
        binding: FragmentAccountSettingsBinding,
        message: ErrorDisplayModel?
    ) {
        // A null message yields no snackbar, and both show and dismiss then do nothing.
        val snackbar = message?.let { makeSnackbar(it, binding.root) }
        snackbar?.show()

        // Dismisses the snackbar once the view is destroyed
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // awaitCancellation never returns normally, so the finally block runs only when
                // viewLifecycleOwner's scope is cancelled at view destruction. Each message starts
                // its own such coroutine.
                awaitCancellation()
            } finally {
                snackbar?.dismiss()
            }
        }
    }

    private fun handleNavigateBack(navigation: AccountSettingsNavigation) {
        when (navigation) {
            AccountSettingsNavigation.NoNavigation -> {
                // The NoNavigation event finishes the hosting activity with RESULT_OK.
                finishWithOk()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyPaddingInsets()
    }

    private fun handleLegalDocumentNavigation(navigation: LegalDocumentNavigation) {
        when (navigation) {
            is LegalDocumentNavigation.NavigateToWebView -> {
                // Documents always open in the ACTIVE category, and the analytics event is sent
                // after the activity is started.
                startActivity(
                    LegalDocumentActivity.createIntent(
                        requireContext(),
                        navigation.legalDocumentType,
                        LegalDocumentCategory.ACTIVE
                    )
                )
                analyticsEventTracker.track(AnalyticsEvents.legalDocumentOpened())
            }
        }
    }

    private fun setupAccountManagement(binding: AccountManagementBindingBase) {
        with(binding) {
            // Revoke and logout first show a confirmation dialog; delete and login methods start
            // their activities directly.
            revokeButton.setOnClickListener { showRevokeConsentDialog() }
            deleteButton.setOnClickListener { openDeleteAccount() }
            logoutButton.setOnClickListener {
                showSignOutDialog()
            }
            loginMethodsButton.setOnClickListener {
                startActivity(
                    Intent(
                        context,
                        LoginMethodsActivity::class.java,
                    )
                )
            }

            // Announced as buttons by accessibility services
            ViewCompat.setAccessibilityDelegate(
                deleteButton,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = Button::class.java.name
                    }
                }
            )
            // Same button announcement as for deleteButton.
            ViewCompat.setAccessibilityDelegate(
                logoutButton,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = Button::class.java.name
                    }
                }
            )
        }

        with(accountManagementViewModel) {
            // init runs before the observers are attached.
            init()
            navigation.observe(viewLifecycleOwner) { navigation ->
                navigateToMain(navigation)
            }

            accountManagement.observe(viewLifecycleOwner) { model ->
                binding.model = model
            }
            failure.observe(viewLifecycleOwner) { message ->
                accountSettingsViewModel.showReport(message)
            }
        }
    }

    private fun navigateToMain(navigation: AccountManagementNavigation) {
        when (navigation) {
            AccountManagementNavigation.NoNavigation -> {
                val intent = Intent(requireContext(), MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK ends every activity in the current task and starts
                // MainActivity as the only one, so Back cannot return to settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    private fun openDeleteAccount() {
        startActivity(DeleteAccountActivity.create(requireContext()))
    }

    private fun showRevokeConsentDialog() {
        // An existing dialog found in the parent fragment manager is reused, and the listener is
        // set again each time so it points at this fragment instance; the dialog is shown only if
        // it is not already added, which avoids a second copy.
        MessageAlertDialog.getOrCreate(
            MessageAlertDialog.find(this@AccountSettingsFragment.parentFragmentManager),
            RevokeConsentConfirmationUiModel.defaultMessage(),
        ).apply {
            setActionListener(object : MessageAlertListener {
                override fun onPositive() {
                    // Do nothing
                }

                override fun onNegative() {
                    // Revoking runs on the negative action of this dialog, not the positive one.
                    accountManagementViewModel.onRevokeConsent()
                }
            })
            if (!isAdded) {
                show(this@AccountSettingsFragment.parentFragmentManager, "MessageAlertDialog")
            }
        }
    }

    private fun showSignOutDialog() {
        MessageAlertDialog.getOrCreate(
            MessageAlertDialog.find(this@AccountSettingsFragment.parentFragmentManager),
            SignOutConfirmationUiModel.defaultMessage(),
        ).apply {
            setActionListener(object : MessageAlertListener {
                override fun onPositive() {
                    // Signing out runs on the positive action, the reverse of the revoke dialog.
                    accountManagementViewModel.onSignOut()
                }

                override fun onNegative() {
                    // Do nothing
                }
            })
            if (!isAdded) {
                // Both confirmation dialogs are shown under the same "MessageAlertDialog" tag.
                show(this@AccountSettingsFragment.parentFragmentManager, "MessageAlertDialog")
            }
        }
    }

    private fun showDatePicker(
        birthDate: String,
        maxDateInMillis: Long,
    ) {
        // The picker goes into childFragmentManager under "DatePickerFragment", the tag
        // restoreDatePicker looks for, because these method-reference listeners are not kept
        // across recreation.
        DatePickerFragment.create(
            birthDate = birthDate,
            maxDateMillis = maxDateInMillis,
        )
            .setOnDateSetListener(accountSettingsPresenter::onBirthDateSelected)
            .setOnDismissListener(accountSettingsPresenter::onDatePickerDismissed)
            .show(
                childFragmentManager,
                "DatePickerFragment",
            )
    }

    private fun handleNotificationNavigation(navigation: NotificationNavigation) {
        if (navigation is NotificationNavigation.OpenArticle) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://support.example/hc/en-us/articles/360000902399")
            // The browser is only started if some activity can handle the intent; otherwise
            // nothing happens, which avoids ActivityNotFoundException.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    private fun navigateToCreatePaymentMethod(navigation: PaymentNavigation) {
        if (navigation is PaymentNavigation.CreatePaymentMethod) {
            // The payment method launcher is handed over, so the outcome arrives in
            // paymentMethodLauncher's callback.
            CreatePaymentMethodActivity.create(
                requireContext(), paymentMethodLauncher, navigation.args
            )
        }
    }

    private fun finishWithOk() {
        // If the fragment is no longer attached, activity is null and neither call has any effect.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun restoreDatePicker(isSavedInstanceStateNonNull: Boolean) {
        if (isSavedInstanceStateNonNull) {
            val datePickerFragment =
                childFragmentManager.findFragmentByTag("DatePickerFragment") as? DatePickerFragment
            datePickerFragment
                ?.setOnDateSetListener(accountSettingsPresenter::onBirthDateSelected)
                ?.setOnDismissListener(accountSettingsPresenter::onDatePickerDismissed)
        }
    }

    private fun handleDateNavigation(navigation: DateNavigation) {
        if (navigation is DateNavigation.ShowDatePicker) {
            // The birth date string and maximum date in milliseconds are passed on unchanged.
            showDatePicker(
                navigation.birthDay,
                navigation.maxDate,
            )
        }
    }

    companion object {

        fun newInstance(
            fromRegistration: Boolean = false
        ): AccountSettingsFragment {
            return AccountSettingsFragment().apply {
                // The flag is stored in the arguments bundle, which the framework restores when
                // the fragment is recreated; the default false gives account management mode.
                this.arguments = bundleOf("from_registration" to fromRegistration)
            }
        }
    }
}
