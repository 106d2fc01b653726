package app.ui.list

import android.view.View
import androidx.databinding.ViewDataBinding
import binding.BR

class ItemBinding(val binding: ViewDataBinding) {

    /**
     * This is the root of the inflated layout and becomes the view holder's itemView.
     */
    val root2: View = binding.root

    // False when the inflated layout declares no 'model' variable.
    fun bindVariable(data: Any): Boolean {
        return binding.setVariable(BR.model, data)
    }

    fun executeBindings() {
        binding.executePendingBindings()
    }
}
