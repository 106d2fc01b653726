/*
 * Shows a travel companion's details screen: a card form whose edits go to
 * TravelCompanionDetailsViewModel, the companion's passes list from PassViewModel, and a delete
 * button that drives DeleteCompanionViewModel. onViewCreated first wires view callbacks to view
 * model methods, then collects six flows while the view is started, and renders most of them into
 * the binding. Save and cancel come from a menu provider whose enabled state is recomputed,
 * through invalidateMenu, each time the companion state arrives. The binding exists only between
 * onViewCreated and onDestroyView, so every renderer reaches it null-safely. Deletion runs from
 * the confirm dialog to the Done state, then back navigation or closing the activity.
 */
package com.zalririx.companions.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.deletion.DeleteCompanionViewModel
import app.deletion.DeletionState
import app.companion.CompanionDeletionDialog
import app.ui.makeSnackbar
import androidx.navigation.fragment.findNavController
import com.zalririx.common.domain.model.CompanionId
import app.pass.PassViewModel
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.R
import com.zalririx.companions.ui.details.model.TravelCompanionUiState
import com.zalririx.pass.ui.created.model.CommunitySelectionState
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.CompanionDetailsFragmentBinding
import datepicker.DatePickerFragment
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CompanionDetailsFragment : CompanionDetailsBaseFragment() {

    /**
     * All three view models are scoped to this fragment, so they outlive a configuration change
     * but not the fragment itself.
     */
    private val travelCompanionViewModel by viewModels<TravelCompanionDetailsViewModel>()
    private val passesListViewModel by viewModels<PassViewModel>()
    private val deletionViewModel by viewModels<DeleteCompanionViewModel>()

    /**
     * Nullable because the fragment outlives its view; it is set in onViewCreated and cleared in
     * onDestroyView.
     */
    private var binding: CompanionDetailsFragmentBinding? = null

    /**
     * Only inflates the layout; the data binding is attached to this view in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_companion_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The companion named by the navigation arguments (none: a new one of the given type).
        val args = requireArguments()
        // A missing companionId is passed on as null, and a missing or mistyped companionType
        // falls back to HUMAN.
        travelCompanionViewModel.selectCompanionType(
            args.getString("companionId"), args.getSerializable("companionType") as? CompanionType ?: CompanionType.HUMAN,
        )
        val binding = CompanionDetailsFragmentBinding.bind(view)
        this.binding = binding

        binding.cardContainer.onBikeNameChange = travelCompanionViewModel::onBikeNameChange
        binding.cardContainer.onDogNameChange = travelCompanionViewModel::onDogNameChange
        binding.cardContainer.onFirstNameChange = FirstNameHandler(travelCompanionViewModel)
        binding.cardContainer.onLastNameChange = LastNameHandler(travelCompanionViewModel)
        binding.cardContainer.onDateOfBirthClick = travelCompanionViewModel::openContactDetails
        // Observed with the view's lifecycle, so a picker is opened only while the view exists.
        travelCompanionViewModel.events.observe(viewLifecycleOwner, ::onDatePickerNavigation)
        // A picker restored with the screen has lost its listener: it is given again.
        (childFragmentManager.findFragmentByTag(DATE_PICKER) as? DatePickerFragment)?.setOnDateSetListener(DateOfBirthHandler(travelCompanionViewModel))
        // Tied to the view lifecycle at RESUMED, so the save menu is added when the screen resumes
        // and removed when it drops below that state.
        requireActivity().addMenuProvider(SaveMenu(), viewLifecycleOwner, Lifecycle.State.RESUMED)
        binding.passesList.onPassSelected = ::onPassSelected
        binding.cardContainer.onNavigation = ::onNavigation
        // Deletion is requested only when the shown state is Data with a non-null companion id; in
        // any other state the click does nothing.
        binding.deleteCompanionButton.setOnClickListener {
            val shown = travelCompanionViewModel.travelCompanionUiState.value as? TravelCompanionUiState.Data
            shown?.travelCompanion?.id?.let { deletionViewModel.requestDeletion(CompanionId(it)) }
        }

        // Each state stream is collected only while the view is at least started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED; they are cancelled when it
            // stops and launched again when it restarts.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    travelCompanionViewModel.travelCompanionUiState.collect(::onTravelCompanionUiState)
                }
                launch {
                    passesListViewModel.passesListState.collect(binding.passesList::renderState)
                }
                launch {
                    passesListViewModel.addButtonState
                        .collect(binding.passesList::renderAddPassButtonState)
                }
                launch {
                    deletionViewModel.state.collect(::onCompanionDeletionUiState)
                }
                launch {
                    // This flow is not rendered. It tells the companion view model whether
                    // deletion is allowed.
                    deletionViewModel.canDelete
                        .collect(travelCompanionViewModel::onCanDeleteCompanion)
                }
                launch {
                    passesListViewModel.communityState.collect(::onCommunitySelectionState)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no views after destruction; late callbacks then find null and
        // skip rendering.
        binding = null
    }

    private fun onTravelCompanionUiState(state: TravelCompanionUiState) {
        binding?.travelCompanionUiState = state
        // Save follows the state's isSubmitEnabled (SaveMenu.onPrepareMenu).
        activity?.invalidateMenu()
    }

    /** A person's date of birth is picked in a date picker opened on the date known so far; no date after today. */
    private fun onDatePickerNavigation(navigation: DatePickerNavigation) {
        if (navigation is DatePickerNavigation.ToDatePicker) {
            // The listener is set before the picker is shown, and the DATE_PICKER tag lets
            // onViewCreated find this picker again after the screen is restored.
            DatePickerFragment.create(navigation.date?.value.orEmpty(), System.currentTimeMillis())
                .setOnDateSetListener(DateOfBirthHandler(travelCompanionViewModel))
                .show(childFragmentManager, DATE_PICKER)
        }
    }

    private fun onCompanionDeletionUiState(state: DeletionState) {
        binding?.companionDeletionUiState = state
        // A deletion is confirmed in a dialog first; a deleted companion's details close.
        when (state) {
            is DeletionState.ConfirmDeletion ->
                CompanionDeletionDialog().showDeletionDialog(deletionViewModel, state.companionId.value, childFragmentManager)
            is DeletionState.Error -> view?.let { makeSnackbar(state.report, it) }?.show()
            // navigateUp returns false when there is nothing to pop; the activity is then
            // finished, so the deleted companion's screen never stays open.
            DeletionState.Done -> if (!findNavController().navigateUp()) requireActivity().finish()
            else -> Unit
        }
    }

    private fun onCommunitySelectionState(state: CommunitySelectionState) {
        binding?.communitySelectionState = state
    }

    private fun onNavigation(navigation: CompanionDetailsNavigation) {
        navigation.navigate(this)
    }

    /**
     * Save submits the companion's edits (or the new companion), enabled only while the form's state allows it;
     * cancel drops the unsaved edits.
     */
    private inner class SaveMenu : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.companion_save_menu, menu)

        override fun onPrepareMenu(menu: Menu) {
            // Only the Creating and Editing states carry isSubmitEnabled; every other state, Data
            // included, disables save.
            menu.findItem(R.id.menu_save)?.isEnabled = when (val state = travelCompanionViewModel.travelCompanionUiState.value) {
                is TravelCompanionUiState.Creating -> state.isSubmitEnabled
                is TravelCompanionUiState.Editing -> state.isSubmitEnabled
                else -> false
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Save and cancel return true to consume the click; other items return false so that
            // other menu providers can handle them.
            when (menuItem.itemId) {
                R.id.menu_save -> travelCompanionViewModel.submit()
                R.id.menu_cancel -> travelCompanionViewModel.restoreCompanion()
                else -> return false
            }
            return true
        }
    }

    /**
     * The selection is only forwarded; the list's new state comes back through passesListState.
     */
    private fun onPassSelected(pass: PassUiModel, tariff: TariffUiModel) {
        passesListViewModel.onPassSelected(pass, tariff)
    }

    private companion object {
        /**
         * This tag is shared by show and findFragmentByTag, so both must keep the same value.
         */
        const val DATE_PICKER = "DatePickerFragment"
    }
}
