package com.zalririx.companions.ui.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalririx.companions.ui.deletion.CompanionDeletionUiState
import com.zalririx.companions.ui.details.model.TravelCompanionUiState
import com.zalririx.pass.ui.created.model.CommunitySelectionState
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.CompanionDetailsFragmentBinding
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CompanionDetailsFragment : Fragment(R.layout.companion_details_fragment) {

    private val travelCompanionViewModel by viewModels<TravelCompanionDetailsViewModel>()
    private val passesListViewModel by viewModels<CompanionPassesListViewModel>()
    private val deletionViewModel by viewModels<CompanionDeletionViewModel>()

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var binding: CompanionDetailsFragmentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collectors use this local binding, not the field. Their view lifecycle leaves
        // STARTED before onDestroyView clears the field.
        val binding = CompanionDetailsFragmentBinding.bind(view)
        this.binding = binding

        binding.cardContainer.onBikeNameChange = travelCompanionViewModel::onBikeNameChange
        binding.cardContainer.onDogNameChange = travelCompanionViewModel::onDogNameChange
        binding.passesList.onPassSelected = ::onPassSelected
        binding.cardContainer.onNavigation = ::onNavigation

        // Each state stream is collected only while the view is at least started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and relaunched on each
            // return to it, so every handler must accept the same state again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    travelCompanionViewModel.travelCompanionUiState.collect(::onTravelCompanionUiState)
                }
                launch {
                    passesListViewModel.passesListUiState.collect(binding.passesList::renderState)
                }
                launch {
                    passesListViewModel.addPassButtonState
                        .collect(binding.passesList::renderAddPassButtonState)
                }
                launch {
                    deletionViewModel.deletionUiState.collect(::onCompanionDeletionUiState)
                }
                launch {
                    // The deletion flag goes into the companion view model rather than onto the
                    // screen. It crosses between the two view models only here, so it is not
                    // forwarded while the view is stopped.
                    deletionViewModel.canDeleteCompanion
                        .collect(travelCompanionViewModel::onCanDeleteCompanion)
                }
                launch {
                    passesListViewModel.communitySelectionState.collect(::onCommunitySelectionState)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps no destroyed view alive. The handlers read binding?., so a
        // late state is ignored.
        binding = null
    }

    private fun onTravelCompanionUiState(state: TravelCompanionUiState) {
        binding?.travelCompanionUiState = state
    }

    private fun onCompanionDeletionUiState(state: CompanionDeletionUiState) {
        binding?.companionDeletionUiState = state
    }

    private fun onCommunitySelectionState(state: CommunitySelectionState) {
        binding?.communitySelectionState = state
    }

    private fun onNavigation(navigation: CompanionDetailsNavigation) {
        navigation.navigate(this)
    }

    private fun onPassSelected(pass: PassUiModel, tariff: TariffUiModel) {
        passesListViewModel.onPassSelected(pass, tariff)
    }
}
