/*
 * Shows a list of traveler summaries in a RecyclerView, each row having a name, an optional
 * subtitle and an optional count. Items arrive through ListAdapter's submitList, and
 * TravelerDiffCallback lets the adapter rebind only the rows whose name, subtitle or count
 * changed. Each view holder writes its item into the inflated TravelerSummaryBinding and hides
 * fields that have no value.
 */
package app.journey

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2
import app.databinding.TravelerSummaryBinding
import com.zalririx.galnetor.ui.model.TravelerSummaryItemUiModel

class TravelerSummaryAdapter : ListAdapter<TravelerSummaryItemUiModel, TravelerSummaryAdapter.TravelerViewHolder>(TravelerSummaryAdapter.TravelerDiffCallback()) {

    class TravelerViewHolder(private val viewBinding: TravelerSummaryBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bindItem(item: TravelerSummaryItemUiModel) {
            Logger2.log("TravelerSummaryViewHolder bind $item")

            viewBinding.name.text = item.name

            // Subtitle, hidden when null or blank
            viewBinding.textTravelerSummarySubtitle.apply {
                // Blank text such as spaces also hides the view, yet the text is still assigned,
                // so a recycled row never keeps the previous subtitle.
                isVisible = !item.subtitle.isNullOrBlank()
                text = item.subtitle
            }

            // Count, hidden when absent
            viewBinding.textTravelerSummaryCount.apply {
                // When count is null only the visibility changes; the text is set, in base 10,
                // just when a value exists.
                isVisible = item.count != null
                item.count?.let { count ->
                    text = count.toString(10)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TravelerSummaryBinding.inflate(inflater, parent, false)
        return TravelerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TravelerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindItem(item)
    }

    private class TravelerDiffCallback : DiffUtil.ItemCallback<TravelerSummaryItemUiModel>() {
        override fun areItemsTheSame(oldItem: TravelerSummaryItemUiModel, newItem: TravelerSummaryItemUiModel): Boolean {
            // The name is the identity of a row, so two items with the same name are treated as
            // the same traveler and updated in place.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: TravelerSummaryItemUiModel, newItem: TravelerSummaryItemUiModel): Boolean {
            return oldItem.name == newItem.name &&
                    oldItem.subtitle == newItem.subtitle &&
                    oldItem.count == newItem.count
        }
    }
}
