/*
 * View model behind the payment history list. It builds a paged LiveData of invoice transactions
 * from the data-source factory, owns the list adapter, and exposes navigation, error and
 * load-state streams to the fragment. At creation it loads communities, which the adapter's items
 * use for names. Only after that load succeeds does it open the details of a transaction id found
 * in the saved state. Load states from the data source reach the adapter and errorState only
 * through networkStateObserver, which the fragment has to register.
 */
package transactions.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import accessibility.PriceAccessibilityFormatter
import app.repository.CommunitiesRepository
import app.config.ConfigProvider
import app.errors2.ErrorModel
import app.errors2.ExceptionMapping
import livedata.SingleLiveEvent
import logging.Logger2
import app.paging.LoadState
import app.transactions.TransactionsDataSourceFactory
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.domain.model.TransactionId
import kotlinx.coroutines.launch
import transactions.ui.TransactionNavigation.TransactionDetailsNavigation

class TransactionHistoryViewModel(
    transactionsDataSourceFactory: TransactionsDataSourceFactory,
    communitiesRepository: CommunitiesRepository,
    priceAccessibilityFormatter: PriceAccessibilityFormatter,
    configProvider: ConfigProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val navigationEvents = SingleLiveEvent<TransactionNavigation>()
    val errorState = MutableLiveData<ErrorModel>()
    /**
     * Page size 3; the LiveData starts loading once it is observed.
     */
    val pagedList: LiveData<PagedList<Transaction.InvoiceTransaction>> =
        LivePagedListBuilder(transactionsDataSourceFactory, 3).build()

    /**
     * Shared with the adapter; items built before the load finishes find no value in it.
     */
    private val communitiesLiveData = MutableLiveData<List<Community>>()

    val adapter =
        TransactionListAdapter(
            communitiesLiveData, priceAccessibilityFormatter, configProvider
        ) {
            // A tapped item becomes a one-shot details navigation.
            navigationEvents.value = TransactionDetailsNavigation(it)
        }

    /**
     * Taken from the data source the factory returns at construction.
     */
    val loadingState: MutableLiveData<LoadState?> =
        transactionsDataSourceFactory.getDataSource().stateLiveData

    // Gets notified when the network state changes
    val networkStateObserver = Observer<LoadState?> { networkCallState ->
        adapter.setLoadState(networkCallState)
        // Non-error states clear errorState; for example, a Loading state after a failure sets it
        // to null.
        this.errorState.value = (networkCallState as? LoadState.Error)?.error
    }

    init {
        viewModelScope.launch {
            val result = communitiesRepository.loadCommunities()
            result.onSuccess {
                Logger2.info("Communities size: ${it.size}")
                communitiesLiveData.postValue(it)
                // Read only after communities have loaded; a missing key means no details screen
                // opens.
                val transactionId = savedStateHandle.get<String>("TRANSACTION_ID_KEY")
                transactionId?.let {
                    showTransactionDetails(TransactionId(it))
                }
            }
            result.onFailure {
                Logger2.error(it, "Transaction getCommunities failure")
                // On failure the saved transaction id is never checked, so no details navigation
                // happens.
                errorState.value = ExceptionMapping.toErrorModel(it)
            }
        }
    }

    private fun showTransactionDetails(transactionId: TransactionId) {
        Logger2.info("Transaction ID: $transactionId")
        navigationEvents.value =
            TransactionDetailsNavigation(transactionId)
    }
}
