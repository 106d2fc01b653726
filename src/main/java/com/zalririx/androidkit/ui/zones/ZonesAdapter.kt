package com.zalririx.androidkit.ui.zones

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.pass.ui.model.PassZoneUiModel

/** A zone to pick, and whether it is picked. */
class ZoneItem(val zone: PassZoneUiModel, var isSelected: Boolean)

/** The zones to pick, one check box each; a tap picks or drops the zone in [items], the list it is given. */
class ZonesAdapter(private val items: List<ZoneItem>) : RecyclerView.Adapter<ZonesAdapter.ZoneViewHolder>() {
    class ZoneViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ZoneViewHolder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
        val item = items[position]
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.zone.name
        holder.checkBox.isChecked = item.isSelected
        holder.checkBox.setOnCheckedChangeListener { _, checked -> item.isSelected = checked }
    }

    override fun getItemCount() = items.size
}
