package app.databinding2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.zalririx.android.R

/** Binding of item_label_toggle: a row of a label and a switch. */
class ItemLabelToggleBinding private constructor(private val root: View) : ViewBinding {
    val itemLabelSubtitleToggleContainer: LinearLayout = root as LinearLayout
    val itemLabelSubtitleToggleText: TextView = root.findViewById(R.id.itemLabelSubtitleToggleText)!!
    val itemLabelSubtitleToggleSwitch: SwitchCompat = root.findViewById(R.id.itemLabelSubtitleToggleSwitch)!!

    override fun getRoot(): View = root

    companion object {
        fun bind(root: View) = ItemLabelToggleBinding(root)
    }
}
