/*
 * Drives the journey screen, from checking out through the post-journey result. Without a
 * trackerId argument it follows the view model's live journey state: handleJourneyState sends each
 * state to showCheckingOut, showCheckedOut or showEnded. With a trackerId it goes straight to the
 * ended screen. showEnded stops following live state and loads the journey data, and
 * handleJourneyData then passes that data to the other view models and picks a panel. showOnlyView
 * is the single place that decides which container is visible. It relies on the lateinit view
 * fields that onCreateView assigns before any state is handled.
 */
package com.zalririx.androidkit.journey

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.transition.Visibility
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.JourneyNavigator
import com.zalririx.androidkit.R
import com.zalririx.androidkit.base.adapter.MelveRaAdapter
import com.zalririx.androidkit.common.domain.ViewVisibility
import com.zalririx.androidkit.custom.BusAnimation
import com.zalririx.androidkit.custom.view.ProgressCircle
import com.zalririx.androidkit.databinding.FragmentJourneyBinding
import com.zalririx.androidkit.databinding.JourneyDetailsBinding
import com.zalririx.androidkit.extensions.setVisibility
import com.zalririx.androidkit.journey.viewmodel.CheckoutViewModel
import com.zalririx.androidkit.journey.viewmodel.FeedbackEvent
import com.zalririx.androidkit.journey.viewmodel.FeedbackViewModel
import com.zalririx.androidkit.journey.viewmodel.HistoricalViewModel
import com.zalririx.androidkit.journey.viewmodel.JourneyCommand
import com.zalririx.androidkit.journey.viewmodel.SettingsViewModel
import com.zalririx.androidkit.repository.PendingClosedTrackerIdRepository
import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback
import com.zalririx.androidkit.settings.ticket.mitavio.MitaVioSettingsActivity
import com.zalririx.androidkit.state.journey.JourneyCheckedOutState
import com.zalririx.androidkit.state.journey.JourneyCheckingOutState
import com.zalririx.androidkit.state.journey.JourneyDataState
import com.zalririx.androidkit.state.journey.JourneyEndedState
import com.zalririx.androidkit.state.journey.JourneyInitialState
import com.zalririx.androidkit.state.journey.JourneyState
import com.zalririx.androidkit.zendesk.ContactActivity
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.log.Timber

/**
 * DaggerFragment injects the fields during attach, and the view-model delegates read the factory
 * lazily on first access, so no view model may be touched before onAttach.
 */
class JourneyFragment : DaggerFragment() {

    /**
     * Shared by all five viewModels delegates below.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Cleared after the ended screen is posted, and read by handleJourneyState's fallback branch
     * to reopen an ended journey.
     */
    @Inject
    lateinit var pendingClosedTrackerIdRepository: PendingClosedTrackerIdRepository

    /**
     * Holds the checking-out, checked-out and ended states; showOnlyView compares its argument
     * against this view to decide whether the post-journey panels are hidden.
     */
    lateinit var checkoutStateContainer: ConstraintLayout

    /**
     * These three panels are kept mutually exclusive by showOnlyView; at most one is visible at a
     * time.
     */
    lateinit var postJourneyNoJourneyContainer: ConstraintLayout
    lateinit var postJourneyErrorContainer: ConstraintLayout
    /**
     * Scene root for the fade transitions started in showOnlyView.
     */
    lateinit var postJourneyContainer: ConstraintLayout
    /**
     * A binding rather than a view; its root is the panel that showOnlyView toggles.
     */
    lateinit var postJourneyDetailsContainer: JourneyDetailsBinding

    private lateinit var busAnimation: BusAnimation

    /**
     * Copied from the navigation arguments in onCreateView and handed to onInitialState when the
     * initial state arrives.
     */
    private var startOnLaunch: Boolean = false

