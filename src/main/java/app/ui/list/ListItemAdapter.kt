/*
 * Binds ListItemModel rows in a RecyclerView and diffs submitted lists with ListItemDiffCallback.
 * Each item's viewType is the layout resource that ListItemViewHolder inflates. On bind, the row
 * gets a focus background listener and an accessibility callback, which fills the node from
 * ListItemAccessibility data looked up for the bound item.
 */
package app.ui.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.setAccessibilityInfoListener
import com.zalririx.common.list.model.ListItemAccessibilityData
import app.ui.focus.FocusBackgroundListener
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

open class ListItemAdapter : ListAdapter<ListItemModel, ListItemViewHolder>(ListItemDiffCallback()) {

    /**
     * Rebuilt from the parent's resources on every onCreateViewHolder. Binding only happens to
     * created holders, so this is set before applyAccessibility reads it.
     */
    private lateinit var listItemModelAccessibility: ListItemAccessibility

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListItemViewHolder {
        val resources = parent.resources
        listItemModelAccessibility = ListItemAccessibility(resources)
        return ListItemViewHolder.create(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: ListItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindModel(item)

        val itemRef = getItem(position)
        val view = holder.itemView
        val resources = holder.itemView.resources
        val defaultBackground = holder.itemView.background
        view.onFocusChangeListener = FocusBackgroundListener(resources, defaultBackground)
        // The callback captures the item bound now rather than the position, so later list changes
        // do not shift which item it describes.
        view.setAccessibilityInfoListener { node ->
            applyAccessibility(this, itemRef, view, node)
        }
    }

    companion object {
        private fun applyAccessibility(
            adapter: ListItemAdapter,
            item: ListItemModel,
            view: View,
            node: AccessibilityNodeInfoCompat
        ) {
            val accessibility: ListItemAccessibilityData = adapter.listItemModelAccessibility.dataFor(item)
            // Clickability is set on the view itself. Class name and description are overwritten
            // only when non-null, while checkable, heading and checked are always written.
            view.isClickable = accessibility.isClickable
            accessibility.className?.let { node.className = it }
            accessibility.contentDescription?.let { node.contentDescription = it }
            node.isCheckable = accessibility.isCheckable
            node.isHeading = accessibility.isHeading
            node.isChecked = accessibility.isChecked
        }
    }

}
