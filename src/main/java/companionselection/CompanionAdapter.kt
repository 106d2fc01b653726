/*
 * Shows companion rows and routes each tap according to whether the companion's type is accepted.
 * setItems supplies the rows and setHeaderItems the accepted types, and each call redraws the
 * whole list. The click listener reads the accepted types at tap time, so new types also change
 * how rows already on screen respond.
 */
package companionselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.android.R as AppR
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.R
import com.zalririx.companions.ui.selection.model.CompanionSelectionItemUiModel

/**
 * The rows of the companion selection sheet. A tap on a companion of a type the community takes (the header items)
 * goes to [onCompanionClick]; on an unchosen one of another type, to [onUnsupportedClick].
 */
class CompanionAdapter(
    private val onCompanionClick: (CompanionSelectionItemUiModel) -> Unit,
    private val onUnsupportedClick: (CompanionType) -> Unit,
) : RecyclerView.Adapter<CompanionAdapter.Holder>() {
    private var items: List<CompanionSelectionItemUiModel> = emptyList()
    private var supportedTypes: Set<CompanionType> = emptySet()

    fun setItems(items: List<CompanionSelectionItemUiModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setHeaderItems(types: Set<CompanionType>) {
        supportedTypes = types
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
     * directly. Helper items get the helper layout and every other item the companion layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is CompanionSelectionItemUiModel.Helper) R.layout.item_companion_selection_helper else R.layout.item_companion_selection

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only companion rows are filled in; any other item returns before anything is set.
        val item = items[position] as? CompanionSelectionItemUiModel.Companion ?: return
        holder.name.text = item.name
        holder.passes.text = item.passesList
        holder.passes.isVisible = item.passesList.isNotBlank()
        holder.itemView.isSelected = item.selected
        holder.action.setImageResource(if (item.selected) AppR.drawable.ic_companion_minus_active else AppR.drawable.ic_companion_plus_active)
        holder.itemView.setOnClickListener {
            // With only HUMAN accepted, a selected DOG row still goes to onCompanionClick, while
            // an unselected DOG row calls onUnsupportedClick(DOG).
            if (item.selected || item.companionType in supportedTypes) onCompanionClick(item) else onUnsupportedClick(item.companionType)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up on first use and then cached. requireViewById throws if the
         * layout lacks the id, so these views are read only for companion rows.
         */
        val name: TextView by lazy { view.requireViewById(R.id.textview_companion_selection_item_name) }
        val passes: TextView by lazy { view.requireViewById(R.id.textview_companion_selection_item_passes) }
        val action: ImageView by lazy { view.requireViewById(R.id.imageview_companion_selection_item_action_button) }
    }
}
