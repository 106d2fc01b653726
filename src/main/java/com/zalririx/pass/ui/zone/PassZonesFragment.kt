/*
 * Shows a tariff's zones for a pass form and lets the user pick zones that are written back into
 * that form. The navigation args supply the form and the tariff's zones. The view model is seeded
 * with these and the form's current selection, then loaded. A list is bound to the view model's
 * zone items and redrawn whenever zonesChanged emits. saveSelectedZones copies the view model's
 * selection into the form.
 */
package com.zalririx.pass.ui.zone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding2.PassZonesBinding
import com.zalririx.androidkit.R
import com.zalririx.androidkit.common.domain.LayoutType
import com.zalririx.androidkit.settings.ticket.pass.zone.PassZonesArgs
import com.zalririx.androidkit.settings.ticket.pass.zone.PassZonesViewModel
import com.zalririx.androidkit.ui.zones.ZonesAdapter
import com.zalririx.pass.ui.model.PassForm

class PassZonesFragment : Fragment() {
    private val viewModel by viewModels<PassZonesViewModel>()
    private val args: PassZonesArgs by navArgs()

    /**
     * Set from the args in onCreateView; before that it is null and saveSelectedZones does
     * nothing.
     */
    private var form: PassForm? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PassZonesBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.viewModel = viewModel
        binding.fragment = this

        form = args.form
        // A form without a title, or an activity without that toolbar, leaves the title unchanged.
        form?.title?.let {
            requireActivity().findViewById<Toolbar>(R.id.toolbar)?.title = it
        }
        binding.tariffId = form?.tariff?.id

        val tariffZones = args.zones
        // A null selection is passed on as no zones picked.
        val selectedZones = args.form.selectedZones ?: emptyList()
        // Seeded first, then loaded, in that order.
        viewModel.setZones(tariffZones, selectedZones)
        viewModel.loadZones()

        val recyclerView = binding.zonesRecyclerView
        setupRecyclerView(recyclerView)

        return binding.root
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = when (viewModel.layoutType) {
            LayoutType.LINEAR -> LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            // GRID gives four staggered vertical columns; the when covers both layout types.
            LayoutType.GRID -> StaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
        }
        recyclerView.layoutManager = layoutManager
        // The adapter is built once; later changes reach it only through the notify in
        // refreshZones.
        val adapter = ZonesAdapter(viewModel.zoneItems)
        recyclerView.adapter = adapter
        viewModel.zonesChanged.observe(viewLifecycleOwner) { refreshZones(adapter, it) }
    }

    private fun refreshZones(adapter: ZonesAdapter, it: Boolean?) {
        // The Boolean is ignored; every emission, true or false, rebinds the whole list.
        adapter.notifyDataSetChanged()
    }

    fun saveSelectedZones() {
        // Replaces the form's selection with the view model's current one; the form is the object
        // taken from the args.
        form?.selectedZones = viewModel.selectedZones
    }
}
