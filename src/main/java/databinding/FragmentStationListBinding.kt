/*
 * Wires the station list screen to a StationListViewModel. The two views are looked up once when
 * the binding is built. The view model and the lifecycle owner may be set in either order, because
 * both setters call bindStations, and it starts observing the shown stations only once both are
 * present. Each observed list replaces the adapter's whole list and redraws it. Text typed into
 * the search field goes to the view model, and a tapped row passes its station to it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.android.R
import com.zalririx.common.domain.model.Station
import stationlist.StationListViewModel

/**
 * Binding of fragment_station_list: the search field and the list of the view model's shown stations; the search
 * text and a tapped station go to the view model.
 */
class FragmentStationListBinding(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * The !! makes a layout without this id fail with a NullPointerException here, at
     * construction, instead of on first use.
     */
    val stationSearch: EditText = root.findViewById(R.id.stationSearch)!!
    val list: RecyclerView = root.findViewById(R.id.list)!!

    private val adapter = StationAdapter()

    var viewModel: StationListViewModel? = null
        set(value) {
            field = value
            list.adapter = adapter
            // The listener keeps the value passed to this setter, so it calls that view model;
            // null text is sent as the empty string.
            stationSearch.doAfterTextChanged { value?.search(it?.toString().orEmpty()) }
            bindStations()
        }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        bindStations()
    }

    private fun bindStations() {
        // With no owner yet, nothing is observed; setLifecycleOwner calls this again once an owner
        // is set.
        val owner = lifecycleOwner ?: return
        viewModel?.shownStations?.observe(owner) { adapter.submit(it) }
    }

    private inner class StationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var stations: List<Station> = emptyList()

        fun submit(stations: List<Station>) {
            this.stations = stations
            // notifyDataSetChanged redraws every row, since no difference between the old and new
            // list is worked out.
            notifyDataSetChanged()
        }

        /**
         * Each row is the platform's simple_list_item_1, whose root is a TextView; the cast in
         * onBindViewHolder relies on this.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val station = stations[position]
            (holder.itemView as TextView).text = station.name
            // The inner adapter reads the binding's viewModel at tap time, so a view model set
            // after binding still gets the selection.
            holder.itemView.setOnClickListener { viewModel?.onStationSelected(station) }
        }

        override fun getItemCount() = stations.size
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() = Unit

    override fun executeBindings() = Unit

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentStationListBinding(inflater.inflate(R.layout.fragment_station_list, parent, attachToParent))
    }
}
