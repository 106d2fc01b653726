/*
 * Fragment tab that lists invoice transactions page by page. It inflates a data-bound layout,
 * gives the RecyclerView the view model's adapter and feeds that adapter each new PagedList, while
 * sending navigation events and load states to their handlers. The binding exists only between
 * onCreateView and onDestroyView, so every helper reaches views through the nullable binding. On
 * pause, focus inside the list is blocked when KeyboardUtils reports the hard keyboard hidden, and
 * on resume it is allowed again.
 */
package transactions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import app.databinding2.FragmentTransactionsBinding
import logging.Logger2
import app.ui.applyPaddingInsets
import app.ui.navigateExtension
import com.zalririx.androidkit.history.HistoryFragment
import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.resources.R
import javax.inject.Inject
import ui.util.KeyboardUtils

/**
 * Shows the Payments History in a [RecyclerView]
 */
class PaymentHistoryFragment : BaseTransactionsFragment(), HistoryFragment.Tab {

    /**
     * Scoped to this fragment, so the view model and its adapter survive re-creation of the view
     * but not the fragment itself.
     */
    private val viewModel: TransactionHistoryViewModel by viewModels()

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment keeps no
     * views after that.
     */
    private var binding: FragmentTransactionsBinding? = null

    @Inject
    lateinit var dividerItemDecoration: DividerItemDecoration

    override fun getTitle() =
        R.string.HistoryTabPayments

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentTransactionsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PaymentHistoryFragment.viewModel
            recyclerView.adapter = this@PaymentHistoryFragment.viewModel.adapter
            recyclerView.addItemDecoration(dividerItemDecoration)
            root.applyPaddingInsets()
            // Each new paged list goes to the adapter and decides whether the empty-history text
            // shows; observing with viewLifecycleOwner stops delivery once the view is destroyed.
            this@PaymentHistoryFragment.viewModel.pagedList.observe(viewLifecycleOwner) { list ->
                showTransactions(list, this.textviewNoHistory)
            }
            this@PaymentHistoryFragment.viewModel.navigationEvents.observe(
                viewLifecycleOwner,
                this@PaymentHistoryFragment::navigateExtension
            )
            // The view model's own observer passes each load state to the adapter and to
            // errorState.
            this@PaymentHistoryFragment.viewModel.loadingState.observe(
                viewLifecycleOwner,
                this@PaymentHistoryFragment.viewModel.networkStateObserver
            )
            blockDescendantFocusIfNoKeyboard()
            // Stored only after every view is wired.
            binding = this
        }.root
    }

    override fun onDestroyView() {
        // The adapter lives in the view model and outlives this view, so detaching it stops the
        // adapter from keeping a reference to the destroyed RecyclerView.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun setInitialParam(param: String?) {
        Logger2.debug("setInitialParam TransactionId: $param")
        // The key matches the one TransactionHistoryViewModel reads from its SavedStateHandle; a
        // null param still stores the key with a null value, which the view model treats as no
        // transaction to open.
        arguments = bundleOf("TRANSACTION_ID_KEY" to param)
    }

    override fun onPause() {
        super.onPause()
        blockDescendantFocusIfNoKeyboard()
    }

    override fun onResume() {
        super.onResume()
        allowDescendantFocus()
    }

    private fun blockDescendantFocusIfNoKeyboard() {
        // With the hard keyboard hidden, focus is kept off the container's children; otherwise the
        // current focusability is left as it is.
        if (KeyboardUtils.isHardKeyboardHidden(requireContext().resources)) {
            binding?.transactionsContainer?.descendantFocusability =
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }

    private fun allowDescendantFocus() {
        binding?.transactionsContainer?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    private fun showTransactions(
        list: PagedList<Transaction.InvoiceTransaction>,
        textviewNoHistory: android.widget.TextView
    ) {
        viewModel.adapter.submitList(list)
        // An empty list, for example a first load that returns 0 items, shows the no-history text,
        // and a non-empty one hides it.
        textviewNoHistory.visibility = if (list.isEmpty())
            View.VISIBLE else View.GONE
    }

    companion object
}
