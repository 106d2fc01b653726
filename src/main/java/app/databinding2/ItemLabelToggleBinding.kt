package app.databinding2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import com.zalririx.android.R
import databinding.ViewsBinding

/** Binding of item_label_toggle and item_label_subtitle_toggle: a row of a label and a switch. */
class ItemLabelToggleBinding(bindingComponent: DataBindingComponent?, root: View) : ViewsBinding(bindingComponent, root) {
    val itemLabelSubtitleToggleContainer: LinearLayout = root as LinearLayout
    val itemLabelSubtitleToggleText: TextView = root.findViewById(R.id.itemLabelSubtitleToggleText)!!
    val itemLabelSubtitleToggleSwitch: SwitchCompat = root.findViewById(R.id.itemLabelSubtitleToggleSwitch)!!

    companion object {
        fun bind(root: View) = ItemLabelToggleBinding(null, root)
    }
}
