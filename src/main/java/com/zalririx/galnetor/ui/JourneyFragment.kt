/*
 * Builds the journey summary view and wires four view models to it. The journey state view model
 * drives the waiting, error and journey parts. On each Data state the fragment pushes that journey
 * into the feedback, travellers and community view models, whose outputs then fill their parts of
 * the view. Feedback answers go to the feedback view model, and its navigation events can open a
 * follow-up dialog. The close button stops tracking and finishes the activity. Flows are collected
 * only while the view is started, and LiveData is observed with the view's lifecycle.
 */
package com.zalririx.galnetor.ui

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TravelerSummaryBinding
import app.journey.JourneyCommunityViewModel
import app.journey.JourneyTravellersViewModel
import app.journey.TravelerSummaryAdapter
import app.journey.bindTicketClass
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.model.Visibility
import com.zalririx.galnetor.R
import com.zalririx.galnetor.ui.model.JourneyStateError
import com.zalririx.galnetor.ui.model.JourneyTravellersUiState
import com.zalririx.galnetor.ui.model.JourneyViewUiState
import kotlinx.coroutines.launch
import pricing.PriceMapper
import app.journey.GalneTorViewModel as JourneyStateViewModel

/** The journey summary: waits for the closed tracker's journey, then shows its stations and price and asks for feedback. */
class JourneyFragment : JourneyFragmentBase() {

