/*
 * Adapts paged credit items to a RecyclerView and adds one extra footer row after them while the
 * load state is anything other than success. The view type of each row is the layout resource id,
 * so onCreateViewHolder, getItemViewType and bindItem all agree through the same two constants.
 * setLoadState is the only place the footer appears or disappears, and it sends the matching
 * insert, remove or change notification. Item rows get a fresh CreditItemViewModel on every bind,
 * and clicks are forwarded to the onItemClick callback.
 */
package app.credithistory

import accessibility.PriceAccessibilityFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.CreditHistoryListItemBinding
import app.databinding2.ListProgressFooterBinding
import app.paging.LoadState
import com.zalririx.androidkit.R
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import app.ui.focus.FocusBackgroundListener
import paging.PagedItemAdapter

class CreditHistoryAdapter(
    private val priceAccessibilityFormatter: PriceAccessibilityFormatter,
    private val onItemClick: (CreditItem) -> Unit
) : PagedItemAdapter<CreditItem, CreditHistoryAdapter.CreditHistoryViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Layout ids double as view type ids, so they must stay distinct from each other.
         */
        private val ITEM_LAYOUT: Int = R.layout.credit_history_list_item
        private val FOOTER_LAYOUT: Int = R.layout.list_progress_footer
        private val DIFF_CALLBACK = CreditItemDiffCallback()
    }

    /**
     * Starts as null, and a null status is not SUCCESS, so a new adapter shows the footer before
     * any state arrives.
     */
    private var loadState:LoadState? = null

    /**
     * One holder class serves both row kinds, and each bind method does nothing when the holder
     * wraps the other binding type.
     */
    class CreditHistoryViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnFocusChangeListener(FocusBackgroundListener(binding.root.resources, binding.root.background))
        }

        fun bindViewModel(viewModel: CreditItemViewModel) {
            if (binding is CreditHistoryListItemBinding) {
                binding.setViewModel(viewModel)
                binding.executePendingBindings()
            }
        }

        fun bindLoadingState(isLoading: Boolean) {
            if (binding is ListProgressFooterBinding) {
                binding.setIsLoading(isLoading)
                binding.executePendingBindings()
            }
        }
    }

    // The footer row is shown until the load state reports success
    private fun shouldShowFooter(): Boolean = loadState?.status != LoadState.Status.SUCCESS

    private fun handleItemClick(item: CreditItem, view: View) {
        onItemClick(item)
    }

    /**
     * A null from getItem leaves the row unbound. The footer spinner shows for any status except
     * FAILED, including a null state.
     */
    private fun bindItem(holder: CreditHistoryViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM_LAYOUT -> {
                val item = getItem(position)
                item?.let {
                    holder.bindViewModel(CreditItemViewModel(it, priceAccessibilityFormatter))
                    holder.itemView.setOnClickListener { view -> handleItemClick(it, view) }
                }
            }
            FOOTER_LAYOUT -> holder.bindLoadingState(loadState?.status != LoadState.Status.FAILED)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditHistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every view type other than the footer inflates an item row.
        val binding: ViewDataBinding = if (viewType == FOOTER_LAYOUT) {
            ListProgressFooterBinding.inflate(inflater, parent, false)
        } else {
            CreditHistoryListItemBinding.inflate(inflater, parent, false)
        }
        return CreditHistoryViewHolder(binding)
    }

    /**
     * The footer always sits at super.getItemCount(), the paged item count. With 10 items, going
     * from loading to SUCCESS removes position 10, and going back inserts it there. Going from
     * loading to FAILED keeps the footer and rebinds position 10 with isLoading false. A change
     * away from a null previous state sends nothing, because the footer was already counted.
     */
    fun setLoadState(state: LoadState?) {
        val previousState = loadState
        val hadFooter = shouldShowFooter()
        loadState = state
        val hasFooter = shouldShowFooter()
        when {
            hadFooter != hasFooter -> {
                if (hadFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
            }
            hasFooter && previousState != null && previousState != state -> {
                notifyItemChanged(itemCount - 1)
            }
        }
    }

    override fun getItemCount() = super.getItemCount() + if (shouldShowFooter()) 1 else 0

    /**
     * Only the last position can be the footer, and only while shouldShowFooter holds.
     */
    override fun getItemViewType(position: Int): Int = when {
        shouldShowFooter() && position == itemCount - 1 -> FOOTER_LAYOUT
        else -> ITEM_LAYOUT
    }

    override fun onBindViewHolder(holder: CreditHistoryViewHolder, position: Int) {
        bindItem(holder, position)
    }


    /**
     * Identity is the id alone. Contents compare id, userId, createdAt and timestamp, using
     * compareTo for the two instants.
     */
    private class CreditItemDiffCallback() :
        DiffUtil.ItemCallback<CreditItem>() {

        override fun areItemsTheSame(oldItem: CreditItem, newItem: CreditItem): Boolean {
            return isSameItem(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: CreditItem, newItem: CreditItem): Boolean {
            return isSameContent(oldItem, newItem)
        }

        fun isSameContent(oldCreditItem: CreditItem, newCreditItem: CreditItem) =
            oldCreditItem.id == newCreditItem.id &&
                    oldCreditItem.userId == newCreditItem.userId &&
                    oldCreditItem.createdAt.compareTo(newCreditItem.createdAt) == 0 &&
                    oldCreditItem.timestamp.compareTo(newCreditItem.timestamp) == 0

        fun isSameItem(oldCreditItem: CreditItem, newCreditItem: CreditItem) =
            oldCreditItem.id == newCreditItem.id

    }
}
