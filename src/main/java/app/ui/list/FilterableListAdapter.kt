/*
 * Shows a list and narrows it by text through an Android Filter. The full list is submitted at
 * construction and kept by ListFilter. filter() runs performFiltering on a worker thread, and
 * publishResults then hands the matches to the onResult callback, which submits them back to this
 * adapter for diffing.
 */
package app.ui.list

import android.widget.Filter
import android.widget.Filterable
import com.zalririx.common.list.model.FilterableListItemModel

typealias ListenerCallback = (List<ListItemModel>) -> Unit

class FilterableListAdapter(originalList: List<ListItemModel>) : ListItemAdapter(), Filterable {

    init {
        submitList(originalList)
    }

    /**
     * Declared after init, so it is built after the first submitList. Its callback resubmits each
     * filtered result to this adapter.
     */
    private val listFilter: ListFilter = ListFilter(originalList) { onSourceListChanged(this, it) }

    /**
     * Held once because getFilter returns a new Filter on each call. Reusing one instance lets a
     * new request cancel this filter's pending ones.
     */
    private val sharedFilter: Filter = getFilter()

    fun filter(constraint: CharSequence?) {
        sharedFilter.filter(constraint)
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Android runs this off the main thread. filterItems only reads the list given at
             * construction. A null constraint becomes empty text, so all items are shown.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                results.values = listFilter.filterItems(constraint?.toString() ?: "")
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                val onResult = listFilter.onResult
                onResult(results?.values as List<ListItemModel>)
            }
        }
    }

    companion object {
        private fun onSourceListChanged(adapter: FilterableListAdapter, list: List<ListItemModel>) {
            adapter.submitList(list)
        }
    }

    class ListFilter(private val items: List<ListItemModel>, val onResult: ListenerCallback) {

        fun filterItems(constraint: String): List<ListItemModel> {
            // Empty text returns the original list itself. Otherwise every item must be a
            // FilterableListItemModel, or the cast throws ClassCastException.
            return if (constraint.isEmpty()) {
                items
            } else {
                items.filter { (it as FilterableListItemModel).matches(constraint) }
            }
        }
    }

    interface FilterPredicate {
        fun matches(constraint: String): Boolean
    }
}
