/*
 * Shows the details of one journey, received through navigation arguments, and splits the work
 * among four view models that share one injected factory. onCreateView inflates the data binding
 * and then hands the same JourneyData to the history, journey, feedback and journey-data view
 * models, in that order. Each binder puts its view model on the binding where needed and starts a
 * load. Observers send results back: titles go to the action bar, journey state goes to
 * PassNavigator, and feedback events open either a contact screen or a feedback dialog whose
 * submit or cancel returns to the feedback view model.
 */
package com.zalririx.androidkit.history.journey.details

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.common.navigation.PassNavigator
import com.zalririx.androidkit.databinding.MelveRaDetailsBinding
import com.zalririx.androidkit.journey.viewmodel.FeedbackViewModel
import com.zalririx.androidkit.journey.viewmodel.JourneyDataViewModel
import com.zalririx.androidkit.journey.viewmodel.JourneyEvent
import com.zalririx.androidkit.journey.viewmodel.JourneyViewModel
import com.zalririx.androidkit.sdk.domain.journey.JourneyData
import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback
import com.zalririx.androidkit.zendesk.ContactActivity
import com.zalririx.sdk.api.services.HistoricalDataProvider
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class MelveRaDetailsFragment : DaggerFragment() {
    /**
     * DaggerFragment injects this in onAttach. Each lazy viewModels delegate below first reads it
     * when that view model is first accessed, which happens after attach.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The MelveRaDetailsArgs are read lazily from the fragment's arguments on first access, so
     * journeyData must be present in those arguments.
     */
    private val navArgs by navArgs<MelveRaDetailsArgs>()
    private val historyDetailsViewModel by viewModels<HistoryDetailsViewModel> { viewModelFactory }
    private val feedbackViewModel by viewModels<FeedbackViewModel> { viewModelFactory }
    private val journeyViewModel by viewModels<JourneyViewModel> { viewModelFactory }
    private val journeyDataViewModel by viewModels<JourneyDataViewModel> { viewModelFactory }

    /**
     * A contact request opens ContactActivity with the event's subject and body. A feedback
     * request opens the dialog, filled in from the follow-up.
     */
    private fun handleJourneyEvent(journeyEvent: JourneyEvent) {
        when (journeyEvent) {
            is JourneyEvent.ContactRequested -> startActivity(
                ContactActivity.createIntent(
                    context,
                    journeyEvent.subject,
                    journeyEvent.body
                )
            )
            is JourneyEvent.FeedbackRequested -> showFeedbackDialog(journeyEvent.followUp)
        }
    }

    private fun bindJourneyView(binding: MelveRaDetailsBinding, journeyData: JourneyData) {
        binding.journeyViewModel = journeyViewModel
        binding.contactSection.contactButton.setOnClickListener(::onContactClicked)

        // The observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed, and each onCreateView adds a new one.
        journeyViewModel.state.observe(viewLifecycleOwner) { next ->
            PassNavigator.navigate(this, next)
        }

        // The observer is registered before the load, so the state set by the load reaches
        // PassNavigator once the view is started.
        journeyViewModel.loadJourney(journeyData)
    }

    private fun onContactClicked(view: View) {
        journeyViewModel.requestContact()
    }

    private fun bindFeedbackView(binding: MelveRaDetailsBinding, journeyData: JourneyData) {
        binding.feedbackViewModel = feedbackViewModel

        feedbackViewModel.events.observe(viewLifecycleOwner) { event -> handleJourneyEvent(event) }
        feedbackViewModel.loadFeedback(journeyData, HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED)
    }

    private fun bindHistoryDetails(journeyData: JourneyData) {
        historyDetailsViewModel.title.observe(viewLifecycleOwner) { title -> updateActionBarTitle(title) }
        historyDetailsViewModel.loadDetails(journeyData)
    }

    private fun updateActionBarTitle(title: String) {
        // The as? cast, or a missing action bar, yields null, and in that case the title is
        // silently dropped.
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar

        actionBar?.title = title
    }

    private fun bindJourneyData(binding: MelveRaDetailsBinding, journeyData: JourneyData) {
        binding.journeyDataViewModel = journeyDataViewModel
        journeyDataViewModel.loadJourneyData(journeyData)
    }

    private fun showFeedbackDialog(followUp: JourneyFeedback.FollowUp) {
        // The dialog view has no parent. The same view instance is later handed to
        // onFeedbackSubmit so the edited text can be read back.
        val contentView = View.inflate(context, R.layout.user_feedback_dialog, null)

        // The text field starts out holding the follow-up's earlier answer.
        contentView.findViewById<EditText>(R.id.editText).apply { setText(followUp.answer) }

        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.JourneyFeedbackTitle)
            .setMessage(followUp.question)
            .setPositiveButton(R.string.GenericSubmit, { _, _ -> onFeedbackSubmit(contentView) })
            .setNegativeButton(R.string.GenericCancel, { _, _ -> onFeedbackCancel() })
            .setView(contentView)
            .show()
    }

    private fun onFeedbackSubmit(view: View) {
        // The text is read only when Submit is pressed, so it holds whatever was typed at that
        // moment, possibly an empty string.
        val answer = view.findViewById<EditText>(R.id.editText).text.toString()
        feedbackViewModel.submitFeedback(false, answer)
    }

    private fun onFeedbackCancel() {
        feedbackViewModel.cancelFeedback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = MelveRaDetailsBinding.inflate(inflater, container, false)

        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        binding.lifecycleOwner = viewLifecycleOwner

        // Every binder below gets this same journeyData.
        val journeyData = navArgs.journeyData
        bindHistoryDetails(journeyData)
        bindJourneyView(binding, journeyData)
        bindFeedbackView(binding, journeyData)
        bindJourneyData(binding, journeyData)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
