/*
 * Binds a list of traveller UI models to rows, each an inflated item view, writing the display
 * name and the product class into two text views. ListAdapter compares each new list with the old
 * one through Same.
 */
package app.ticket.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.androidkit.R
import com.zalririx.ticket.ui.model.TicketTravelersListUiModel

/** The ticket's travellers, a row each: the name and what the ticket says of them (class, fare, passes). */
class TicketAdapter : ListAdapter<TicketTravelersListUiModel, TicketAdapter.Row>(Same) {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textview_ticket_user_name)!!
        val details: TextView = view.findViewById(R.id.textview_ticket_user_details)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_traveller_list, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val traveller = getItem(position)
        holder.name.text = traveller.displayName
        holder.details.text = traveller.productClass
        // An empty or null product class hides the details line with GONE; setting VISIBLE
        // otherwise matters because a recycled row may have been hidden before.
        holder.details.visibility = if (traveller.productClass.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private object Same : DiffUtil.ItemCallback<TicketTravelersListUiModel>() {
        /**
         * Both checks use whole-object equality, so a traveller whose fields change counts as
         * removed and reinserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: TicketTravelersListUiModel, newItem: TicketTravelersListUiModel) = oldItem == newItem

        override fun areContentsTheSame(oldItem: TicketTravelersListUiModel, newItem: TicketTravelersListUiModel) = oldItem == newItem
    }
}
