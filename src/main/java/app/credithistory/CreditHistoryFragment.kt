/*
 * Shows the credit history tab: it inflates the binding, attaches the view model's adapter and
 * observes the view model's items, load state and navigation. Paged items go straight to the
 * adapter, and load state is handed to an observer the view model supplies. Row clicks come back
 * through CreditItemListener and become promotion or transaction navigation on the view model. The
 * listener, adapter and binding are set in onCreateView and cleared in onDestroyView. Focus inside
 * the content is blocked while paused and allowed again on resume.
 */
package app.credithistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.databinding2.FragmentCreditHistoryBinding
import app.ui.applyPaddingInsets
import app.ui.navigateExtension
import com.zalririx.androidkit.history.HistoryFragment
import com.zalririx.common.domain.model.TransactionId
import com.zalririx.common.resources.R
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import com.zalririx.androidkit.common.domain.creditHistory.InvoicePaymentCreditItem
import com.zalririx.sdk.api.domains.invoice.VoucherAddedCreditItem
import com.zalririx.common.sdk.domain.model.creditHistory.VoucherExpiredCreditItem
import paging.PagedItems
import ui.util.isHardKeyboardHidden

class CreditHistoryFragment : BaseHistoryFragment(), CreditItemListener, HistoryFragment.Listener {

    @get:StringRes
    override val title: Int
        get() = R.string.HistoryTabCredit

    private val viewModel: CreditHistoryViewModel by viewModels()

    private var binding: FragmentCreditHistoryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The adapter belongs to the view model and outlives this view, which is why onDestroyView
        // detaches it.
        val creditHistoryBinding = FragmentCreditHistoryBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner //makes LiveData work
            setViewModel(this@CreditHistoryFragment.viewModel)

            historyRecyclerView.setAdapter(this@CreditHistoryFragment.viewModel.adapter)
            historyRecyclerView.addItemDecoration(
                DividerItemDecoration(
                    historyRecyclerView.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            creditHistoryTotalAmountContainer.applyPaddingInsets()
        }
        viewModel.setListener(this)
        viewModel.creditItems.observe(viewLifecycleOwner) { t -> dispatchTransaction(t) }
        viewModel.loadState.observe(viewLifecycleOwner, viewModel.loadStateObserver)
        viewModel.navigation.observe(viewLifecycleOwner, this::navigateExtension)
        // Focus is blocked only when no hard keyboard is in use. onResume always allows it again.
        blockDescendantFocusability()
        binding = creditHistoryBinding
        return creditHistoryBinding.root
    }

    override fun onDestroyView() {
        viewModel.setListener(null)
        // The binding is still non-null here, so the adapter is detached before the reference is
        // dropped.
        binding?.historyRecyclerView?.setAdapter(null)
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        blockDescendantFocusability()
    }

    override fun onResume() {
        super.onResume()
        allowDescendantFocusability()
    }

    private fun blockDescendantFocusability() {
        if (requireContext().resources.isHardKeyboardHidden) {
            binding?.contentLayout?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }

    private fun allowDescendantFocusability() {
        binding?.contentLayout?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Each type is cast to its concrete class. Voucher items navigate only when they carry an
     * appliqInstanceId, while invoice payments always open their transaction.
     */
    override fun onCreditItemClick(creditItem: CreditItem) {
        when (creditItem.type) {
            CreditItem.CreditItemType.VOUCHERADDED -> {
                val appliqInstanceId = (creditItem as VoucherAddedCreditItem).appliqInstanceId
                if (appliqInstanceId != null) {
                    viewModel.openPromotion(appliqInstanceId)
                }
            }
            CreditItem.CreditItemType.VOUCHEREXPIRED -> {
                val appliqInstanceId = (creditItem as VoucherExpiredCreditItem).appliqInstanceId
                if (appliqInstanceId != null) {
                    viewModel.openPromotion(appliqInstanceId)
                }
            }
            CreditItem.CreditItemType.INVOICEPAYMENT -> {
                val transactionId = (creditItem as InvoicePaymentCreditItem).transactionId
                viewModel.openTransaction(TransactionId(transactionId))
            }
            CreditItem.CreditItemType.UNKNOWN -> { /* no-op */ }
        }
    }

    /**
     * Each new PagedItems value replaces the adapter's list.
     */
    private fun dispatchTransaction(
        t: PagedItems<CreditItem>,
    ) {
        viewModel.adapter.submitList(t)
    }


}
