package com.zalririx.pass.ui.zone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassZoneUiModel

/**
 * The zones of the pass form's zone tariff to pick for a pass. The choice reaches the form only when it is
 * confirmed, not on each tap.
 */
class PassZonesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = requireArguments().getParcelable<PassForm>(FORM)!!
        val zones = requireArguments().getParcelableArrayList<PassZoneUiModel>(ZONES).orEmpty()
        // A form with no selection yet counts as an empty one.
        val selected = form.selectedZones.orEmpty().map { it.id }.toMutableSet()
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        zones.forEach { zone ->
            rows.addView(CheckBox(requireContext()).apply {
                text = zone.name
                isChecked = zone.id in selected
                setOnCheckedChangeListener { _, checked -> if (checked) selected += zone.id else selected -= zone.id }
            })
        }
        rows.addView(Button(requireContext()).apply {
            setText(R.string.GenericDone)
            setOnClickListener { saveSelectedZones(form, zones.filter { it.id in selected }) }
        })
        return ScrollView(requireContext()).apply {
            setPadding(48, 36, 48, 36)
            addView(rows)
        }
    }

    /** Sets the zones chosen on the pass editor's form and returns to it. */
    private fun saveSelectedZones(form: PassForm, zones: List<PassZoneUiModel>) {
        form.selectedZones = zones
        findNavController().popBackStack()
    }

    companion object {
        /** The arguments: the pass editor's form and the zones of its tariff. */
        const val FORM = "form"
        const val ZONES = "zones"
    }
}
