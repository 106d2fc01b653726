/*
 * Builds the journey list and wires row taps and the scroll position to the view model. It renders
 * the view model's items, empty flag and navigation events. Observers are bound to the view's
 * lifecycle, so a recreated view attaches fresh ones to the same view model.
 */
package app.melvera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.credithistory.BaseHistoryFragment
import app.ui.navigateExtension
import com.zalririx.androidkit.R
import com.zalririx.common.resources.R as AppResourceIds

/** The history's journeys tab: the user's past journeys by day, a page more as the list's end shows; a journey opens its details. */
class JourneyHistoryFragment : BaseHistoryFragment() {

    override val title: Int
        get() = AppResourceIds.string.HistoryTabJourneys

    private val viewModel: MelveRaViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_journey_history, container, false)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view_journey_history)!!
        val adapter = JourneyListAdapter(viewModel::onJourneyClicked)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast needs the list's layout manager to be a LinearLayoutManager. The view
                // model gets the child count, the total item count and the first visible position,
                // the numbers it pages from.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                viewModel.onScrolled(layoutManager.childCount, layoutManager.itemCount, layoutManager.findFirstVisibleItemPosition())
            }
        })
        viewModel.items.observe(viewLifecycleOwner, adapter::setItems)
        viewModel.empty.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.textview_no_history)!!.isVisible = it }
        viewModel.navigationEvents.observe(viewLifecycleOwner, this::navigateExtension)
        // Only a view model with no items yet loads here; one that already holds items keeps them
        // when the view is created again.
        if (viewModel.items.value.isNullOrEmpty()) viewModel.loadNextPage()
        return view
    }
}