    /**
     * The alias keeps this view model apart from the unqualified GalneTorViewModel on the next
     * line, which handles price and feedback.
     */
    private val stateViewModel: JourneyStateViewModel by viewModels()
    private val viewModel: GalneTorViewModel by viewModels()
    private val travellersViewModel: JourneyTravellersViewModel by viewModels()
    private val communityViewModel: JourneyCommunityViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_journey, container, false)
        val waiting = view.findViewById<TextView>(R.id.postJourneyWaitingLabel)!!
        val checkIn = view.findViewById<TextView>(R.id.checkIn)!!
        val checkOut = view.findViewById<TextView>(R.id.checkOut)!!
        val price = view.findViewById<TextView>(R.id.summaryPrice)!!
        val ticketClass = view.findViewById<TextView>(R.id.ticketClassTag)!!
        val travellers = view.findViewById<View>(R.id.journeyTravellers)!!
        // The main traveller is a row of its own; the others are listed below it.
        val mainTraveller = TravelerSummaryAdapter.TravelerViewHolder(
            TravelerSummaryBinding.inflate(inflater, view.findViewById(R.id.layout_main_traveler), true),
        )
        // Travellers other than the main one; the travellers flow fills it through submitList.
        val otherTravellers = TravelerSummaryAdapter()
        view.findViewById<RecyclerView>(R.id.recycler_view_travelers)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = otherTravellers
        }
        // The journey's community, with the payment profile it was billed to.
        val community = view.findViewById<View>(com.zalririx.android.R.id.journeyCommunity)!!
        val communityTitle = view.findViewById<TextView>(com.zalririx.android.R.id.journeyCommunityTitle)!!
        val paymentProfile = view.findViewById<TextView>(R.id.paymentProfileTag)!!
        // The community block shows only for VISIBLE; any other Visibility hides it.
        communityViewModel.visibility.observe(viewLifecycleOwner) { community.isVisible = it == Visibility.VISIBLE }
        communityViewModel.title.observe(viewLifecycleOwner) { communityTitle.text = it }
        communityViewModel.paymentMethod.observe(viewLifecycleOwner) { paymentProfile.text = it }
        val error = view.findViewById<TextView>(R.id.postJourneyErrorLabel)!!
        val feedback = view.findViewById<View>(R.id.journeyFeedback)!!
        val question = view.findViewById<TextView>(R.id.feedbackQuestion)!!
        val thanks = view.findViewById<TextView>(R.id.text_thank_you_feedback_title)!!
        val yes = view.findViewById<View>(R.id.text_yes)!!
        val no = view.findViewById<View>(R.id.text_no)!!
        yes.setOnClickListener { viewModel.onFeedbackAnswered(true) }
        no.setOnClickListener { viewModel.onFeedbackAnswered(false) }
        // Price and feedback visibility come from the feedback view model, which only learns the
        // journey through setJourneyData below.
        viewModel.priceVisibility.observe(viewLifecycleOwner) { price.isVisible = it == Visibility.VISIBLE }
        viewModel.feedbackVisibility.observe(viewLifecycleOwner) { feedback.isVisible = it == Visibility.VISIBLE }
        viewModel.feedbackUiModel.observe(viewLifecycleOwner) { model ->
            question.text = model.question
            // Once answered, the buttons give way to thanks.
            yes.isVisible = model.answer == null
            no.isVisible = model.answer == null
            thanks.isVisible = model.answer != null
            thanks.setText(R.string.thank_you_emoji)
        }
        // Only ShowFollowUp is handled here; OpenFeedbackFollowUp events have no effect in this
        // fragment.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            if (event is GalneTorNavigation.ShowFollowUp) showFollowUp(event)
        }
        view.findViewById<View>(R.id.postjourney_close)!!.setOnClickListener {
            // Tracking stops before the activity finishes, so closing by this button ends the
            // tracking of the journey.
            stateViewModel.stopTracking()
            requireActivity().finish()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collections are cancelled when the view drops below STARTED and are started
            // again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends the coroutine that calls it, so the travellers flow runs in a
                // child launch alongside the uiState collection below.
                launch {
                    travellersViewModel.travellers.collect { state ->
                        travellers.isVisible = state is JourneyTravellersUiState.Data
                        if (state is JourneyTravellersUiState.Data) {
                            mainTraveller.bindItem(state.mainTraveler)
                            otherTravellers.submitList(state.otherTravellers)
                        }
                    }
                }
                stateViewModel.uiState.collect { state ->
                    waiting.isVisible = state is JourneyViewUiState.Loading
                    error.isVisible = state is JourneyViewUiState.Error
                    when (state) {
                        is JourneyViewUiState.Loading -> Unit
                        is JourneyViewUiState.Data -> {
                            val journey = state.journeyData
                            // Each Data state loads all three dependent view models with the same
                            // journey, so a repeated Data emission loads them again.
                            viewModel.setJourneyData(journey, state.isJourneyDataProvided)
                            travellersViewModel.loadTravellers(journey)
                            communityViewModel.loadJourney(journey)
                            bindTicketClass(ticketClass, journey.settings)
                            checkIn.text = journey.beginStation?.stationName
                            checkOut.text = journey.endStation?.stationName
                            // The mapped price is joined with the currency id, and trim drops the
                            // trailing space when the currency is missing. If the mapper gives
                            // 12.50 with EUR, the text is "12.50 EUR"; with no currency it is
                            // "12.50". A null mapped price clears the text.
                            price.text = PriceMapper().map(journey.price)?.let { "$it ${journey.currencyId?.value.orEmpty()}".trim() }
                        }
                        is JourneyViewUiState.Error -> error.setText(
                            when (state.error) {
                                // The when is used as a value, so it must cover every
                                // JourneyStateError; a new value won't compile until it gets a
                                // message here.
                                JourneyStateError.TIMEOUT -> AppResourceIds.string.JourneyCompletionFinalizeTimeout
                                JourneyStateError.NO_JOURNEY -> AppResourceIds.string.JourneyNoJourney
                                JourneyStateError.GENERIC -> AppResourceIds.string.GenericError
                            },
                        )
                    }
                }
            }
        }
        return view
    }

    /** Asks the feedback's follow-up question; the answer goes with a negative feedback. */
    private fun showFollowUp(event: GalneTorNavigation.ShowFollowUp) {
        // The field starts out with the follow-up's answer.
        val answer = EditText(requireContext()).apply { setText(event.followUp.answer) }
        // Closing the dialog by back or an outside touch calls neither button, so the feedback is
        // neither submitted nor restored.
        AlertDialog.Builder(requireContext())
            .setTitle(AppResourceIds.string.JourneyFeedbackTitle)
            .setMessage(event.followUp.question)
            .setView(answer)
            .setPositiveButton(AppResourceIds.string.GenericSubmit) { _, _ -> viewModel.submitFeedback(false, answer.text.toString()) }
            .setNegativeButton(AppResourceIds.string.GenericCancel) { _, _ -> viewModel.restoreFeedback() }
            .show()
    }
}
