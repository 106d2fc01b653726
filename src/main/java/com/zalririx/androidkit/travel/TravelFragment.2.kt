/*
 * Hosts the travel screen: it binds the view, sets up a drawer layout and a not-ready dialog, and
 * turns state from several view models into view changes, drawer moves, payment-method calls and
 * external page launches. In onViewCreated each flow goes through collectAt, which collects only
 * while the view lifecycle is at least STARTED. Navigation events from the journey, settings and
 * slider view models open or close the drawer, and URI events start an external viewer. Binding,
 * drawer and dialog are nullable fields set in onViewCreated, and onDestroyView dismisses and
 * clears the dialog.
 */
package com.zalririx.androidkit.travel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalririx.androidkit.travel.checkin.CheckInSliderViewModel
import com.zalririx.androidkit.travel.region.RegionSettingsNavigation
import com.zalririx.androidkit.travel.mitavio.MitaVioViewModel
import com.zalririx.androidkit.travel.states.notready.NotReadyStateViewModel
import com.zalririx.androidkit.travel.traveler.model.Navigation
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.SdkState
import com.zalririx.companions.ui.button.model.CompanionsButtonUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class TravelFragment : Fragment() {

    private var binding: ViewTravelBinding? = null
    private var zalririxLayout: DrawerLayout? = null
    private var notReadyDialog: AlertDialog? = null

    /**
     * View models from activityViewModels are shared with the host activity and the other
     * fragments under it, while viewModels ones live only as long as this fragment.
     */
    private val viewModel by activityViewModels<TravelViewModel>()
    private val notReadyStateViewModel by viewModels<NotReadyStateViewModel>()
    private val paymentMethodViewModel by activityViewModels<PaymentMethodViewModel>()
    private val mitaVioViewModel by viewModels<MitaVioViewModel>()
    private val checkInSliderViewModel by viewModels<CheckInSliderViewModel>()
    private val settingsNavigationViewModel by activityViewModels<SettingsNavigationViewModel>()
    private val communitiesViewModel by activityViewModels<CommunitiesViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = ViewTravelBinding.bind(view)
        binding = viewBinding
        zalririxLayout = viewBinding.zalririxLayout

        // A new dialog is built for each created view, and isDialogVisible then decides whether it
        // shows.
        val dialog = NotReadyDialogBuilder(context = requireContext()).build()
        notReadyDialog = dialog
        notReadyStateViewModel.isDialogVisible.collectAt(collector = dialog::setVisible)

        // Travel toggle and travel action are announced as buttons to accessibility services.
        val buttonAccessibilityDelegate = object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The super call keeps the default node info, and only the reported class name is
                // replaced, so accessibility services describe the host view as a button.
                info.className = Button::class.java.name
            }
        }
        // The delegate holds no state, so one instance serves both views.
        ViewCompat.setAccessibilityDelegate(viewBinding.buttonTravelToggle, buttonAccessibilityDelegate)
        ViewCompat.setAccessibilityDelegate(viewBinding.btnTravelAction, buttonAccessibilityDelegate)

        // Each collectAt call starts its own coroutine, so these flows are collected independently
        // and their emissions are not ordered against one another.
        viewModel.state.collectAt(collector = ::updateStateViewContainer)
        communitiesViewModel.selectedCommunity.collectAt(collector = ::onSelectedCommunityUpdate)
        viewModel.navigation.collectAt(collector = ::handleJourneyNavigation)
        settingsNavigationViewModel.travelerSettingsNavigation.collectAt(collector = ::onTravelerSettingsNavigation)
        settingsNavigationViewModel.regionSettingsNavigation.collectAt(collector = ::onRegionSettingsNavigation)
        notReadyStateViewModel.navigation.collectAt(collector = ::handleNotReadyStateNavigation)
        viewModel.externalWebPage.collectAt(collector = ::showExternalWebPage)
        mitaVioViewModel.mitaVioCountdownState.collectAt(collector = ::onCountdownState)
        // These method references are bound to the toggle view that exists now, so a later view
        // needs a new onViewCreated pass to be wired.
        viewModel.trackingTime.collectAt(collector = viewBinding.buttonTravelToggle::onTrackingTime)
        checkInSliderViewModel.viewState.collectAt(collector = viewBinding.buttonTravelToggle::onViewState)
        checkInSliderViewModel.navigation.collectAt(collector = ::onSliderNavigation)

        // Companion dialog button
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.companionsButtonState.collect(::setCompanionButtonState)
                }
            }
        }
    }

    /**
     * The dialog is dismissed before super so it does not stay on screen after the view it belongs
     * to is gone; the next onViewCreated builds a fresh one.
     */
    override fun onDestroyView() {
        notReadyDialog?.dismiss()
        notReadyDialog = null
        super.onDestroyView()
    }

    // Collects the flow while the view is at least started.
    private fun <T> Flow<T>.collectAt(collector: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect { collector(it) }
            }
        }
    }

    private fun updateStateViewContainer(state: SdkState) {
        // Any state other than Running hides the toggle, but Running does not show it again here,
        // while the payment container is updated for every state.
        if (state !is SdkState.Running) {
            hideJourneyToggle()
        }

        viewPaymentMethodViewLifeCycle().launch {
            paymentMethodViewModel.updateJourneyStateContainer(state)
        }
    }

    /**
     * Opened and Closed move the same drawer as traveler settings and journey navigation, so
     * whichever event comes last decides whether the drawer is open.
     */
    private fun onRegionSettingsNavigation(navigation: RegionSettingsNavigation) {
        when (navigation) {
            is RegionSettingsNavigation.Opened -> {
                zalririxLayout?.open()
            }

            is RegionSettingsNavigation.Closed -> {
                zalririxLayout?.close()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * A null navigation falls through to the else branch and changes nothing.
     */
    private fun onTravelerSettingsNavigation(navigation: Navigation?) {
        when (navigation) {
            is Navigation.Opened -> {
                zalririxLayout?.open()
            }
            is Navigation.Closed -> {
                zalririxLayout?.close()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * ShowJourneyDetails does not navigate here; it calls back into the travel view model.
     */
    private fun handleJourneyNavigation(navigation: TravelViewModel.Navigation) {
        when (navigation) {
            is TravelViewModel.Navigation.ShowJourneyDetails -> viewModel.onShowPricingDetails()
            is TravelViewModel.Navigation.OpenSettings -> zalririxLayout?.open()
            is TravelViewModel.Navigation.OpenURI -> showExternalWebPage(navigation.uri)
            else -> {
                // do nothing
            }
        }
    }

    private fun onSliderNavigation(navigation: CheckInSliderViewModel.Navigation?) {
        when (navigation) {
            is CheckInSliderViewModel.Navigation.OpenSettings -> zalririxLayout?.open()
            else -> {
                // do nothing
            }
        }
    }

    private fun handleNotReadyStateNavigation(navigation: NotReadyStateViewModel.Navigation?) {
        when (navigation) {
            is NotReadyStateViewModel.Navigation.OpenUri -> showExternalWebPage(navigation.uri)
            else -> {
                // do nothing
            }
        }
    }

    private fun showExternalWebPage(uri: Uri) {
        // startActivity throws ActivityNotFoundException when no installed app resolves the
        // ACTION_VIEW intent for this URI.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun hideJourneyToggle() {
        // The safe calls make this a no-op while there is no binding.
        binding?.buttonTravelToggle?.visibility = View.GONE
    }

    private fun onCountdownState(countdownState: MitaVioViewModel.MitaVioCountdownState) {
        viewModel.onMitaVioCountdownState(countdownState)
    }

    private fun setCompanionButtonState(state: CompanionsButtonUiState) {
        // Each UI state maps to one payment-method call, and PricingUpdateArrow shows the update
        // arrow rather than the plain button.
        when (state) {
            is CompanionsButtonUiState.Hidden -> paymentMethodViewModel.hidePaymentMethodsButton()
            is CompanionsButtonUiState.Visible -> paymentMethodViewModel.showPaymentMethodsButton()
            is CompanionsButtonUiState.PricingUpdateArrow -> paymentMethodViewModel.showPaymentMethodsUpdateArrow()
        }
    }

    private fun onSelectedCommunityUpdate(community: Community) {
        // The update runs in the scope picked by viewPaymentMethodViewLifeCycle, so once a binding
        // exists it is cancelled together with the view.
        viewPaymentMethodViewLifeCycle().launch {
            paymentMethodViewModel.onCommunityUpdate(community)
        }
    }

    /**
     * Returns the view lifecycle scope when a binding is set, and otherwise the fragment's own
     * lifecycleScope, which lives until the fragment is destroyed; for example, a call made before
     * onViewCreated binds the view gets the fragment scope.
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
}
