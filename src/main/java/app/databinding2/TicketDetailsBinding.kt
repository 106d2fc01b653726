package app.databinding2

import android.view.View
import android.widget.TextView
import com.zalririx.androidkit.R

/** The ticket's traveller counters (item_ticket_traveller_count): bikes, dogs and people, each shown once counted. */
class TicketDetailsBinding(val root: View) {
    val textviewTicketBikeCounter: TextView = root.findViewById(R.id.textview_ticket_bike_counter)!!
    val textviewTicketDogCounter: TextView = root.findViewById(R.id.textview_ticket_dog_counter)!!
    val textviewTicketHumanCounter: TextView = root.findViewById(R.id.textview_ticket_human_counter)!!
}
