/*
 * Shows the ticket settings screen: the user's travel passes, the ticket class choice, and the
 * ways to start creating a pass. onCreateView inflates the binding and wires it up. While the view
 * is started, it collects flows from PassViewModel and TicketSettingsViewModel, and it observes
 * user details and navigation events as LiveData. Adding a pass goes through passViewModel, whose
 * community state either opens a pass for the found community or launches community selection;
 * that activity's result can also open a pass. In a SettingsActivity host, it registers a
 * ViewPager2 page callback and removes it in onDestroyView, and focus for the content is toggled
 * across pause and resume.
 */
package app.hilt

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.databinding2.TicketSettingsBindingBase
import logging.Logger2
import app.pass.PassViewModel
import app.ui.applyPaddingInsets
import app.ui.hideKeyboardFromFragment
import app.ui.setFocusHighlight
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.androidkit.settings.ticket.model.TicketClassSelectorUiState
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.pass.ui.PassActivity
import com.zalririx.pass.ui.created.model.CommunitySelectionState
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassHolderUiModel
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import com.zalririx.mitavio.ui.MitaVioSettingsActivity
import kotlinx.coroutines.launch
import ui.util.KeyboardUtils

class TicketSettingsFragment : BaseInjectingFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so every later use goes through safe
     * calls.
     */
    private var binding: TicketSettingsBindingBase? = null
    private val viewModel: TicketSettingsViewModel by viewModels()
    private val passViewModel: PassViewModel by viewModels()
    /**
     * Kept so that the same callback instance can be unregistered in onDestroyView.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Blocks focus for the content's descendants while the hard keyboard is reported as hidden.
     */
    private fun updateFocusability() {
        val resources: Resources = requireContext().resources
        // Focus is only ever blocked here; onResume is what restores FOCUS_AFTER_DESCENDANTS.
        if (KeyboardUtils.isHardKeyboardHidden(resources)) {
            binding?.contentFrame?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }

    private fun navigate(navigationEvent: TicketSettingsViewModel.TicketSettingsEvent) {
        when (navigationEvent) {
            is TicketSettingsViewModel.TicketSettingsEvent.ToMitaVioSettings -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        MitaVioSettingsActivity::class.java
                    )
                )
            }

            is TicketSettingsViewModel.TicketSettingsEvent.ToSwissPassCreation -> {
                val tariff = navigationEvent.tariff
                val userDetails = navigationEvent.userDetails
                startPassPurchase(tariff, userDetails)
            }
        }
    }

    private fun onCommunitySelectionState(communityState: CommunitySelectionState) {
        Logger2.log("selectedCommunityState: $communityState")

        // Both resolved branches start navigation first and then report back through
        // onCommunityResolved; Unknown makes no call, so the state stays as it is.
        when (communityState) {
            is CommunitySelectionState.CommunityFound -> {
                val communityId = communityState.community.communityId
                openPassForCommunity(communityId)

                passViewModel.onCommunityResolved()
            }

            CommunitySelectionState.CommunityNotFound -> {
                launchCommunitySelection()

                passViewModel.onCommunityResolved()
            }

            CommunitySelectionState.Unknown -> {
                // Do nothing
            }
        }
    }

    private fun onAddPassClicked() {
        passViewModel.onAddPassRequested()
    }

    private fun launchCommunitySelection() {
        val intent = Intent(activity, CommunitySelectionActivity::class.java)
        // The result comes back through communitySelectionLauncher to handleCommunityResult.
        intent.putExtra("FROM_TICKET_SETTINGS", true)
        communitySelectionLauncher.launch(intent)
    }

    private fun applyTicketClassState(
        ticketClassSelectorUiState: TicketClassSelectorUiState,
        classRadioGroup: RadioGroup,
        firstRadioButton: RadioButton,
        secondRadioButton: RadioButton
    ) {
        Logger2.log("New ticket class state: $ticketClassSelectorUiState")

        // The group and both buttons share one enabled flag, so a disabled selector disables all
        // three together.
        classRadioGroup.isEnabled = ticketClassSelectorUiState.isSelectorEnabled

        firstRadioButton.isEnabled = ticketClassSelectorUiState.isSelectorEnabled
        firstRadioButton.isChecked = ticketClassSelectorUiState.isFirstClassSelected

        secondRadioButton.isEnabled = ticketClassSelectorUiState.isSelectorEnabled
        secondRadioButton.isChecked = ticketClassSelectorUiState.isSecondClassAvailable
    }

    private fun onPassSelected(pass: PassUiModel, tariff: TariffUiModel) {
        // Only an explicit false blocks selection; while the LiveData has no value yet, the
        // comparison is false and selection goes ahead.
        if (viewModel.selectorVisibility.value == false) {
            Logger2.log("Selecting passes is currently disabled!")
            return
        }

        // When createPassForm returns null, no activity is started.
        passViewModel.createPassForm(pass, tariff)?.let { form ->
            PassActivity.start(requireContext(), form)
        }
    }

    private fun onUserDetails(userDetails: UserDetails) {
        Logger2.log("onUserDetails: userId: ${userDetails.id}")

        passViewModel.selectUser(PassHolderUiModel.User(userDetails))
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private val communitySelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCommunityResult(result)
        }

    private fun openPassForCommunity(communityId: CommunityId) {
        // Returns silently if user details have not loaded yet, so a found community opens
        // nothing.
        val userDetails = viewModel.userDetailsLiveData.value ?: return
        PassActivity.startForCommunity(
            requireContext(),
            PassHolderUiModel.User(userDetails),
            communityId
        )
    }

    private fun handleCommunityResult(result: ActivityResult) {
        // A cancelled result, or one without the "key_community_d" string extra, is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val communityIdString = result.data
                ?.getStringExtra("key_community_d")
            if (communityIdString != null) {
                openPassForCommunity(CommunityId(communityIdString))
            }
        }
    }

    private fun configureAccessibility(binding: TicketSettingsBindingBase) {
        // Highlight these views when they receive focus
        val firstRadioButton: RadioButton = binding.firstRadioButton
        firstRadioButton.setFocusHighlight()

        val secondRadioButton: RadioButton = binding.secondRadioButton
        secondRadioButton.setFocusHighlight()

        val mitaVioContainer: ConstraintLayout = binding.automaticStopBinding.container
        mitaVioContainer.setFocusHighlight()
    }

    private fun startPassPurchase(
        tariff: TariffUiModel,
        userDetails: UserDetails
    ) {
        val passHolderModel = PassHolderUiModel.User(userDetails)

        // Takes the first SwissPass entry; if the tariff has none, the form gets null metadata.
        val corporateMetadata = tariff.passMetas.firstOrNull {
            it is PassMetaUiModel.SwissPass
        }

        val form = PassForm(
            passHolderModel,
            tariff,
            corporateMetadata
        )

        PassActivity.start(requireContext(), form)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TicketSettingsBindingBase.inflate(inflater, container, false)
        // Needed so that LiveData used in the layout's binding expressions updates with the view
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        val scrollView: NestedScrollView = binding.scrollView
        scrollView.applyPaddingInsets()

        this.binding = binding

        // The collectors run only while the view is at least STARTED. They are cancelled on stop
        // and restarted on the next start, and they capture the local binding rather than the
        // field.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    passViewModel.passesListState.collect { state ->
                        binding.travelPassesListView.renderState(state)
                    }
                }

                launch {
                    passViewModel.addButtonState.collect { state ->
                        binding.travelPassesListView.renderAddPassButtonState(state)
                    }
                }

                launch {
                    passViewModel.communityState.collect { state ->
                        onCommunitySelectionState(state)
                    }
                }

                launch {
                    viewModel.ticketClassSelectorFlow.collect { state ->
                        applyTicketClassState(
                            state,
                            binding.radioGroup,
                            binding.firstRadioButton,
                            binding.secondRadioButton
                        )
                    }
                }
            }
        }

        binding.travelPassesListView.setOnAddButtonClicked {
            onAddPassClicked()
        }
        // Selection flows from the list into passViewModel, which calls back through the handler
        // set below into onPassSelected, where the selector check applies.
        binding.travelPassesListView.onPassSelected = passViewModel::onPassSelected

        passViewModel.setPassSelectionHandler { pass, tariff ->
            onPassSelected(pass, tariff)
        }

        // Each emitted user is forwarded as a pass holder to passViewModel.
        viewModel.userDetailsLiveData.observe(viewLifecycleOwner) { userDetails ->
            onUserDetails(userDetails)
        }

        viewModel.navigationEvents.observe(viewLifecycleOwner) { navigationEvent ->
            navigate(navigationEvent)
        }

        // Only a SettingsActivity host has the pager; other hosts skip the callback.
        if (activity is SettingsActivity) {
            (activity as SettingsActivity).viewpager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // For example, when the user swipes to the page whose index equals
                        // TICKET_TAB.code, the view model is told to re-check network state.
                        if (position == SettingsActivity.Destination.TICKET_TAB.code) {
                            viewModel.notifyNoNetworkChanged()
                        }
                    }
                }.also { pageChangeCallback = it })
        }

        // If arguments exist but lack "destination", getInt returns 0 and that value is still
        // passed on.
        arguments?.let {
            this.viewModel.navigateToDestination(it.getInt("destination"))
        }

        configureAccessibility(binding)

        // Runs on creation as well as on pause, so content starts blocked when no hard keyboard is
        // available.
        updateFocusability()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses a safe cast because the host may be gone or may not be a SettingsActivity; clearing
        // the field prevents a second unregister.
        pageChangeCallback?.let { (activity as? SettingsActivity)?.viewpager?.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Blocks focus again while the screen is not in front, under the same hard keyboard
        // condition.
        updateFocusability()
    }

    override fun onResume() {
        super.onResume()

        // Refreshes on every resume, not just the first one.
        viewModel.refresh()

        // Replays the current user into passViewModel, even if the observer already delivered the
        // same value.
        viewModel.userDetailsLiveData.value?.let { userDetails ->
            onUserDetails(userDetails)
        }

        this.hideKeyboardFromFragment()

        // Undoes any focus block from updateFocusability so the content can take focus again.
        binding?.contentFrame?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }
}
