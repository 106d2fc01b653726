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
import app.pass.ui.PassFragmentArgs
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassMetaUiModel

/**
 * The zones of the pass form's zone tariff to pick for a pass. The choice reaches the pass editor only when it is
 * confirmed, not on each tap.
 */
class PassZonesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = PassFragmentArgs.fromBundle(requireArguments()).passForm
        val selected = requireArguments().getStringArrayList(SELECTED_ZONES).orEmpty().toMutableSet()
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        (form.passMeta as? PassMetaUiModel.Zones)?.zones.orEmpty().forEach { zone ->
            rows.addView(CheckBox(requireContext()).apply {
                text = zone.name
                isChecked = zone.id in selected
                setOnCheckedChangeListener { _, checked -> if (checked) selected += zone.id else selected -= zone.id }
            })
        }
        rows.addView(Button(requireContext()).apply {
            setText(R.string.GenericDone)
            setOnClickListener { saveSelectedZones(ArrayList(selected)) }
        })
        return ScrollView(requireContext()).apply {
            setPadding(48, 36, 48, 36)
            addView(rows)
        }
    }

    private fun saveSelectedZones(zoneIds: ArrayList<String>) {
        val navController = findNavController()
        navController.previousBackStackEntry?.savedStateHandle?.set(SELECTED_ZONES, zoneIds)
        navController.popBackStack()
    }

    companion object {
        /** The ids of the zones chosen: this screen's argument and its answer to the pass editor. */
        const val SELECTED_ZONES = "selectedZones"
    }
}
