/*
 * Pairs bound data with a layout view type and an optional click callback. Identity and content
 * both default to data equality, and anything that is not a ListItemModel never matches.
 */
package app.ui.list

import com.zalririx.common.ui.model.UiModel

open class ListItemModel(
    val data: Any,
    val viewType: Int,
    private var onClick: ((Any) -> Unit)? = null
) : UiModel {

    private fun hasEqualData(other: Any) = other is ListItemModel && data == other.data

    open fun isSameItem(newItem: Any) = hasEqualData(newItem)

    open fun isSameContent(newItem: Any) = hasEqualData(newItem)

    fun getItemClickListener(): ((Any) -> Unit)? {
        return onClick
    }

    fun setItemClickListener(itemClickListener: ((Any) -> Unit)?) {
        this.onClick = itemClickListener
    }
}
