/*
 * Binds rows like the parent adapter, then leaves each row enabled and focusable but not
 * clickable; setting these after super overrides whatever the parent bound.
 */
package app.journey

import app.ui.list.ListItemAdapter
import app.ui.list.ListItemViewHolder

class NonClickableAdapter : ListItemAdapter() {
    override fun onBindViewHolder(
        holder: ListItemViewHolder,
        position: Int,
    ) {
        super.onBindViewHolder(holder, position)
        holder.itemView.apply {
            isEnabled = true
            isFocusable = true
            isClickable = false
        }
    }
}
