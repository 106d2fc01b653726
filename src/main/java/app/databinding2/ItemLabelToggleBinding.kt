/*
 * Binds a row of a label and a switch whose root is the LinearLayout container. setModel writes
 * the label text and the switch state from a LabelSubtitleToggleItemUiModel. LegalSection in
 * FragmentAccountSettingsBinding uses two of these rows.
 */
package app.databinding2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import com.zalririx.android.R
import com.zalririx.common.list.model.LabelSubtitleToggleItemUiModel
import databinding.ViewsBinding

/** Binding of item_label_subtitle_toggle: a row of a label and a switch. */
class ItemLabelToggleBinding(bindingComponent: DataBindingComponent?, root: View) : ViewsBinding(bindingComponent, root) {
    /**
     * The cast throws if the layout's root is not a LinearLayout.
     */
    val itemLabelSubtitleToggleContainer: LinearLayout = root as LinearLayout
    val itemLabelSubtitleToggleText: TextView = root.findViewById(R.id.itemLabelSubtitleToggleText)!!
    val itemLabelSubtitleToggleSwitch: SwitchCompat = root.findViewById(R.id.itemLabelSubtitleToggleSwitch)!!

    /** Shows the model's label and sets the switch as it says. */
    fun setModel(model: LabelSubtitleToggleItemUiModel?) {
        // A null model leaves the label and the switch as they were.
        model ?: return
        itemLabelSubtitleToggleText.text = model.label.text(root.context)
        // A changed value fires any checked-change listener on the switch; an unchanged value is
        // not written.
        if (itemLabelSubtitleToggleSwitch.isChecked != model.isChecked) itemLabelSubtitleToggleSwitch.isChecked = model.isChecked
    }

    companion object {
        fun bind(root: View) = ItemLabelToggleBinding(null, root)
    }
}
