/*
 * Shows a paged list of invoice transactions in a RecyclerView and adds a progress footer row
 * after the items whenever the load state is not SUCCESS. setLoadState alone moves that footer: it
 * stores the new state and sends the matching insert, remove or change notification, so callers
 * must report every state change through it. Each item row is bound to a TransactionItemData built
 * from the shared communities, formatter and config. A click on a row passes the transaction id to
 * onItemClick.
 */
package transactions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ListProgressFooterBinding
import app.databinding2.TransactionItemBinding
import app.databinding2.TransactionItemBindingBase
import com.zalririx.androidkit.R
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.domain.model.TransactionId
import app.config.ConfigProvider
import app.ui.focus.FocusBackgroundListener
import accessibility.PriceAccessibilityFormatter
import androidx.paging.PagedListAdapter
import app.paging.LoadState

class TransactionListAdapter(
    private val allCommunities: MutableLiveData<List<Community>>,
    private val priceAccessibilityFormatter: PriceAccessibilityFormatter,
    private val configProvider: ConfigProvider,
    private val onItemClick: (TransactionId) -> Unit,
) : PagedListAdapter<Transaction.InvoiceTransaction, TransactionListAdapter.TransactionViewHolder>(DIFF_CALLBACK) {

    /**
     * Set only by setLoadState. It starts as null, which also counts as not SUCCESS, so the footer
     * is shown until the first SUCCESS.
     */
    private var loadState: LoadState? = null

    private val shouldShowFooter get() = loadState?.status != LoadState.Status.SUCCESS

    /**
     * Wraps either an item binding or a footer binding. Each bind method acts only when the
     * binding is its own type and does nothing for the other.
     */
    class TransactionViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Gives every row, item or footer, a background that reacts to focus changes.
            binding.root.onFocusChangeListener = FocusBackgroundListener(
                binding.root.resources, binding.root.background
            )
        }

        fun bind(model: TransactionItemData) {
            if (binding is TransactionItemBindingBase) {
                binding.setItem(model)
                // Applies the new item at once instead of on the next frame, so a recycled row
                // does not briefly show the previous transaction.
                binding.executePendingBindings()
            }
        }

        fun setFooterLoading(loading: Boolean) {
            if (binding is ListProgressFooterBinding) {
                binding.setIsLoading(loading)
                binding.executePendingBindings()
            }
        }
    }

    /**
     * Example: 20 loaded transactions with the footer shown give 21 rows, with the footer at
     * position 20.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (shouldShowFooter) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids double as view types, and onCreateViewHolder uses them to pick the
        // binding.
        return if (shouldShowFooter && position == itemCount - 1)
            footerLayout
        else
            transactionItemLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = if (viewType == footerLayout)
            ListProgressFooterBinding.inflate(inflater, parent, false)
        else
            TransactionItemBinding(null, inflater.inflate(viewType, parent, false))
        return TransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        when (holder.itemViewType) {
            transactionItemLayout -> {
                val item = getItem(position)
                // getItem returns null for a placeholder that is not yet loaded, and such a row is
                // left unbound.
                if (item != null) {
                    holder.bind(TransactionItemData(item, allCommunities, priceAccessibilityFormatter, configProvider))
                    holder.itemView.setOnClickListener { onTransactionClick(item, it) }
                }
            }

            footerLayout -> {
                // A failed load leaves the footer row without its spinner.
                holder.setFooterLoading(loadState?.status != LoadState.Status.FAILED)
            }
        }
    }

    fun setLoadState(loadState: LoadState?) {
        val oldLoadState = this.loadState
        val wasShowingFooter = shouldShowFooter
        this.loadState = loadState
        // When footer visibility flips, the footer position is super.getItemCount(), the same in
        // both directions. For example, after 20 items it is position 20, whether the footer is
        // being inserted or removed.
        if (wasShowingFooter != shouldShowFooter) {
            if (wasShowingFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else if (shouldShowFooter && oldLoadState != null && oldLoadState != loadState) {
            // the load state changed while the footer stays visible,
            // so the footer needs to be refreshed
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun onTransactionClick(transaction: Transaction.InvoiceTransaction, view: View) {
        onItemClick(transaction.id)
    }

    private companion object {
        val transactionItemLayout = R.layout.transaction_item
        val footerLayout = R.layout.list_progress_footer
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Transaction.InvoiceTransaction>() {
            override fun areItemsTheSame(
                oldItem: Transaction.InvoiceTransaction,
                newItem: Transaction.InvoiceTransaction,
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: Transaction.InvoiceTransaction,
                newItem: Transaction.InvoiceTransaction,
            ) = oldItem.id == newItem.id
        }
    }
}
