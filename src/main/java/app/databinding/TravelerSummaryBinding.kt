/*
 * Looks up the title, subtitle and count views of item_traveler_summary once, when the binding is
 * built; inflate() builds the binding from the layout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalririx.common.R

/** Binding of item_traveler_summary: a traveller's name, fare and count on the journey summary. */
class TravelerSummaryBinding(val root: View) {
    /**
     * Each lookup is forced with !!, so a layout that lacks one of these ids throws at
     * construction.
     */
    val name: TextView = root.findViewById(R.id.text_traveler_summary_title)!!
    val textTravelerSummarySubtitle: TextView = root.findViewById(R.id.text_traveler_summary_subtitle)!!
    val textTravelerSummaryCount: TextView = root.findViewById(R.id.text_traveler_summary_count)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TravelerSummaryBinding(inflater.inflate(R.layout.item_traveler_summary, parent, attachToParent))
    }
}
