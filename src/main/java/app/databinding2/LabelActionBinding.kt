package app.databinding2

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zalririx.android.R

/** Binding of item_label_action: a row of a label and an action. */
class LabelActionBinding private constructor(private val root: View) : ViewBinding {
    val labelText: TextView = root.findViewById(R.id.labelText)!!
    val actionText: TextView = root.findViewById(R.id.actionText)!!

    override fun getRoot(): View = root

    companion object {
        fun bind(root: View) = LabelActionBinding(root)
    }
}
