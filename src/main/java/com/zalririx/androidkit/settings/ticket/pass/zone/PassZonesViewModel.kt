package com.zalririx.androidkit.settings.ticket.pass.zone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalririx.androidkit.common.domain.LayoutType
import com.zalririx.androidkit.ui.zones.ZoneItem
import com.zalririx.pass.ui.model.PassZoneUiModel as Zone

/** The zones of a tariff to pick for a pass, one row each; [zonesChanged] fires whenever the rows are loaded again. */
class PassZonesViewModel : ViewModel() {
    private var zones: List<Zone> = emptyList()
    private var initialSelection: List<Zone> = emptyList()
    private val changes = MutableLiveData<Boolean>()

    val layoutType = LayoutType.LINEAR

    /** The rows the screen's adapter shows; it holds this very list. */
    val zoneItems = mutableListOf<ZoneItem>()

    val zonesChanged: LiveData<Boolean> get() = changes

    /** The zones picked so far. */
    val selectedZones: List<Zone> get() = zoneItems.filter { it.isSelected }.map { it.zone }

    fun setZones(zones: Array<Zone>, selectedZones: List<Zone>) {
        this.zones = zones.toList()
        initialSelection = selectedZones
    }

    /** Fills the rows with the tariff's zones, those of the selection set picked. */
    fun loadZones() {
        val selectedIds = initialSelection.map { it.id }.toSet()
        zoneItems.clear()
        zones.mapTo(zoneItems) { ZoneItem(it, it.id in selectedIds) }
        changes.value = true
    }
}
