package com.zalririx.pass.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.pass.ui.PassFragmentArgs
import app.passes.PassSaver
import app.repository.MobilityService
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassZoneId
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.zone.PassZonesFragment
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch
import mappers.PassHolderDomainMapper

/** The pass editor: the pass of the form's holder on its tariff, its deletion, and a new zone pass on the zones chosen. */
class PassFragment : BasePassFragment() {
    lateinit var passRepository: MobilityService
    lateinit var passSaver: PassSaver

    private lateinit var passForm: PassForm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        passForm = PassFragmentArgs.fromBundle(requireArguments()).passForm
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 36, 48, 36)
            addView(TextView(context).apply { text = passForm.tariff.label })
            passForm.currentPass?.validUntil?.let { until ->
                addView(TextView(context).apply { text = DateFormat.getDateInstance().format(Date(until)) })
            }
            val zones = passForm.passMeta as? PassMetaUiModel.Zones
            if (zones != null && passForm.currentPass == null) addZoneChoice(this, zones)
            addView(Button(context).apply {
                setText(R.string.PassEditorDelete)
                setOnClickListener { confirmDelete() }
            })
        }
    }

    private fun addZoneChoice(layout: LinearLayout, zones: PassMetaUiModel.Zones) {
        val chosen = findNavController().currentBackStackEntry!!.savedStateHandle
            .getLiveData(PassZonesFragment.SELECTED_ZONES, ArrayList<String>())
        val summary = TextView(layout.context)
        chosen.observe(viewLifecycleOwner) { ids ->
            summary.text = zones.zones.filter { it.id in ids }.joinToString { it.name }.ifEmpty { getString(R.string.PassHasNoZones) }
        }
        layout.addView(summary)
        layout.addView(Button(layout.context).apply {
            setText(R.string.PassEditorSelectZones)
            setOnClickListener {
                findNavController().navigate(
                    com.zalririx.pass.R.id.passZonesFragment,
                    bundleOf("passForm" to passForm, PassZonesFragment.SELECTED_ZONES to chosen.value),
                )
            }
        })
        layout.addView(Button(layout.context).apply {
            setText(R.string.GenericSave)
            setOnClickListener { saveZonePass(chosen.value.orEmpty()) }
        })
    }

    /** Saves a zone pass on [zoneIds]; the editor closes once it is saved. */
    private fun saveZonePass(zoneIds: List<String>) {
        val pass = Pass.ZonePass(null, TariffId(passForm.tariff.id), UserClassLevel.SECOND, null, null, zoneIds.map(::PassZoneId))
        lifecycleScope.launch {
            passSaver.savePass(pass, PassHolderDomainMapper().map(passForm.passHolder)).onSuccess { finishActivity() }
        }
    }

    /** A saved pass is deleted once confirmed; a pass not saved yet just closes the editor. */
    fun confirmDelete() {
        val passId = passForm.currentPass?.id ?: return finishActivity()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.PassEditorDelete)
            .setMessage(R.string.PassEditorDeleteDescription)
            .setNegativeButton(R.string.GenericCancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.PassEditorDelete) { dialog, _ ->
                lifecycleScope.launch {
                    // The dialog closes either way; the editor only closes once the pass is deleted.
                    passRepository.deletePass(passId, PassHolderDomainMapper().map(passForm.passHolder))
                        .onSuccess { finishActivity() }
                    dialog.dismiss()
                }
            }
            .show()
    }

    private fun finishActivity() {
        activity?.finish()
    }
}
