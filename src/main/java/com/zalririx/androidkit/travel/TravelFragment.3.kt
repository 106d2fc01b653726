/*
 * Runs the travel screen: it inflates the data-bound layout, hands several view models to it, and
 * turns their events into navigation, dialogs, snackbars and system screens. The journey SDK state
 * from JourneyViewModel picks which one of the state panels (sync, not ready, checking in,
 * tracking, tracking idle) fills the journey container. The checking-out, closing and closed
 * states navigate to the journey overview instead. Most events arrive as LiveData observed with
 * the view's lifecycle owner, and the rest as flows collected while the view is at least started.
 * A community change or SDK state change is passed on to several view models at once, so the
 * slider, region settings and traveller settings stay in step with the journey. Activity result
 * launchers are fields, so they are registered when the fragment is constructed, as the Activity
 * Result API requires.
 */
package com.zalririx.androidkit.travel

import analytics.PopOverDismissedEvent
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import banner.BannerView
import app.menu.AppMenuProvider
import app.checkin2.CheckInState
import app.checkin2.CheckInViewModel as CheckInSliderViewModel
import com.zalririx.androidkit.MainNavGraphDirections
import com.zalririx.android.R as AppR
import com.zalririx.about.ui.AboutActivity
import com.zalririx.contact.ui.ContactActivity
import com.zalririx.howitworks.ui.HowItWorkActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.history.HistoryActivity
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.androidkit.station.StationSelectionActivity
import com.zalririx.androidkit.travel.traveler.model.Navigation
import com.zalririx.androidkit.travel.traveler.model.LorsaRelData
import com.zalririx.androidkit.travel.traveler.model.LorsaRelUiState
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.slideTransitionNavOptions
import com.zalririx.common.ui.Text
import com.zalririx.common.ui.menu.model.AppMenuItemType
import com.zalririx.common.ui.menu.model.AppMenuType
import com.zalririx.appfeed.ui.AppFeedActivity
import com.zalririx.common.ui.model.Visibility
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import com.zalririx.companions.ui.button.model.CompanionsButtonUiState
import com.zalririx.pass.ui.model.PassDisplayType
import com.zalririx.promotion.ui.PromotionsActivity
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.mitavio.ui.countdown.MitaVioCountdownFragment
import com.google.android.gms.common.api.ResolvableApiException
import app.companions2.CompanionsButtonViewModel
import countdown.SmartStopCountdownFragmentArgs
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTravelBinding
import app.ui.setTextColorRes
import app.ui.snackbar.showSnackbarIn
import app.ui.focus.FocusBackgroundListener
import app.ui.focus.FocusTargets
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import lab.experiment.ExperimentRepository as FtqLabExperimentRepository
import app.errors2.toErrorModel
import notready.NotReadyStateView
import journey.notready.NotReadyViewModel
import journey.notready.NotReadyViewModel.NotReadyAction
import permissions.PermissionRequester
import popover.MessagePopOverViewModel
import ready.ReadyStateView
import region.RegionSettingsNavigation
import region.RegionSettingsViewModel
import mitavio.MitaVioCountdownViewModel
import timber.log.Timber
import tracking.TrackingIdleStateView
import tracking.TrackingIdleViewModel
import tracking.TrackingStateView
import traveler.TravelerSettingsViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import com.zalririx.common.resources.R as ResourcesR
import com.zalririx.common.ui.R as UiR

@AndroidEntryPoint
class TravelFragment : TravelFragmentBase(), MitaVioCountdownFragment.Listener {

    /**
     * Assigned near the end of onCreateView. The observers registered earlier in that method
     * receive values only once the view lifecycle is started, so showJourneyStateView never reads
     * it before it is set.
     */
    private lateinit var journeyStateViewContainer: ViewGroup
    /**
     * Helpers that run from observers and click listeners read it with ?., so they do nothing
     * while it is null.
     */
    private var binding: FragmentTravelBinding? = null

    /**
     * Checks for location permission, asks for it through permissionsForResult, and receives the
     * grant map back from that launcher.
     */
    @Inject
    lateinit var permissionsChecker: PermissionRequester

    /**
     * Its onExperimentChanged callback is set in onResume and cleared in onPause, so experiment
     * changes reach journeyViewModel only while the fragment is resumed.
     */
    @Inject
    lateinit var ftqLabExperimentRepository: FtqLabExperimentRepository

    /**
     * Inflated again on each onCreateView and shown for SdkStateSync.
     */
    private var stateSyncView: View? = null

    /**
     * The connectivity dialog of the current view: created in onViewCreated, then dismissed and
     * cleared in onDestroyView.
     */
    private var dialog: AlertDialog? = null

    /**
     * Each viewModels() delegate scopes its model to this fragment, so the models outlive view
     * recreation and are created on first access.
     */
    private val model: TravelModel by viewModels()
    val journeyViewModel: JourneyViewModel by viewModels()
    private val notReadyViewModel: NotReadyViewModel by viewModels()
    private val trackingIdleViewModel: TrackingIdleViewModel by viewModels()
    private val mitaVioViewModel: MitaVioCountdownViewModel by viewModels()
    private val messagePopOverViewModel: MessagePopOverViewModel by viewModels()
    private val travelerSettingsViewModel: TravelerSettingsViewModel by viewModels()
    private val checkInSliderViewModel: CheckInSliderViewModel by viewModels()
    private val regionSettingsViewModel: RegionSettingsViewModel by viewModels()
    private val companionsButtonViewModel: CompanionsButtonViewModel by viewModels()

