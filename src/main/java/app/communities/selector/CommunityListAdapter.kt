/*
 * Shows the communities as checkbox rows, with the one equal to the current selection checked.
 * show() replaces the list and the selection together and redraws every row. A tap on a row or on
 * its checkbox calls onSelected with that row's community.
 */
package app.communities.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.common.domain.model.Community
import communitybinding.CheckboxWithDescriptionItemBinding

/**
 * The communities to choose from, the selected one checked; a tap hands the community to [onSelected].
 */
class CommunityListAdapter(private val onSelected: (Community) -> Unit) :
    RecyclerView.Adapter<CommunityListAdapter.Holder>() {

    class Holder(val binding: CheckboxWithDescriptionItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var communities: List<Community> = emptyList()
    private var selected: Community? = null

    /**
     * A null list shows no rows. The adapter's selection changes only here, so the checked row
     * follows a new choice only once the caller calls show again.
     */
    fun show(communities: List<Community>?, selected: Community?) {
        this.communities = communities.orEmpty()
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount() = communities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CheckboxWithDescriptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val community = communities[position]
        holder.binding.description.text = community.displayName
        holder.binding.checkbox.isChecked = community == selected
        holder.binding.checkbox.setOnClickListener { onSelected(community) }
        holder.itemView.setOnClickListener { onSelected(community) }
    }
}
