/*
 * Shows one ticket page in a pager by reading its index from the arguments, fetching that ticket's
 * travel authorisation from the parent fragment's shared view model and handing it to its own
 * detail view model. While the view is started, it collects the detail state, submitting
 * travellers to the list adapter and filling the counter and validity views. The binding lives
 * only from onCreateView to onDestroyView, so the update helpers use safe calls and do nothing
 * once the view is gone. The colour inversion flag is written into ticketLoading when the view is
 * created and again on every resume.
 */
package app.ticket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.constants.SdkTrackingViewModel
import app.databinding2.TicketDetailsBinding
import app.databinding2.TicketFragmentBinding
import app.ui.BaseFragment
import app.ui.applyPaddingInsets
import app.ui.loadImage
import app.ui.setVisibilityModel
import com.zalririx.common.ui.model.CommunityDrawableUiModel
import com.zalririx.common.ui.model.Visibility
import com.zalririx.ticket.ui.model.TicketTravelersCounterUiModel
import com.zalririx.ticket.ui.model.TicketValidityUiModel
import logging.Logger
import kotlinx.coroutines.launch

/**
 * Fragment that represents a single page in the ViewPager
 */
class TicketPageFragment : BaseFragment() {
    private var binding: TicketFragmentBinding? = null

    /**
     * Scoped to the parent fragment, so every page hosted there shares one instance;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    private val ticketsViewModel: SdkTrackingViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val detailViewModel: TicketDetailViewModel by viewModels()
    private val adapter = TicketAdapter()

    companion object {
        private const val ARG_TICKET_INDEX = "ticket_index"

        // The index goes into the arguments bundle rather than a field, so a recreated fragment
        // still finds it; newInstance(2) yields a page that loads ticket 2.
        fun newInstance(ticketIndex: Int): TicketPageFragment {
            return TicketPageFragment().apply {
                arguments = bundleOf(ARG_TICKET_INDEX to ticketIndex)
            }
        }
    }

    /**
     * Loads the image into the card and then forces it visible, so an image view hidden by default
     * appears only once a model arrives.
     */
    private fun bindCommunityImage(
        ticketBinding: TicketFragmentBinding,
        model: CommunityDrawableUiModel
    ) {
        val imageDestination = ticketBinding.fakeLayout.imageVvvCard
        imageDestination.loadImage(model)
        ticketBinding.fakeLayout.imageVvvCard.setVisibilityModel(Visibility.VISIBLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ticketBinding = TicketFragmentBinding.inflate(inflater, container, false)

        ticketBinding.setTicketModel(detailViewModel)
        ticketBinding.detailsLayout.setTicketModel(detailViewModel)
        ticketBinding.fakeLayout.setTicketModel(detailViewModel)

        ticketBinding.lifecycleOwner = viewLifecycleOwner
        ticketBinding.fakeLayout.ticketList.adapter = adapter
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so it
        // never touches a released binding.
        detailViewModel.communityImage.observe(viewLifecycleOwner) { bindCommunityImage(ticketBinding, it) }
        // With no attached context the value becomes null rather than false.
        detailViewModel.ticketLoading.value = context?.isColorInversionEnabled()
        binding = ticketBinding
        return ticketBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reading the setting again on resume reflects a change made in system settings while the
        // fragment was paused.
        detailViewModel.ticketLoading.value = context?.isColorInversionEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyPaddingInsets()
        // A missing bundle falls back to index 0.
        val ticketIndex = arguments?.getInt(ARG_TICKET_INDEX) ?: 0
        Logger.debug("onViewCreated ticket index: ${ticketIndex}")
        detailViewModel.showTravelAuthorisations(
            ticketsViewModel.getTravelAuthorisation(ticketIndex),
            ticketsViewModel.trackerDetails
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so the views are not
            // updated while the page is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                detailViewModel.ticketsState.collect { ticketUiModel ->
                    Logger.debug("Received ticketUiModel: ${ticketUiModel}")
                    adapter.submitList(ticketUiModel.travelers)
                    updateTravelerCounters(ticketUiModel.travelersCounter)
                    updateValidityTexts(ticketUiModel.ticketValidity)
                }
            }
        }
    }

    private fun updateTravelerCounters(travelers: TicketTravelersCounterUiModel) {
        binding?.detailsLayout?.run {
            detailsLayout.apply {

                // Counts of zero or less are skipped, and the matching view is left in whatever
                // state it already had.
                if (travelers.bikeCount > 0) {
                    bindCounter(this, textviewTicketBikeCounter, travelers.bikeCount)
                }

                if (travelers.dogCount > 0) {
                    bindCounter(this, textviewTicketDogCounter, travelers.dogCount)
                }

                if (travelers.adultCount > 0) {
                    bindCounter(this, textviewTicketHumanCounter, travelers.adultCount)
                }
            }
        }
    }

    private fun bindCounter(binding: TicketDetailsBinding, textView: TextView, count: Int) {
        binding.root.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        // A count of 3 is shown as "x 3".
        textView.text = "x $count"
    }

    private fun updateValidityTexts(validity: TicketValidityUiModel) {
        binding?.fakeLayout?.let { layout ->
            layout.title.text = validity.validFromDateText
            layout.subtitle.text = validity.validToDateText

            // The title and subtitle are always overwritten, while the note and extra info are
            // shown only for non-empty text; an empty value leaves them unchanged.
            if (validity.validityDetails.isNotEmpty()) {
                layout.note.visibility = View.VISIBLE
                layout.note.text = validity.validityDetails
            }

            if (validity.validityDescription.isNotEmpty()) {
                layout.extraInfo.visibility = View.VISIBLE
                layout.extraInfo.text = validity.validityDescription
            }
        }
    }
}