    /**
     * A null trackerId means live tracking; a non-null one opens the ended screen for that tracker
     * directly.
     */
    private val args by navArgs<JourneyFragmentArgs>()
    private val checkoutViewModel: CheckoutViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )
    private val feedbackViewModel: FeedbackViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )

    private val historicalViewModel: HistoricalViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )
    /**
     * Public and also passed to the layout binding.
     */
    val journeyViewModel: JourneyViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )
    private val settingsViewModel: SettingsViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Only fadeIn gets explicit targets (in setupTransitions); a transition with no targets
     * applies to every view in the scene root.
     */
    private val fadeIn: Fade = Fade(Fade.IN)
    private val fadeOut: Fade = Fade(Fade.OUT)
    private val slide: Slide = Slide(Gravity.START)

    /**
     * Filled from checkoutViewModel.historyItems and attached to the journey list in onCreateView.
     */
    private val historyAdapter = MelveRaAdapter()
    /**
     * In milliseconds; used as the slide duration.
     */
    private val trackerDelay = 300L
    /**
     * Set in onAttach and cleared in onDetach, so every use is a null-safe call that does nothing
     * while detached.
     */
    var navigator: JourneyNavigator? = null
        private set

    /**
     * Kept as a field so showEnded can remove this exact observer instance from journeyState.
     */
    private val journeyStateObserver = Observer<JourneyState> {
        handleJourneyState(it)
    }

    /**
     * Registered as a property initializer because an activity-result launcher must be registered
     * before the fragment is created; the result is ignored, and any return refreshes the prompt
     * visibility.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        checkoutViewModel.updateMitaVioPromptVisibility()
    }

    /**
     * The safe cast makes this a no-op when there is no context or the service is not a
     * NotificationManager.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(
            JOURNEY_NOTIFICATION_ID
        )
    }

    /**
     * Attaching to a host that is not a JourneyNavigator fails immediately with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is JourneyNavigator) {
            navigator = context
        } else {
            throw RuntimeException("$context must implement Navigation")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every view model and the fragment itself are handed to the layout, with the view
        // lifecycle as owner so bound LiveData stops updating once the view is destroyed.
        val binding = FragmentJourneyBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setFragment(this)
        binding.setJourneyViewModel(journeyViewModel)
        binding.setCheckoutViewModel(checkoutViewModel)
        binding.setFeedbackViewModel(feedbackViewModel)
        binding.setHistoricalViewModel(historicalViewModel)
        binding.setSettingsViewModel(settingsViewModel)

        // These fields must be assigned before setupTransitions and before any state handler runs,
        // since all of them read them.
        checkoutStateContainer = binding.stateCheckoutContainer.stateCheckingOutContainer
        busAnimation = binding.busAnimation
        postJourneyNoJourneyContainer = binding.noJourneyContainer as ConstraintLayout
        postJourneyErrorContainer = binding.errorContainer as ConstraintLayout
        postJourneyContainer = binding.postJourneyContainer
        postJourneyDetailsContainer = binding.journeyDetailsContainer

        // Each history event asks the host navigator to show MelveRa.
        historicalViewModel.showHistoryEvent.observe(viewLifecycleOwner) {
            navigator?.showMelveRa()
        }

        postJourneyDetailsContainer.melveRa.journeyList.setAdapter(historyAdapter)

        checkoutViewModel.historyItems.observe(viewLifecycleOwner) {
            historyAdapter.submitList(it)
        }

        checkoutViewModel.commands.observe(viewLifecycleOwner) {
            handleJourneyCommand(it)
        }

        feedbackViewModel.events.observe(viewLifecycleOwner) {
            handleFeedbackEvent(it)
        }

        // With a trackerId, journeyState is never observed; the post delays showEnded until after
        // onCreateView returns, so requireView() inside it finds the fragment's view.
        val trackerId = args.trackerId
        if (trackerId == null) {
            journeyViewModel.journeyState.observe(viewLifecycleOwner, journeyStateObserver)
        } else {
            checkoutStateContainer.post {
                showEnded(JourneyEndedState(TrackerId.create(trackerId)))
            }
        }

        // Assigned after the observer is registered, but LiveData only dispatches once the owner
        // is started, so onInitialState still sees this value.
        startOnLaunch = args.startOnLaunch

        journeyViewModel.trackingState
            .observe(viewLifecycleOwner, journeyViewModel.trackingStateObserver)
        // Has to follow the field assignments above, because it adds those views as transition
        // targets.
        setupTransitions()

        binding.journeyDetailsContainer.promptContainer.promptButton.setOnClickListener {
            checkoutViewModel.onPromptButtonClicked()
        }

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        navigator = null
    }

    /**
     * Delegates closing to the host navigator and does nothing once detached.
     */
    fun dismissJourney() {
        navigator?.closeJourney()
    }

    /**
     * Only OpenMitaVioSettings is acted on; every other command is ignored.
     */
    private fun handleJourneyCommand(command: JourneyCommand) {
        if (command == JourneyCommand.OpenMitaVioSettings) {
            val intent = Intent(requireActivity(), MitaVioSettingsActivity::class.java)
            settingsLauncher.launch(intent)
        }
    }

    private fun handleFeedbackEvent(event: FeedbackEvent) {
        when (event) {
            is FeedbackEvent.ContactSupport -> this.apply {
                // Opens the contact screen prefilled with the subject and message carried by the
                // event.
                startActivity(
                    ContactActivity.createIntent(
                        context,
                        event.subject,
                        event.message
                    )
                )
            }
            is FeedbackEvent.ShowFollowUp -> {
                // Opens the dialog that asks the follow-up question.
                showFeedbackDialog(event.followUp)
            }
        }
    }

    /**
     * Fade-in targets cover all four state panels and the bus.
     */
    private fun setupTransitions() {
        fadeIn
            .addTarget(checkoutStateContainer)
            .addTarget(busAnimation)
            .addTarget(postJourneyDetailsContainer.root)
            .addTarget(postJourneyNoJourneyContainer)
            .addTarget(postJourneyErrorContainer)

        // The slide runs for trackerDelay (300 ms) and only on views that appear.
        slide.duration = trackerDelay
        slide.mode = Visibility.MODE_IN
        slide.addTarget(postJourneyDetailsContainer.root)
    }

    private fun showFeedbackDialog(followUp: JourneyFeedback.FollowUp) {
        // The edit text is prefilled with the earlier answer, so reopening the dialog shows what
        // was typed before.
        val feedbackDialogView = View.inflate(context, R.layout.user_feedback_dialog, null)
        feedbackDialogView.findViewById<EditText>(R.id.editText).setText(followUp.answer)

        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.JourneyFeedbackTitle)
            .setMessage(followUp.question)
            .setPositiveButton(R.string.GenericSubmit) { _, _ ->
                val freeText = feedbackDialogView.findViewById<EditText>(R.id.editText).text.toString()
                // Reads the text from the same inflated view at the moment Submit is pressed, not
                // when the dialog was built.
                feedbackViewModel.submitFeedback(false, freeText)
            }
            .setNegativeButton(R.string.GenericCancel) { _, _ ->
                feedbackViewModel.cancelFeedback()
            }
            .setView(feedbackDialogView)
            .show()
    }

    /**
     * Nothing happens when the bus already has the requested visibility value, so repeated calls
     * do not restart the animation; only VISIBLE and GONE are acted on.
     */
    private fun setBusVisibility(visibility: ViewVisibility) {
        if (busAnimation.visibility != visibility.value) {
            if (visibility == ViewVisibility.VISIBLE) {
                busAnimation.setVisibility(ViewVisibility.VISIBLE)
                // The animation starts only after the view is made visible.
                busAnimation.runBusAnimation()
            } else if (visibility == ViewVisibility.GONE) {
                // Hidden as INVISIBLE so the bus keeps its place in the layout
                busAnimation.setVisibility(ViewVisibility.INVISIBLE)
                // Stops the animation together with hiding the bus.
                busAnimation.stopBusAnimation()
            }
        }
    }

    /**
     * Shows the checkout container and the bus and hides the close button. For
     * NO_CHECKOUT_LOCATION it first hands the view model an action that swaps the progress icon,
     * then starts the checkout timer.
     */
    private fun showCheckingOut(state: JourneyCheckingOutState) {
        showOnlyView(checkoutStateContainer)

        if (state.reason == JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION) {
            journeyViewModel.setNoCheckoutLocationAction {
                checkoutStateContainer.findViewById<ProgressCircle>(R.id.stateCheckoutProgress)
                    .setIconDrawable(R.drawable.ic_walk_red)
            }

            // A null timer skips the start.
            journeyViewModel.checkoutTimer?.start()
        }

        setBusVisibility(ViewVisibility.VISIBLE)
        requireView().findViewById<Button>(R.id.postjourney_close)
            .setVisibility(ViewVisibility.GONE)
    }

    /**
     * Finalizing text, ticket icon, hidden bus and close button are applied only when the
     * container has already been laid out; otherwise the panel just becomes visible.
     */
    private fun showEnded(state: JourneyEndedState) {
        showOnlyView(checkoutStateContainer)
        if (checkoutStateContainer.isLaidOut) {
            checkoutStateContainer.findViewById<TextView>(R.id.stateCheckoutText)
                .setText(R.string.JourneyCompletionFinalize)
            checkoutStateContainer.findViewById<ProgressCircle>(R.id.stateCheckoutProgress)
                .setIconDrawable(R.drawable.ic_ticket_red)

            setBusVisibility(ViewVisibility.GONE)

            requireView().findViewById<Button>(R.id.postjourney_close)
                .setVisibility(ViewVisibility.VISIBLE)
        }

        // Posted, so the pending tracker id is cleared after this pass rather than during it.
        checkoutStateContainer.post {
            pendingClosedTrackerIdRepository.clear()
        }

        journeyViewModel.onJourneyEnded()
        // After this, later journeyState updates no longer drive the screen; only the loaded
        // journey data does.
        journeyViewModel.journeyState.removeObserver(journeyStateObserver)

        // Every emission of the loaded data goes through handleJourneyData for as long as the view
        // exists.
        journeyViewModel.loadJourneyData(state.trackerId).observe(viewLifecycleOwner) {
            handleJourneyData(it)
        }
    }

    /**
     * Swaps timers: the checkout timer is cancelled before the checked-out timer starts, and
     * either may be null.
     */
    private fun showCheckedOut() {
        showOnlyView(checkoutStateContainer)

        journeyViewModel.checkoutTimer?.cancel()
        journeyViewModel.checkedOutTimer?.start()

        requireView().findViewById<Button>(R.id.postjourney_close)
            .setVisibility(ViewVisibility.GONE)
    }

    /**
     * Public entry point, also used by journeyStateObserver.
     */
    fun handleJourneyState(state: JourneyState) {
        when (state) {
            is JourneyInitialState -> {
                journeyViewModel.onInitialState(startOnLaunch)
            }
            is JourneyCheckingOutState -> {
                showCheckingOut(state)
            }
            is JourneyCheckedOutState -> {
                showCheckedOut()
            }
            is JourneyEndedState -> {
                showEnded(state)
            }
            else -> {
                // Show a closed tracker still pending in the repository, otherwise leave the screen.
                pendingClosedTrackerIdRepository.pendingTrackerId()?.let { trackerId ->
                    showEnded(JourneyEndedState(trackerId))
                    // Returns from handleJourneyState so the journey is not also closed.
                    return
                }

                navigator?.closeJourney()
            }
        }
    }

    /**
     * The status is handled first and may show the no-journey or error panel. Non-null data then
     * replaces that with the details panel. For example, TIMEOUT with data shows the error panel
     * and then the details, while TIMEOUT with null data leaves the error panel showing.
     */
    private fun handleJourneyData(state: JourneyDataState) {
        logHistoricalStatus(state.status)

        if (state.journeyData == null) {
            Timber.Forest.b("Journey Data Provided called with null journey")
        } else {
            showOnlyView(postJourneyDetailsContainer.root)
        }

        state.journeyData?.let { journey ->
            feedbackViewModel.setJourneyData(journey, state.status)
            checkoutViewModel.setJourneyData(journey)
            settingsViewModel.setJourneyData(journey)
            // Reads journeyInfo only after the checkout view model has received the journey.
            historicalViewModel.setJourneyInfo(checkoutViewModel.journeyInfo)
        }
    }

    /**
     * A null status falls into the else branch, which only logs and leaves the panels unchanged.
     */
    private fun logHistoricalStatus(status: HistoricalDataProvider.Status?) {
        when (status) {
            HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED -> {
                Timber.Forest.a("Journey data provided")
            }
            HistoricalDataProvider.Status.JOURNEY_WILL_NOT_EXIST -> {
                Timber.Forest.a("onDone called with Journey will not exist")
                // Shows the panel for a journey that will not exist.
                showOnlyView(postJourneyNoJourneyContainer)
            }
            HistoricalDataProvider.Status.TIMEOUT -> {
                Timber.Forest.a("TimeOut")
                showOnlyView(postJourneyErrorContainer)
                // Only TIMEOUT rewrites the error label; the other error statuses leave its text
                // unchanged.
                postJourneyErrorContainer.findViewById<TextView>(R.id.postJourneyErrorLabel)
                    .setText(R.string.JourneyCompletionFinalizeTimeout)
            }
            HistoricalDataProvider.Status.UNKNOWN_ERROR -> {
                Timber.Forest.a("Unknown error")
                showOnlyView(postJourneyErrorContainer)
            }
            HistoricalDataProvider.Status.TRACKER_NOT_FOUND -> {
                Timber.Forest.a("Tracker not found")
                showOnlyView(postJourneyErrorContainer)
            }
            else -> {
                Timber.Forest.a("Unknown error")
            }
        }
    }

    /**
     * Passing checkoutStateContainer shows it and hides all three panels through the else branch.
     * Any other view hides the checkout container and the bus, shows the close button, and shows
     * only the matching panel.
     */
    private fun showOnlyView(view: View) {
        // No transition is started before the container has been laid out.
        if (postJourneyContainer.isLaidOut) {
            val transitionSet = TransitionSet().addTransition(fadeIn).addTransition(fadeOut)
            TransitionManager.beginDelayedTransition(postJourneyContainer, transitionSet)
        }

        if (view == checkoutStateContainer) {
            checkoutStateContainer.setVisibility(ViewVisibility.VISIBLE)
        } else {
            checkoutStateContainer.setVisibility(ViewVisibility.GONE)
            setBusVisibility(ViewVisibility.GONE)

            requireView().findViewById<Button>(R.id.postjourney_close)
                .setVisibility(ViewVisibility.VISIBLE)
        }

        when (view) {
            postJourneyDetailsContainer.root -> {
                view.setVisibility(ViewVisibility.VISIBLE)
                postJourneyNoJourneyContainer.setVisibility(ViewVisibility.GONE)
                postJourneyErrorContainer.setVisibility(ViewVisibility.GONE)
            }
            postJourneyNoJourneyContainer -> {
                view.setVisibility(ViewVisibility.VISIBLE)
                postJourneyDetailsContainer.root.setVisibility(ViewVisibility.GONE)
                postJourneyErrorContainer.setVisibility(ViewVisibility.GONE)
            }
            postJourneyErrorContainer -> {
                view.setVisibility(ViewVisibility.VISIBLE)
                postJourneyDetailsContainer.root.setVisibility(ViewVisibility.GONE)
                postJourneyNoJourneyContainer.setVisibility(ViewVisibility.GONE)
            }
            else -> {
                postJourneyDetailsContainer.root.setVisibility(ViewVisibility.GONE)
                postJourneyNoJourneyContainer.setVisibility(ViewVisibility.GONE)
                postJourneyErrorContainer.setVisibility(ViewVisibility.GONE)
            }
        }
    }

    companion object {
        /**
         * Id of the notification cancelled in onActivityCreated.
         */
        private const val JOURNEY_NOTIFICATION_ID = 57385
    }
}
