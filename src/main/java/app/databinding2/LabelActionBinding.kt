package app.databinding2

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zalririx.android.R
import com.zalririx.common.ui.model.LabelUiModel
import databinding.ViewsBinding

/** Binding of item_label_action: a row of a label and an action. */
class LabelActionBinding(bindingComponent: DataBindingComponent?, root: View) : ViewsBinding(bindingComponent, root) {
    val labelText: TextView = root.findViewById(R.id.labelText)!!
    val actionText: TextView = root.findViewById(R.id.actionText)!!

    /** Shows the model's label. */
    fun setModel(model: LabelUiModel?) {
        labelText.text = model?.text(root.context)
    }

    companion object {
        fun bind(root: View) = LabelActionBinding(null, root)
    }
}
