package app.ticket.ui

import com.zalririx.androidkit.ticket.TicketActivity

/** What the app's graph implements to inject the ticket screen. */
interface TicketEntryPoint {
    fun injectTicketActivity(activity: TicketActivity)
}
