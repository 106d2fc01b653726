package app.ticket.ui

import androidx.fragment.app.Fragment
import fragment.TicketFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter that provides fragments for each page in the ViewPager.
 */
class TicketPagerAdapter(
    fragment: TicketFragment,
    private val ticketCount: Int
) : FragmentStateAdapter(fragment) {

    /**
     * The page count is fixed when the adapter is created.
     */
    override fun getItemCount(): Int = ticketCount

    /**
     * The page position is used as the ticket index.
     */
    override fun createFragment(position: Int): Fragment =
        TicketPageFragment.newInstance(position)
}
