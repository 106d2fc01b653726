package app.ui.list

import accessibility.ListItemAccessibility
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.setAccessibilityInfoListener
import com.zalririx.common.list.model.ListItemAccessibilityData
import focus.FocusBackgroundListener
import s1.t_2

/**
 * The view type of each item is its layout resource id, which ListItemViewHolder.create() inflates
 * directly.
 */
open class ListItemAdapter : ListAdapter<ListItemModel, ListItemViewHolder>(ListItemDiffCallback()) {

    private lateinit var listItemModelAccessibility: ListItemAccessibility

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListItemViewHolder {
        val resources = parent.resources
        // This is rebuilt whenever a holder is created. Binding only happens after a holder
        // exists, so the accessibility callback always finds it set.
        listItemModelAccessibility = ListItemAccessibility(resources)
        return ListItemViewHolder.create(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Items that share a layout share recycled holders of that type.
        return item.layoutId
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: ListItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindModel(item)

        // The item is captured now, so the accessibility callback describes the item bound to this
        // holder and not whatever later occupies the position.
        val itemRef = getItem(position)
        val view = holder.itemView.rootView
        val resources = holder.itemView.resources
        val defaultBackground = holder.itemView.background
        view.onFocusChangeListener = FocusBackgroundListener(resources, defaultBackground)
        setAccessibilityInfoListener(view) { node ->
            applyAccessibility(this, itemRef, view, node)
        }
    }

    companion object {
        private fun applyAccessibility(
            adapter: ListItemAdapter,
            item: ListItemModel,
            view: View,
            node: t_2
        ) {
            // This runs each time node info is requested, so clickability and states follow the
            // captured item's data.
            val accessibility: ListItemAccessibilityData = adapter.listItemModelAccessibility.dataFor(item)
            view.isClickable = accessibility.isClickable
            accessibility.className?.let { node.i0(it) }
            accessibility.contentDescription?.let { node.m0(it) }
            node.g0(accessibility.isCheckable)
            node.q0(accessibility.isHeading)
            node.h0(accessibility.isChecked)
        }
    }

}
