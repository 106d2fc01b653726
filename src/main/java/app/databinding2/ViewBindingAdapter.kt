package app.databinding2

import android.view.View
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

    /** Runs [action] on a click of [view]; none clears it. */
    @JvmStatic
    fun setClickAction(view: View, action: (() -> Unit)?) {
        view.setOnClickListener(action?.let { run -> View.OnClickListener { run() } })
    }
}
