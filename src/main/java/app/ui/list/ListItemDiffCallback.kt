/*
 * Lets DiffUtil compare rows by delegating both checks to the old ListItemModel. In the base model
 * both checks reduce to equal data, so they differ only in subclasses that override them.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil

class ListItemDiffCallback : DiffUtil.ItemCallback<ListItemModel>() {

    override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
        val isSameItem = isSameItem(oldItem, newItem)
        return isSameItem
    }

    override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
        val isSameContent = isSameContent(oldItem, newItem)
        return isSameContent
    }

    private fun isSameItem(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
        val isSameItem = oldItem.isSameItem(newItem)
        return isSameItem
    }

    private fun isSameContent(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
        val isSameContent = oldItem.isSameContent(newItem)
        return isSameContent
    }
}
