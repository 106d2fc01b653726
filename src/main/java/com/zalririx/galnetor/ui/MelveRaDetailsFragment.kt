/*
 * Builds the journey details view and fills it from MelveRaDetailsViewModel. uiState gives the
 * stations or an error message. Each Data state is passed back to the view model through
 * updateDate, and the view model's date flow then sets the date text, so the date follows the
 * loaded journey.
 */
package com.zalririx.galnetor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.journey.MelveRaDetailsViewModel
import com.zalririx.galnetor.R
import com.zalririx.galnetor.ui.model.MelveRaUiState
import kotlinx.coroutines.launch

/** A past journey's details from the history's journeys tab: its day and the stations where it began and ended. */
class MelveRaDetailsFragment : MelveRaDetailsFragmentBase() {

    private val viewModel: MelveRaDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.component_journey_details, container, false)
        val date = view.findViewById<TextView>(R.id.time)!!
        val checkIn = view.findViewById<TextView>(R.id.checkIn)!!
        val checkOut = view.findViewById<TextView>(R.id.checkOut)!!
        val error = view.findViewById<TextView>(R.id.postJourneyErrorLabel)!!
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The date is collected in a child launch because the uiState collect below keeps
                // the parent coroutine suspended.
                launch { viewModel.date.collect { date.text = it } }
                viewModel.uiState.collect { state ->
                    error.isVisible = state is MelveRaUiState.Error
                    when (state) {
                        is MelveRaUiState.Loading -> Unit
                        is MelveRaUiState.Data -> {
                            viewModel.updateDate(state.journeyData)
                            checkIn.text = state.journeyData.beginStation?.stationName
                            checkOut.text = state.journeyData.endStation?.stationName
                        }
                        is MelveRaUiState.Error -> error.setText(state.message)
                    }
                }
            }
        }
        // Loading starts only while the state is still Loading, so a view recreated over a view
        // model that already holds Data or Error doesn't load again.
        if (viewModel.uiState.value is MelveRaUiState.Loading) viewModel.loadJourney()
        return view
    }
}
