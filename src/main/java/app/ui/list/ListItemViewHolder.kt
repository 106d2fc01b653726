/*
 * Holds one inflated data-binding row and binds a ListItemModel's data into its model variable.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class ListItemViewHolder(private val binder: ItemBinding) : RecyclerView.ViewHolder(binder.root2) {

    fun bindModel(model: ListItemModel) {
        // If the layout lacks that variable, nothing is bound, no click listener is set and only
        // an error is logged.
        if (binder.bindVariable(model.data)) {
            // The enabled state is fixed at bind time, but dispatchClick reads the callback at
            // click time, so a later setItemClickListener takes effect without rebinding.
            itemView.isEnabled = model.getItemClickListener() != null
            itemView.setOnClickListener { dispatchClick(model, it) }
            binder.executeBindings()
        } else {
            Logger.error(undeclaredModelMessage(binder.binding))
        }
    }

    private fun undeclaredModelMessage(binding: ViewDataBinding): String {
        return "Variable 'model' not declared in layout '${binding::class.simpleName}'"
    }

    companion object {

        private fun dispatchClick(model: ListItemModel, view: View) {
            model.getItemClickListener()?.also { it(model.data) }
        }

        fun create(parent: ViewGroup, viewType: Int): ListItemViewHolder {
            // viewType is used as the layout resource ID, and attaching the view is left to
            // RecyclerView.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                viewType,parent, false)
            return ListItemViewHolder(ItemBinding(binding))
        }
    }
}
