/*
 * Shows one transaction's details, using a data-bound layout tied to a fragment-scoped view model
 * that loads the transaction named by the navigation argument. Navigation events from the view
 * model are forwarded to navigateExtension. While the view is started, each formatted timestamp
 * becomes the action bar title and triggers a full list refresh. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.zalririx.androidkit.history.transaction.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import databinding.TransactionDetailBinding
import transactiondetail.TransactionDetailFragmentArgs
import app.transaction.TransactionViewModel
import app.ui.applyPaddingInsets
import app.ui.navigateExtension
import com.zalririx.common.domain.model.TransactionId
import kotlinx.coroutines.launch

class TransactionDetailFragment : TransactionDetailBaseFragment() {

    private val viewModel: TransactionViewModel by viewModels()
    private val args: TransactionDetailFragmentArgs by navArgs()
    /**
     * Nullable because the fragment can outlive its view; it is non-null only while a view exists.
     */
    private var binding: TransactionDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TransactionDetailBinding.inflate(inflater, container, false).apply {
            viewModel = this@TransactionDetailFragment.viewModel
            // The view's lifecycle, not the fragment's, so bound LiveData stops updating once the
            // view is destroyed.
            lifecycleOwner = this@TransactionDetailFragment.viewLifecycleOwner
            recyclerView.adapter = this@TransactionDetailFragment.viewModel.adapter
            this@TransactionDetailFragment.viewModel.loadTransaction(TransactionId(args.transactionId))
            this@TransactionDetailFragment.viewModel.navigationEvents.observe(
                this@TransactionDetailFragment.viewLifecycleOwner,
                this@TransactionDetailFragment::navigateExtension
            )
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter belongs to the view model, which outlives this view; detaching it stops the
        // adapter from holding on to the destroyed RecyclerView.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyPaddingInsets()

        viewModel.loadTransaction(TransactionId(args.transactionId))

        // Updates the action bar title and refreshes the list each time a new value arrives while started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on each start, so the title is not set
            // while the fragment is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.formattedTimestamp.collect { formattedDate ->
                    (activity as? AppCompatActivity)?.supportActionBar?.title = formattedDate
                    viewModel.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
