/*
 * Turns an invoice transaction into a flat, mixed-type RecyclerView list. setTransaction sorts the
 * items into journeys, additional charges, deductions and a closing summary, with string resource
 * ids as section headers. Each element's runtime type picks the view type, which is the layout id
 * itself, so onCreateViewHolder inflates the matching binding. bindItem then wraps the element in
 * the row model that binding expects. Every row model uses the currency saved by setTransaction,
 * and journey and correction rows report clicks through onClick with their journey id.
 */
package app.transaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextLabelBinding
import app.databinding2.CommentTextBinding
import app.databinding2.JourneyBatchItemBinding
import app.databinding2.JourneyCorrectionItemBinding
import app.databinding2.JourneyItemBinding
import app.databinding2.TransactionSummaryBinding
import app.databinding2.VoucherItemBinding
import com.zalririx.androidkit.R
import com.zalririx.common.R as CommonResources
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.InvoiceItem
import com.zalririx.common.domain.model.JourneyId
import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.resources.R as AppResourceIds
import app.config.ConfigProvider
import timber.log.Timber
import accessibility.PriceAccessibilityFormatter
import app.ui.focus.FocusBackgroundListener
import java.util.ArrayList
import java.util.Locale

class TransactionInvoiceAdapter(
    private val priceAccessibilityFormatter: PriceAccessibilityFormatter,
    private val configProvider: ConfigProvider,
    private val onClick: (JourneyId) -> Unit
) : RecyclerView.Adapter<TransactionInvoiceAdapter.InvoiceViewHolder>() {
    /**
     * Holds one inflated binding of any row type; bind and bindText decide what to do by checking
     * the binding's concrete class.
     */
    inner class InvoiceViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Created once per holder with the root's background as it was at inflation, so the
            // listener stays with the view across rebinds.
            binding.root.setOnFocusChangeListener(
                FocusBackgroundListener(
                    binding.root.resources,
                    binding.root.background
                )
            )
        }

        /**
         * The view model must match the binding kind: a JourneyItemBinding given anything but
         * JourneyInvoiceRowData throws ClassCastException, and bindings not listed here get no
         * view model at all.
         */
        fun bind(viewModel: ViewModel) {
            when (binding) {
                is JourneyItemBinding -> binding.viewModel = viewModel as JourneyInvoiceRowData
                is VoucherItemBinding -> binding.viewModel = viewModel as VoucherInvoiceRowData
                is JourneyCorrectionItemBinding -> binding.viewModel =
                    viewModel as JourneyCorrectionItemViewModel
                is JourneyBatchItemBinding -> binding.viewModel =
                    viewModel as JourneyBatchItemViewModel
                is TransactionSummaryBinding -> binding.viewModel = viewModel as TransactionSummaryUiData
            }
            // Applies the new values now instead of on the next frame, so a recycled row does not
            // show the previous item's data while it is laid out.
            binding.executePendingBindings()
        }

        /**
         * Used for section headers and comment rows; any other binding ignores the text but still
         * executes its pending bindings.
         */
        fun bindText(text: String) {
            when (binding) {
                is TextLabelBinding -> binding.setText(text)
                is CommentTextBinding -> binding.text = text
            }
            binding.executePendingBindings()
        }
    }

    /**
     * Elements are InvoiceItem subtypes, string resource ids for headers, strings for comment
     * rows, or a TransactionSummaryRowData; their order is the display order.
     */
    private val items = ArrayList<Any>()

    /**
     * Placeholder until setTransaction assigns the transaction's currency; the list is empty until
     * then, so no row is bound with it.
     */
    private var currency: CurrencyId = CurrencyId("")

    /**
     * Always adds the section header before the charges, so callers pass a non-empty list, as
     * setTransaction does; otherwise an empty heading would be shown.
     */
    fun appendAdditionalCharges(positiveJourneyCorrectionItems: List<InvoiceItem.JourneyCorrectionInvoiceItem>) {
        items.add(AppResourceIds.string.AdditionalChargesSectionTitle)
        items.addAll(positiveJourneyCorrectionItems)
    }

    // Non-negative amounts are additional charges, negative ones are deductions.
    fun partitionCorrections(
        journeyCorrectionItems: List<InvoiceItem.JourneyCorrectionInvoiceItem>
    ): Pair<List<InvoiceItem.JourneyCorrectionInvoiceItem>, List<InvoiceItem.JourneyCorrectionInvoiceItem>> {
        // partition keeps the input order in both lists; for amounts 5, -3 and 0 the charges are 5
        // and 0, and the corrections are -3.
        val (additionalCharges: List<InvoiceItem.JourneyCorrectionInvoiceItem>, corrections: List<InvoiceItem.JourneyCorrectionInvoiceItem>) = journeyCorrectionItems.partition {
            it.amount.amount >= 0
        }
        return Pair(additionalCharges, corrections)
    }

    /**
     * Builds row models anew on every bind with the currency of the last setTransaction. Int
     * elements are string resource ids, which are resolved and lowercased in the default locale
     * before they are bound as header text.
     */
    fun bindItem(holder: InvoiceViewHolder, position: Int) {
        when (val item = items[position]) {
            is InvoiceItem.JourneyInvoiceItem -> {
                holder.bind(JourneyInvoiceRowData(item, currency.value, priceAccessibilityFormatter))
                // The listener is set again on each bind, so a recycled holder reports the journey
                // it now shows.
                holder.itemView.setOnClickListener { onJourneyItemClick(item, this, it) }
            }
            is InvoiceItem.JourneyBatchInvoiceItem -> holder.bind(
                JourneyBatchItemViewModel(
                    item,
                    currency,
                    priceAccessibilityFormatter
                )
            )
            is InvoiceItem.VoucherInvoiceItem -> holder.bind(VoucherInvoiceRowData(item, currency.value, priceAccessibilityFormatter))
            is InvoiceItem.JourneyCorrectionInvoiceItem -> {
                holder.bind(JourneyCorrectionItemViewModel(item, currency, priceAccessibilityFormatter))
                holder.itemView.setOnClickListener { onJourneyCorrectionItemClick(item, this, it) }
            }
            is TransactionSummaryRowData -> holder.bind(
                TransactionSummaryUiData(
                    item,
                    currency.value,
                    priceAccessibilityFormatter,
                    configProvider
                )
            )
            is Int -> holder.bindText(
                holder.itemView.resources.getString(item).lowercase(
                    Locale.getDefault()
                )
            )

            is String -> {
                holder.bindText(item)
            }
        }
    }

    private fun onJourneyItemClick(
        item: Any,
        adapter: TransactionInvoiceAdapter,
        it: View?
    ) {
        // A row without a journey id does nothing when clicked.
        val journeyId: JourneyId? = (item as InvoiceItem.JourneyInvoiceItem).journeyId
        journeyId?.let { adapter.onClick.invoke(it) }
    }

    private fun onJourneyCorrectionItemClick(
        item: Any,
        adapter: TransactionInvoiceAdapter,
        it: View?
    ) {
        Timber.d("Item click $item")
        // After logging the item, this forwards a non-null journey id to onClick, just as journey
        // rows do.
        val journeyId: JourneyId? = (item as InvoiceItem.JourneyCorrectionInvoiceItem).journeyId
        journeyId?.let { adapter.onClick.invoke(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): InvoiceViewHolder {
        // The view type is the layout resource id itself; the header is a data-bound layout of the
        // common module, the other rows have plain bindings.
        val inflater = LayoutInflater.from(parent.context)
        return InvoiceViewHolder(
            when (viewType) {
                journeyItemLayout -> JourneyItemBinding.inflate(inflater, parent, false)
                journeyBatchItemLayout -> JourneyBatchItemBinding.inflate(inflater, parent, false)
                voucherItemLayout -> VoucherItemBinding.inflate(inflater, parent, false)
                journeyCorrectionItemLayout -> JourneyCorrectionItemBinding.inflate(inflater, parent, false)
                commentTextItemLayout -> CommentTextBinding.inflate(inflater, parent, false)
                summaryItemLayout -> TransactionSummaryBinding.inflate(inflater, parent, false)
                else -> DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
            }
        )
    }

    /**
     * Rebuilds the list in this order: journeys, then an additional-charges section, then a
     * deductions section, then the summary, which is always last. For one journey and one
     * correction of -2, the list becomes the journey, the TransactionDeductions id, the correction
     * and the summary.
     */
    fun setTransaction(transaction: Transaction.InvoiceTransaction) {
        // Clearing first makes a repeated call replace the previous transaction's rows instead of
        // appending to them.
        this.items.clear()
        currency = transaction.currency

        val journeyItems: MutableList<InvoiceItem.JourneyInvoiceItem> = mutableListOf()
        val batchItemItems: MutableList<InvoiceItem.JourneyBatchInvoiceItem> = mutableListOf()
        val voucherItems: MutableList<InvoiceItem.VoucherInvoiceItem> = mutableListOf()
        val correctionItems: MutableList<InvoiceItem.JourneyCorrectionInvoiceItem> = mutableListOf()
        // Items of any kind not matched below are left out of the list.
        transaction.items.forEach {
            when (it) {
                is InvoiceItem.JourneyBatchInvoiceItem -> batchItemItems.add(it)
                is InvoiceItem.JourneyCorrectionInvoiceItem -> correctionItems.add(it)
                is InvoiceItem.JourneyInvoiceItem -> journeyItems.add(it)
                is InvoiceItem.VoucherInvoiceItem -> voucherItems.add(it)
            }
        }
        this.items.addAll(journeyItems)


        val (
            additionalCharges: List<InvoiceItem.JourneyCorrectionInvoiceItem>,
            corrections: List<InvoiceItem.JourneyCorrectionInvoiceItem>
        ) = partitionCorrections(correctionItems)

        // The charges section and its header appear only when at least one correction is
        // non-negative.
        if (additionalCharges.isNotEmpty()) {
            appendAdditionalCharges(additionalCharges)
        }

        // Batches, vouchers and negative corrections share one deductions header, which is added
        // only if any of them exist; batches come first, then vouchers, then corrections.
        if (voucherItems.isNotEmpty() || batchItemItems.isNotEmpty() || corrections.isNotEmpty()) {
            this.items.add(AppResourceIds.string.TransactionDeductions)
            this.items.addAll(batchItemItems)
            this.items.addAll(voucherItems)
            this.items.addAll(corrections)
        }
        // Built from transaction-level fields rather than from the items, so the summary row is
        // present even when the transaction has no items.
        val summaryRowData: TransactionSummaryRowData = TransactionSummaryRowData(
            status = transaction.status,
            price = transaction.amount,
            billingAccountName = transaction.billingAccount.name,
            externalId = transaction.externalId
        )
        this.items.add(summaryRowData)
    }


    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * The layout id serves as the view type, and onCreateViewHolder matches it back against the
     * same companion constants.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is InvoiceItem.JourneyInvoiceItem -> journeyItemLayout
            is InvoiceItem.JourneyBatchInvoiceItem -> journeyBatchItemLayout
            is InvoiceItem.VoucherInvoiceItem -> voucherItemLayout
            is TransactionSummaryRowData -> summaryItemLayout
            is InvoiceItem.JourneyCorrectionInvoiceItem -> journeyCorrectionItemLayout
            is Int -> headerTextItemLayout
            is String -> commentTextItemLayout
            else -> headerTextItemLayout
        }
    }

    override fun onBindViewHolder(
        holder: InvoiceViewHolder, position: Int
    ) {
        bindItem(holder, position)
    }

    /**
     * Each constant is both a layout to inflate and a view type, so the values must stay distinct
     * from one another.
     */
    companion object {
        private val journeyItemLayout: Int = R.layout.transaction_journey_item
        private val journeyBatchItemLayout: Int = R.layout.transaction_journey_batch_item
        private val voucherItemLayout: Int = R.layout.transaction_voucher_item
        private val journeyCorrectionItemLayout: Int =
            R.layout.transaction_journey_correction_item
        private val headerTextItemLayout: Int = CommonResources.layout.header_text_item
        private val commentTextItemLayout: Int = R.layout.comment_text_item
        private val summaryItemLayout: Int = R.layout.transaction_summary_item
    }

}
