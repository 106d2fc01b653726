/*
 * Turns a list of day headers and journey items into rows. Each row's view type is its layout
 * resource id, so onCreateViewHolder inflates the type directly and onBindViewHolder fills the row
 * by the item's kind. Holders keep no state: every bind reads the item at its position.
 */
package app.melvera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.androidkit.R
import com.zalririx.common.R as CommonResources
import com.zalririx.common.domain.model.JourneyData
import journeylist.JourneyListItems

/** The journey history's rows: a header per day, then that day's journeys, each of which opens its details. */
class JourneyListAdapter(private val onClick: (JourneyData) -> Unit) : RecyclerView.Adapter<JourneyListAdapter.RowHolder>() {
    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<JourneyListItems> = emptyList()

    /** Shows a copy of [items]: the view model keeps adding pages to the list it hands on. */
    fun setItems(items: List<JourneyListItems>) {
        /**
         * Each new list replaces the whole content and rebinds every row.
         */
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returning layout ids keeps the two kinds of rows from being recycled into one another.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is JourneyListItems.Header -> CommonResources.layout.header_text_item
        is JourneyListItems.Item -> R.layout.journey_list_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        // A header row's layout root must be a TextView, as the cast requires.
        when (val item = items[position]) {
            is JourneyListItems.Header -> (view as TextView).text = item.title
            is JourneyListItems.Item -> {
                view.findViewById<TextView>(R.id.departure)!!.text = item.model.departure
                view.findViewById<TextView>(R.id.arrival)!!.text = item.model.arrival
                // A journey with no currency id leaves the currency text empty.
                view.findViewById<TextView>(R.id.currency)!!.text = item.model.raw.currencyId?.value
                view.findViewById<TextView>(R.id.priceContent)!!.text = item.model.price
                view.setOnClickListener { onClick(item.model.raw) }
            }
        }
    }
}
