package app.databinding2

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ListItemAdapter
import app.ui.list.ListItemModel

/**
 * Binding adapter that shows list items in a RecyclerView through a ListItemAdapter.
 */
object ViewBindingAdapter {
    @JvmStatic
    fun setItems(recyclerView: RecyclerView, items: List<ListItemModel>?) {
        val adapter = recyclerView.adapter as? ListItemAdapter ?: ListItemAdapter().also { recyclerView.adapter = it }
        adapter.submitList(items)
    }
}
