package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.constants.SdkTrackingViewModel
import app.ticket.ui.TicketPagerAdapter
import app.ui.BaseFragment
import com.zalririx.androidkit.R

/**
 * The ticket screen's content: a page per ticket of the tracker under way (the user's own first), or one page
 * with the placeholder ticket while there is none. Each time it shows, the SDK hears that the ticket was opened,
 * and closed when it goes.
 */
class TicketFragment : BaseFragment() {
    private val viewModel: SdkTrackingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ticket_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tickets = viewModel.trackerDetails?.travelAuthorisationsAndTravellers?.size ?: 0
        view.findViewById<ViewPager2>(R.id.tickets_pager)!!.adapter = TicketPagerAdapter(this, maxOf(tickets, 1))
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackTicketOpened()
    }

    override fun onPause() {
        viewModel.trackTicketClosed()
        super.onPause()
    }
}