    /**
     * Set to true when a resolution is launched. Only a RESULT_OK result clears it, so it stays
     * true after a cancel. Example: the user cancels, RESULT_CANCELED sets it to true, and every
     * later resolveLocationSettings call returns early.
     */
    private val locationResolutionInProgress = AtomicBoolean(false)
    private val resolutionForResult =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            locationResolutionInProgress.set(result.resultCode != Activity.RESULT_OK)
        }
    /**
     * Hands the map of permission names to grant results to permissionsChecker.
     */
    private val permissionsForResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            permissionsChecker.onLocationPermissionResult(result)
        }
    /**
     * CreatePaymentMethodActivity.create(result) reads the created method out of the result before
     * journeyViewModel gets it. The launch side is in onJourneyNavigation.
     */
    private val paymentMethodForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            journeyViewModel.onPaymentMethodCreated(CreatePaymentMethodActivity.create(result))
        }
    /**
     * The raw result of the station picker that onRegionSettingsNavigation opens goes to
     * journeyViewModel unparsed.
     */
    private val navigateToStationSelectionForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            journeyViewModel.onStationSelectionResult(result)
        }

    /**
     * One panel serves both the Ready and CheckingIn states. Moving between those two therefore
     * finds the same child in showJourneyStateView and leaves the container untouched. Its
     * openUriEvents and bannerModel flows are collected in onCreateView.
     */
    private val checkingInView: ReadyStateView by lazy { ReadyStateView(requireContext()) }

    /**
     * Bound on first access of this lazy to the fragment, which it lives as long as: a view's lifecycle owner ends
     * with that view, and the panel shows again in the next one.
     */
    private val notReadyView: View by lazy {
        NotReadyStateView(requireContext()).apply {
            bind(this@TravelFragment, notReadyViewModel)
        }
    }

    /**
     * Built once per fragment, so init() runs only on first access, not on each view recreation.
     */
    private val trackingView: View by lazy {
        TrackingStateView(requireContext()).apply {
            init()
        }
    }

    /**
     * Bound with the fragment as owner, like notReadyView, because the lazy instance is reused
     * across views.
     */
    private val trackingIdleView: View by lazy {
        TrackingIdleStateView(requireContext()).apply {
            bind(this@TravelFragment, trackingIdleViewModel)
        }
    }

    /**
     * Shown for TrackingElsewhereStopping. It has no buttons and setCancelable(false) ignores back
     * presses and outside taps. It is built from the context attached at first access.
     */
    private val stopJourneyDialog: AlertDialog? by lazy {
        context?.let {
            AlertDialog.Builder(it, UiR.style.AlertDialogStyle)
                .setMessage(ResourcesR.string.TrackingElsewhereStopJourneyActivityIndicatorMessage)
                .setCancelable(false)
                .create()
        }
    }

    /**
     * Shown for TrackingElsewhereResolutionFailed; its OK button only dismisses it.
     */
    private val resolutionFailureDialog: AlertDialog? by lazy {
        context?.let {
            AlertDialog.Builder(it, UiR.style.AlertDialogStyle)
                .setTitle(ResourcesR.string.TrackingElsewhereResolutionFailureMessage)
                .setPositiveButton(ResourcesR.string.GenericOK) { dialog, _ -> dialog.dismiss() }
                .create()
        }
    }

    /**
     * Fed from checkingInView.bannerModel; a click opens the banner details destination.
     */
    private val bannerView: BannerView by lazy {
        BannerView(requireContext(), onClick = ::onBannerClicked)
    }

    /**
     * Called by the countdown dialog through MitaVioCountdownFragment.Listener.
     */
    override fun onCountdownCancelled() {
        mitaVioViewModel.onCountdownCancelled()
    }

    /**
     * The view model learns of the end first; the journey overview then opens with the slide
     * animation and fromWarning false.
     */
    override fun onCountdownFinished() {
        mitaVioViewModel.onCountdownFinished()
        navigateToJourneyOverview(true, false)
    }

    /**
     * Binds every view model and observer before returning the root. Observers registered here
     * start receiving values only once the view is started, after this method and onViewCreated
     * have both run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val binding = FragmentTravelBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.journeyViewModel = journeyViewModel
        binding.travelerSettingsViewModel = travelerSettingsViewModel
        binding.regionSettingsViewModel = regionSettingsViewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.companionsButtonViewModel = companionsButtonViewModel

        // Screen readers announce the community header and the check-in slider as buttons, even
        // though neither is a Button. One delegate serves both because it keeps no per-view state.
        val buttonAccessibilityDelegate = object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        }
        ViewCompat.setAccessibilityDelegate(binding.communityHeader.root, buttonAccessibilityDelegate)
        ViewCompat.setAccessibilityDelegate(binding.journeyToggle, buttonAccessibilityDelegate)

        // The container is passed only for layout params; the view stays detached until
        // showJourneyStateView adds it.
        stateSyncView = inflater.inflate(R.layout.state_sync, container, false)

        with(journeyViewModel) {
            // Each new SDK state swaps the journey panel and updates the slider and region models,
            // as described in onSdkStateChanged.
            sdkState.observe(viewLifecycleOwner, ::onSdkStateChanged)
            showPopOver.observe(viewLifecycleOwner, ::showPopOver)
            navigation.observe(viewLifecycleOwner, ::onJourneyNavigation)
            // Communities are refreshed before the panel is shown, so the panel does not open on
            // stale region data.
            showNotReadyEvent.observe(viewLifecycleOwner) {
                notReadyViewModel.refreshCommunities()
                showJourneyStateView(notReadyView)
            }
            // Clears the panel's content and resets the slider, so the not-ready panel starts
            // empty.
            resetNotReadyEvent.observe(viewLifecycleOwner) {
                notReadyViewModel.showEmptyUiModel()
                checkInSliderViewModel.onSliderReset()
                showJourneyStateView(notReadyView)
            }
            handleArguments(arguments)
        }

        with(travelerSettingsViewModel) {
            navigation.observe(viewLifecycleOwner, ::onTravelerSettingsNavigation)
            // Error reports from every source end up here: region reports, slider errors and
            // traveller settings errors all write into this LiveData.
            errorReport.observe(viewLifecycleOwner) { showSnackbarIn(binding.root as ViewGroup, it) }
            // Lets traveller settings follow the journey state held by journeyViewModel.
            observeJourneyState(journeyViewModel.journeyState)
        }

        with(regionSettingsViewModel) {
            navigation.observe(viewLifecycleOwner, ::onRegionSettingsNavigation)
            // Region reports are not shown directly. They are written into
            // travelerSettingsViewModel.errorReport, whose observer above shows them as a
            // snackbar.
            report.observe(viewLifecycleOwner) { report ->
                Timber.d("RegionSettingsViewModel report: $report")
                travelerSettingsViewModel.errorReport.value = report
            }
        }

        notReadyViewModel.navigationEvents.observe(viewLifecycleOwner, ::onNotReadyNavigation)

        // Each emission is a Result that wraps the resolvable location-settings exception;
        // resolveLocationSettings unwraps it.
        trackingIdleViewModel.locationSettingsResolution.observe(viewLifecycleOwner, ::resolveLocationSettings)
        mitaVioViewModel.state.observe(viewLifecycleOwner, ::onMitaVioCountdownState)

        val toggle = binding.journeyToggle
        val sliderViewModel = checkInSliderViewModel
        // The slider can be used only in Ready, Tracking or TrackingIdle. Any other state, for
        // example CheckingIn, disables it.
        sliderViewModel.sliderState.observe(viewLifecycleOwner) { state ->
            toggle.isEnabled = state == CheckInState.Ready || state == CheckInState.Tracking || state == CheckInState.TrackingIdle
        }
        // One combined model drives the checked state, the slider content and the charge notice
        // together, so they update as one.
        sliderViewModel.sliderStateMediator.observe(viewLifecycleOwner) { model ->
            toggle.isChecked = model.isExpanded
            toggle.bind(model)
            setChargeInfoVisibility(binding.textViewSubjectToCharge, model.chargeInfoVisibility)
        }
        sliderViewModel.checkInEvents.observe(viewLifecycleOwner, ::onCheckInSliderNavigation)
        sliderViewModel.errorEvents.observe(viewLifecycleOwner) { travelerSettingsViewModel.errorReport.value = it }
        // While tracking, the slider shows the journey's running time.
        sliderViewModel.trackingTimeState.observe(viewLifecycleOwner, toggle::onTrackingTime)
        toggle.setOnCheckedChangeListener { _, isChecked ->
            sliderViewModel.onCheckInToggled(isChecked)
        }

        journeyStateViewContainer = binding.journeyStateViewContainer

        // repeatOnLifecycle cancels these collectors when the view stops and starts them again
        // when it restarts, so each flow is collected anew after every return to the screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { companionsButtonViewModel.state.collect { onCompanionsButtonState(it) } }
                launch { regionSettingsViewModel.selectedCommunity.collect { onCommunityChanged(it) } }
                // Each region settings model is applied to the row as soon as it is emitted.
                launch { regionSettingsViewModel.model.collect(binding.regionSettingsRow::setModel) }
                launch { checkingInView.openUriEvents.collect { openUri(it) } }
                launch { checkingInView.bannerModel.collect { bannerView.bind(it) } }
            }
        }

        // The companions button and region settings use the DialogButton focus target; the other
        // two use the listener's default.
        binding.companionsButton.onFocusChangeListener = FocusBackgroundListener(
            resources,
            binding.companionsButton.background,
            FocusTargets.DialogButton
        )
        binding.lorsaRel.container.onFocusChangeListener = FocusBackgroundListener(
            resources,
            binding.lorsaRel.container.background
        )
        binding.communityHeader.communitySelector.onFocusChangeListener = FocusBackgroundListener(
            resources,
            binding.communityHeader.communitySelector.background
        )
        binding.regionSettings.onFocusChangeListener = FocusBackgroundListener(
            resources,
            binding.regionSettings.background,
            FocusTargets.DialogButton
        )

        // Runs before the root is returned, so the large-font constraints are in place before the
        // first layout pass.
        adjustForFontScale(binding)
        setUpAppMenu(binding)

        return binding.root
    }

    /**
     * Undoes what onResume sets up, so neither callback reaches the view models while the fragment
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        journeyViewModel.setStateListener(null)
        ftqLabExperimentRepository.onExperimentChanged = null
    }

    /**
     * SDK state, communities, companions and traveller settings are reloaded on every resume, so
     * changes made on screens opened from here show once the user returns.
     */
    override fun onResume() {
        super.onResume()
        journeyViewModel.refreshSdkState()
        journeyViewModel.refreshCommunities()
        journeyViewModel.refreshCompanions()
        ftqLabExperimentRepository.onExperimentChanged = { _ ->
            journeyViewModel.onLabExperimentChanged()
        }
        travelerSettingsViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This collection is not wrapped in repeatOnLifecycle. It runs from now until the view is
        // destroyed, also while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            travelerSettingsViewModel.uiState.collect { state ->
                onLorsaRelUiState(state)
            }
        }

        // Going online clears the no-internet error. Going offline reports it only when the model
        // finds a booked ticket.
        model.isOnline.observe(viewLifecycleOwner) { isOnline ->
            if (isOnline) {
                model.clearNoInternetError()
            } else {
                model.notifyNoInternetIfTicketBooked()
            }
        }
        // The model receives the navigation to the feed as a callback; the menu's Information item
        // asks the model for it through onAppFeedListRequested.
        model.setOnAppFeedListClick(::goToAppFeedList)

        // Unlike the other dialogs here, this one uses the default theme. It is built once per
        // view and shown or hidden by the model.
        val dialog = AlertDialog.Builder(requireContext()).setMessage(ResourcesR.string.ConnectivityError).create()
        this.dialog = dialog
        // Shows or hides the dialog whenever the model asks for it
        model.observeDialogVisible(viewLifecycleOwner, dialog::setVisible)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the dialog so it does not outlive the view.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Handed to the model in onViewCreated as its feed click action.
     */
    private fun goToAppFeedList() {
        startActivity(Intent(requireContext(), AppFeedActivity::class.java))
    }

    /**
     * The header's menu button opens the drawer, which lists the app menu (drawer_view) as buttons, one under another;
     * a chosen item closes the drawer and opens its screen.
     */
    private fun setUpAppMenu(binding: FragmentTravelBinding) {
        val drawerLayout = binding.zalririxLayout
        binding.menuNavigation.setOnClickListener { drawerLayout.open() }
        val menuView = binding.drawer
        // The menu is never shown as such. It only holds the inflated items so their action views
        // can be moved into the drawer below.
        val menu = MenuBuilder(requireContext())
        // The item callback closes the drawer before dispatching, so the drawer is closed when the
        // user comes back to this screen.
        AppMenuProvider(requireContext(), menuView, AppMenuType.Single(AppMenuItemType.Text), AppR.menu.drawer_view) { item ->
            drawerLayout.close()
            onAppMenuItemSelected(item)
        }.onCreateMenu(menu, MenuInflater(requireContext()))
        // Each item's button is its action view, held in the inflater's own row: the drawer lists them instead.
        menu.forEach { item -> item.actionView?.let { (it.parent as ViewGroup?)?.removeView(it); menuView.addView(it) } }
    }

    /**
     * Returns true for handled ids and false for any other id. Each id leads to an activity, a
     * navigation destination or a model call.
     */
    private fun onAppMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            AppR.id.nav_settings -> navigateToSettings(SettingsActivity.Destination.ACCOUNT_TAB)
            AppR.id.nav_history -> startActivity(Intent(requireContext(), HistoryActivity::class.java))
            AppR.id.nav_regions -> findNavController().navigate(AppR.id.regionListFragment)
            AppR.id.nav_payment -> findNavController().navigate(MainNavGraphDirections.actionToPaymentProfile())
            AppR.id.nav_travel_companions -> navigateToCompanionsOverview()
            AppR.id.nav_promotions -> startActivity(Intent(requireContext(), PromotionsActivity::class.java))
            // The feed of updates ("Information")
            AppR.id.nav_information -> model.onAppFeedListRequested()
            AppR.id.nav_invite_friends -> findNavController().navigate(AppR.id.toInviteFriends)
            AppR.id.nav_how_it_works -> startActivity(Intent(requireContext(), HowItWorkActivity::class.java))
            // A general request: no journey, no partner
            AppR.id.nav_contact -> startActivity(ContactActivity.createIntent(requireContext(), isContactForm = true))
            AppR.id.nav_about -> startActivity(Intent(requireContext(), AboutActivity::class.java))
            else -> return false
        }
        return true
    }

    /**
     * The pop-over is marked handled before navigating, so it is not offered again on return.
     */
    private fun onCreateSwissPassClicked() {
        travelerSettingsViewModel.onPopOverHandled()
        navigateToSettings(SettingsActivity.Destination.SWISS_PASS_CREATE)
    }

    private fun onRegionSettingsNavigation(navigation: RegionSettingsNavigation) {
        when (navigation) {
            is RegionSettingsNavigation.StationSelection -> {
                // Community ids are unwrapped to their raw values and passed to the picker as an
                // array.
                val intent = StationSelectionActivity.createIntent(
                    requireContext(),
                    navigation.communityIds.map { it.value }.toTypedArray()
                )
                navigateToStationSelectionForResult.launch(intent)
            }
        }
    }

    /**
     * Hides the pop-over, marks it handled in traveller settings, and records the dismissal as an
     * analytics event.
     */
    private fun onPopOverDismissed() {
        binding?.popOverView?.isVisible = false
        travelerSettingsViewModel.onPopOverHandled()
        journeyViewModel.trackEvent(PopOverDismissedEvent())
    }

    /**
     * Fans the selected community out to the journey, traveller settings and slider models, so all
     * three use the same region.
     */
    private fun onCommunityChanged(community: Community) {
        journeyViewModel.onCommunityChanged(community)
        travelerSettingsViewModel.onCommunityChanged(community)
        checkInSliderViewModel.onCommunitySelected(community)
    }

    /**
     * A CheckIn action starts the journey with the slider's parameters. A CheckOut action opens
     * the journey overview animated. A null action is only logged.
     */
    private fun onCheckInSliderNavigation(navigation: CheckInSliderViewModel.CheckInAction?) {
        when (navigation) {
            is CheckInSliderViewModel.CheckInAction.CheckIn -> journeyViewModel.checkIn(navigation.checkInParameters)
            CheckInSliderViewModel.CheckInAction.CheckOut -> navigateToJourneyOverview(true, false)
            null -> Timber.e("CheckInSliderViewModel.Navigation is null")
        }
    }

    /**
     * Settings opens on the ticket tab; a null navigation is only logged.
     */
    private fun onTravelerSettingsNavigation(navigation: Navigation?) {
        when (navigation) {
            Navigation.Settings -> navigateToSettings(SettingsActivity.Destination.TICKET_TAB)
            Navigation.MitaVioSettings ->
                findNavController().navigate(MainNavGraphDirections.actionToMitaVioSettings())
            Navigation.PaymentProfile ->
                findNavController().navigate(MainNavGraphDirections.actionToPaymentProfile())
            null -> Timber.e("TravelerSettingsNavigation is null")
        }
    }

    private fun navigateToCompanionsOverview() {
        findNavController().navigate(MainNavGraphDirections.actionToCompanionsOverview())
    }

    /**
     * Opens the companions flow at its selection step; the companions button uses it when no
     * companion is active.
     */
    private fun navigateToCompanionSelection() {
        findNavController().navigate(
            MainNavGraphDirections.actionToCompanions(CompanionsActivityEntryPoint.CompanionSelection)
        )
    }

    /**
     * The tag must match the one passed to show() in showMitaVioCountdown. Otherwise duplicate
     * countdown dialogs could be stacked.
     */
    private fun FragmentManager.findMitaVioCountdownFragment(): MitaVioCountdownFragment? {
        return findFragmentByTag("MitaVioCountdown") as MitaVioCountdownFragment?
    }

    /**
     * Passing null options uses the navigation graph's own transition. The fromWarning flag
     * travels to the overview as a navigation argument.
     */
    private fun navigateToJourneyOverview(animateTransition: Boolean, fromWarning: Boolean = false) {
        val navOptions = if (animateTransition) slideTransitionNavOptions() else null
        findNavController().navigate(MainNavGraphDirections.actionToJourneyOverview(fromWarning), navOptions)
    }

    /**
     * Nothing is requested when permission is already granted or no activity is attached.
     */
    private fun requestLocationPermissionsIfNeeded() {
        if (!permissionsChecker.hasLocationPermission()) {
            activity?.let { permissionsChecker.requestLocationPermission(it, permissionsForResult) }
        }
    }

    /**
     * A failed Result rethrows its exception at getOrThrow. Only SendIntentException and
     * IllegalStateException are caught and logged; anything else propagates. The flag is set after
     * launch, so a launch that throws leaves it false and a later emission tries again.
     */
    private fun resolveLocationSettings(result: Result<ResolvableApiException>) {
        if (locationResolutionInProgress.get()) {
            return
        }
        try {
            val resolution = result.getOrThrow().resolution
            val intentSenderRequest = IntentSenderRequest.Builder(resolution).build()
            resolutionForResult.launch(intentSenderRequest)
            locationResolutionInProgress.set(true)
        } catch (e: IntentSender.SendIntentException) {
            Timber.w(e, "resolveLocationSettings error SendIntentException")
        } catch (e: IllegalStateException) {
            Timber.w(e, "resolveLocationSettings error IllegalStateException")
        }
    }

    /**
     * Example: an available state with 2 active companions shows the selection row and a visible
     * "+2" badge, and a click opens the overview. A count of 0 hides the badge, and a click opens
     * companion selection instead.
     */
    private fun onCompanionsButtonState(state: CompanionsButtonUiState) {
        Timber.d("New CompanionButtonState: $state")
        binding?.let { binding ->
            binding.layoutCompanionSelection.isVisible = state.isAvailable
            val countText = "+" + state.activeCompanionsCount
            binding.companionsCountText.apply {
                isVisible = state.activeCompanionsCount > 0
                text = countText
            }
            // The listener is replaced on every state so a click uses the latest companions count
            // value.
            binding.companionsButton.setOnClickListener {
                if (state.activeCompanionsCount > 0) {
                    navigateToCompanionsOverview()
                } else {
                    navigateToCompanionSelection()
                }
            }
            binding.companionsButton.isEnabled = state.isEnabled
        }
    }

    /**
     * showJourneyStateView leaves at most one child in the container, so the last child is the
     * panel on screen.
     */
    private fun currentJourneyStateView(): View? {
        return if (journeyStateViewContainer.childCount > 0) {
            journeyStateViewContainer.getChildAt(journeyStateViewContainer.childCount - 1)
        } else {
            null
        }
    }

    /**
     * Comparing by identity skips the swap when the same panel is requested again, for example
     * Ready followed by CheckingIn.
     */
    private fun showJourneyStateView(view: View?) {
        if (currentJourneyStateView() != view) {
            journeyStateViewContainer.removeAllViews()
            // A view made for this fragment's earlier view (before a screen opened over it) leaves that container.
            (view?.parent as ViewGroup?)?.removeView(view)
            journeyStateViewContainer.addView(view)
        }
    }

    // Collects the flow while the view is at least started.
    private fun <T> Flow<T>.collectAt(collector: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect { collector(it) }
            }
        }
    }

    /**
     * GONE also removes the slider from layout, unlike INVISIBLE.
     */
    private fun hideJourneyToggle() {
        binding?.journeyToggle?.visibility = View.GONE
    }

    /**
     * Returns the fragment's lifecycleScope until a binding exists, and the view's scope after
     * that.
     */
    private fun viewPaymentMethodViewLifeCycle(): LifecycleCoroutineScope {
        return with(binding) {
            if (this == null) {
                lifecycleScope
            } else {
                viewLifecycleOwner.lifecycleScope
            }
        }
    }

    /**
     * Data fills the traveller settings card. An Error is posted as an error report, or as null
     * when it carries no throwable. Loading is only logged.
     */
    private fun onLorsaRelUiState(state: LorsaRelUiState) {
        Timber.d("LorsaRelUiState: $state")
        when (state) {
            is LorsaRelUiState.Data -> bindLorsaRel(state.data)
            is LorsaRelUiState.Error ->
                travelerSettingsViewModel.errorReport.value = state.throwable?.toErrorModel()
            LorsaRelUiState.Loading -> Timber.d("Loading traveller settings")
        }
    }

    // Lets the action button span the full width below the traveller settings title
    private fun ConstraintSet.applyLargeFontConstraints(binding: FragmentTravelBinding) {
        // The action button takes the full width of the container, and the title runs to the
        // container's end. The button starts at the container's start and is aligned with the
        // settings icon's top.
        val settings = binding.lorsaRel
        constrainWidth(settings.actionButton.id, ConstraintSet.MATCH_CONSTRAINT)
        connect(settings.title.id, ConstraintSet.END, settings.container.id, ConstraintSet.END)
        connect(settings.actionButton.id, ConstraintSet.START, settings.container.id, ConstraintSet.START)
        connect(settings.actionButton.id, ConstraintSet.TOP, settings.settingsIcon.id, ConstraintSet.TOP)
    }

    /**
     * All three margins use the same spacing_xs dimension, so the full-width button keeps an even
     * inset on its start, end and top.
     */
    private fun ConstraintSet.applyLargeFontMargins(binding: FragmentTravelBinding) {
        val settings = binding.lorsaRel
        setMargin(
            settings.actionButton.id,
            ConstraintSet.START,
            resources.getDimensionPixelSize(UiR.dimen.spacing_xs)
        )
        setMargin(
            settings.actionButton.id,
            ConstraintSet.END,
            resources.getDimensionPixelSize(UiR.dimen.spacing_xs)
        )
        setMargin(
            settings.actionButton.id,
            ConstraintSet.TOP,
            resources.getDimensionPixelSize(UiR.dimen.spacing_xs)
        )
    }

    /**
     * Opens links that the checking-in panel emits in any app that handles ACTION_VIEW for that
     * URI.
     */
    private fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Three cases: if no dialog is tagged, a new non-cancelable one is created with the planned
     * time in epoch milliseconds. If a tagged dialog exists but is not added, it is shown again.
     * If it is already added, nothing happens, so repeated Countdown states never stack dialogs.
     */
    private fun showMitaVioCountdown(plannedAt: Instant) {
        val fragment = parentFragmentManager.findMitaVioCountdownFragment()
        if (fragment == null) {
            val arguments = SmartStopCountdownFragmentArgs(plannedAt.toEpochMilli()).toBundle()
            val countdownFragment = MitaVioCountdownFragment()
            countdownFragment.arguments = arguments
            // This fragment implements MitaVioCountdownFragment.Listener and is set as the
            // dialog's target.
            countdownFragment.setTargetFragment(this, 0)
            countdownFragment.isCancelable = false
            countdownFragment.show(parentFragmentManager, "MitaVioCountdown")
        } else if (!fragment.isAdded) {
            fragment.show(parentFragmentManager, "MitaVioCountdown")
        }
    }

    private fun showPopOver(shouldShowTheDialog: Boolean) {
        // The model is rebuilt on every call, even when only hiding the pop-over, and context may
        // be null here.
        val model = messagePopOverViewModel.createModel(context)
        binding?.popOverView?.let { popOverView ->
            popOverView.isVisible = shouldShowTheDialog
            // The pop-over's create action goes to onCreateSwissPassClicked and its dismiss action
            // to onPopOverDismissed.
            popOverView.setPopOverData(model, ::onCreateSwissPassClicked, ::onPopOverDismissed)
        }
    }

    /**
     * Each state picks one panel, or navigates for the three closing states. The slider and region
     * models are told about every state afterwards, including the states that navigate away.
     */
    private fun onSdkStateChanged(sdkState: SdkState) {
        when (sdkState) {
            is SdkState.SdkStateSync -> showJourneyStateView(stateSyncView)
            is SdkState.SdkStateNotReady -> {
                notReadyViewModel.onNotReadyStateReceived(sdkState, journeyViewModel.notReadyDetails)
                showJourneyStateView(notReadyView)
                // Location permission is asked for only when this reason is given, not for other
                // not-ready reasons.
                if (sdkState.reason == JourneyTrackingNotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE) {
                    requestLocationPermissionsIfNeeded()
                }
            }
            is SdkState.SdkStateReady -> showJourneyStateView(checkingInView)
            is SdkState.SdkStateCheckingIn -> showJourneyStateView(checkingInView)
            is SdkState.SdkStateTracking -> showJourneyStateView(trackingView)
            is SdkState.SdkStateTrackingIdle -> {
                trackingIdleViewModel.onTrackingIdle(sdkState)
                showJourneyStateView(trackingIdleView)
                // In tracking idle, permission is asked for whenever it is missing, whatever the
                // state's content.
                requestLocationPermissionsIfNeeded()
            }
            is SdkState.SdkStateCheckingOut,
            is SdkState.SdkStateClosing,
            is SdkState.SdkStateClosed -> navigateToJourneyOverview(false)
        }
        checkInSliderViewModel.onSdkStateChanged(sdkState)
        regionSettingsViewModel.onSdkStateChanged(sdkState)
    }

    /**
     * The notice shows only when the model asks for it and the font scale is large. Example:
     * VISIBLE at font scale 1.3 shows it, and VISIBLE at 1.0 hides it, since the regular layout
     * does not use this view.
     */
    private fun setChargeInfoVisibility(textViewSubjectToCharge: Text?, chargeInfoVisibility: Visibility) {
        Timber.d("Charge info visibility: $chargeInfoVisibility")
        textViewSubjectToCharge?.isVisible =
            chargeInfoVisibility == Visibility.VISIBLE && isLargeFontScale()
    }

    /**
     * The action button appears only when its text is not blank. An ERROR pass shows red text with
     * a small warning icon at the end.
     */
    private fun bindLorsaRel(data: LorsaRelData) {
        binding?.lorsaRel?.let { settings ->
            settings.title.text = data.title
            settings.subtitle.apply {
                isVisible = data.isSubtitleVisible
                text = data.subtitle
            }
            settings.actionButton.apply {
                isVisible = data.buttonText.isNotBlank()
                setText(data.buttonText)
            }
            settings.passInfo.apply {
                text = data.pass.text
                if (data.pass.displayType == PassDisplayType.ERROR) {
                    setTextColorRes(UiR.color.zalririx_red)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, UiR.drawable.ic_warning_small, 0)
                }
            }
        }
    }

    private fun onBannerClicked() {
        findNavController().navigate(MainNavGraphDirections.actionToBannerDetails())
    }

    /**
     * The extra is passed as true to the community selection screen.
     */
    private fun navigateToCommunitySelection() {
        val intent = Intent(activity, CommunitySelectionActivity::class.java)
        intent.putExtra("SET_ORIGINAL_COMMUNITY", true)
        startActivity(intent)
    }

    /**
     * Opens this app's system details page, where location permission can be granted by hand; the
     * URI has the form package: followed by the app's package name.
     */
    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:" + requireContext().packageName)
        startActivity(intent)
    }

    /**
     * The info page URL comes from a string resource; FLAG_ACTIVITY_NEW_TASK opens it in its own
     * task.
     */
    private fun openLocationAccuracyInfo() {
        val url = getString(R.string.LocationServiceWrongAccuracyErrorMoreInfoUrl)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun openLocationSettings() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * A null URL does nothing. The intent is started only when some activity resolves it, so a
     * device without a browser gets no ActivityNotFoundException.
     */
    private fun openUrl(url: String?) {
        if (url == null) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (activity?.packageManager?.resolveActivity(intent, 0) != null) {
            startActivity(intent)
        }
    }

    /**
     * The destination's code is passed as the navigation argument that picks the settings tab.
     */
    private fun navigateToSettings(destination: SettingsActivity.Destination) {
        findNavController().navigate(MainNavGraphDirections.actionToSettings(destination.code))
    }

    /**
     * Each journey navigation maps to a destination, a dialog, or the payment method screen. That
     * screen is started through paymentMethodForResult, so its result returns to journeyViewModel.
     */
    private fun onJourneyNavigation(navigation: JourneyViewModel.Navigation) {
        when (navigation) {
            is JourneyViewModel.Navigation.Consent ->
                findNavController().navigate(MainNavGraphDirections.actionToConsent())
            is JourneyViewModel.Navigation.JourneyOverview ->
                navigateToJourneyOverview(false, navigation.fromWarning)
            is JourneyViewModel.Navigation.TrackingElsewhereStopping -> stopJourneyDialog?.show()
            is JourneyViewModel.Navigation.TrackingElsewhereResolutionFailed -> resolutionFailureDialog?.show()
            is JourneyViewModel.Navigation.OldVersion -> showOldVersionDialog(navigation.downloadPageUrl)
            is JourneyViewModel.Navigation.PaymentProfile ->
                findNavController().navigate(MainNavGraphDirections.actionToPaymentProfile())
            is JourneyViewModel.Navigation.CreatePaymentMethod ->
                CreatePaymentMethodActivity.create(requireContext(), paymentMethodForResult, navigation.paymentMethod)
        }
    }

    /**
     * Maps each not-ready action to its fix: account or payment settings, a retry, a region
     * change, system settings or an information page. A null action is only logged.
     */
    private fun onNotReadyNavigation(navigation: NotReadyAction?) {
        when (navigation) {
            NotReadyAction.CompleteUserAccount -> navigateToSettings(SettingsActivity.Destination.ACCOUNT_TAB)
            NotReadyAction.TrackingElsewhere -> journeyViewModel.retryTracking()
            NotReadyAction.ChangeTravelRegion -> navigateToCommunitySelection()
            NotReadyAction.LocationPermissions -> openAppSettings()
            NotReadyAction.LocationAccuracySettings -> openLocationAccuracyInfo()
            NotReadyAction.PaymentSettings, NotReadyAction.AddPaymentMethod ->
                findNavController().navigate(MainNavGraphDirections.actionToPaymentProfile())
            is NotReadyAction.PlayStore -> openUrl(navigation.downloadPageUrl)
            is NotReadyAction.InformationScreen ->
                findNavController().navigate(
                    MainNavGraphDirections.actionToInformation(
                        navigation.informationUrl,
                        getString(ResourcesR.string.MenuItemInformationKey)
                    )
                )
            NotReadyAction.LocationSettings -> openLocationSettings()
            null -> Timber.e("NotReadyViewModel.NotReadyAction is null")
        }
    }

    /**
     * Does nothing when the fragment has no context. The positive button opens the download page
     * through openUrl, so a URL no app can open is ignored.
     */
    private fun showOldVersionDialog(downloadPageUrl: String) {
        val context = context ?: return
        AlertDialog.Builder(context, UiR.style.AlertDialogStyle)
            .setTitle(ResourcesR.string.OldErrorExplanationTitle)
            .setMessage(ResourcesR.string.OldErrorExplanationSubtitle)
            .setNegativeButton(ResourcesR.string.GenericCancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(ResourcesR.string.OldExpiredStoreButton) { _, _ -> openUrl(downloadPageUrl) }
            .show()
    }

    /**
     * The comparison is strict. Example: a font scale of 1.3 counts as large, and exactly 1.2 does
     * not.
     */
    private fun isLargeFontScale(): Boolean {
        return resources.configuration.fontScale > 1.2f
    }

    /**
     * On large font scales, the community name in the header is hidden. The traveller settings
     * card's constraints are then cloned, changed and applied back: the title becomes a
     * match-constraint width, and the margins and constraints above move the action button onto
     * its own full-width row.
     */
    private fun adjustForFontScale(binding: FragmentTravelBinding) {
        val largeFontScale = isLargeFontScale()
        binding.communityHeader.communityName.isVisible = !largeFontScale
        if (largeFontScale) {
            val settings = binding.lorsaRel
            val constraintSet = ConstraintSet()
            constraintSet.clone(settings.container)
            constraintSet.constrainWidth(settings.title.id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.applyLargeFontMargins(binding)
            constraintSet.applyLargeFontConstraints(binding)
            constraintSet.applyTo(settings.container)
        }
    }

    /**
     * Countdown shows or re-shows the dialog. Hidden dismisses the tagged dialog if one is found,
     * and does nothing otherwise.
     */
    private fun onMitaVioCountdownState(state: MitaVioCountdownViewModel.State) {
        when (state) {
            is MitaVioCountdownViewModel.State.Countdown -> showMitaVioCountdown(state.plannedAt)
            MitaVioCountdownViewModel.State.Hidden ->
                parentFragmentManager.findMitaVioCountdownFragment()?.dismiss()
        }
    }

    companion object
}

/** Shows the dialog, or takes it off the screen. */
private fun Dialog.setVisible(visible: Boolean) {
    if (visible) show() else dismiss()
}
