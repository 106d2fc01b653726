/*
 * Shows pass kinds as plain padded TextViews built in code. submit replaces the whole list and the
 * click callback together, then redraws every row. Each bound row maps its kind to a string
 * resource and forwards taps with that row's kind.
 */
package com.zalririx.androidkit.common.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassMetaUiModel

/** The kinds of pass a tariff offers, one named row each; a tap hands the kind to the listener given with them. */
class PassAdapter : RecyclerView.Adapter<PassAdapter.ViewHolder>() {
    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private var metas: List<PassMetaUiModel> = emptyList()
    private var onSelected: (PassMetaUiModel) -> Unit = {}

    fun submit(metas: List<PassMetaUiModel>, onSelected: (PassMetaUiModel) -> Unit) {
        this.metas = metas
        this.onSelected = onSelected
        notifyDataSetChanged()
    }

    /**
     * The padding is in pixels, not dp: 48 left and right, 36 top and bottom.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply { setPadding(48, 36, 48, 36) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val meta = metas[position]
        holder.label.setText(
            when (meta) {
                PassMetaUiModel.SwissPass -> R.string.SwissPassScreenTitle
                PassMetaUiModel.HalfFare -> R.string.HalfFarePassDisplayName
                PassMetaUiModel.VvvCard -> R.string.TicketSettingsVVVCard
                is PassMetaUiModel.Zones -> R.string.PassEditorZones
            }
        )
        holder.label.setOnClickListener { onSelected(meta) }
    }

    override fun getItemCount() = metas.size
}
