/*
 * Builds the paged credit history once it is observed. The liveData block reads the user's
 * original community, keys the data source with it and fetches the total, then hands over a pager
 * of 100-item pages. Taps on adapter rows go to the listener the screen sets, and openPromotion
 * and openTransaction post a navigation target.
 */
package app.credithistory

import accessibility.PriceAccessibilityFormatter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.paging.LivePagedListBuilder
import app.checkin.CreditHistoryRepository
import app.credit.paging.CreditItemsDataSourceFactory
import app.paging.LoadState
import com.zalririx.androidkit.common.domain.creditHistory.CreditHistoryTotal
import com.zalririx.common.domain.model.TransactionId
import com.zalririx.common.navigation.Navigation
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import livedata.SingleLiveEvent
import paging.PagedItems
import repository.UserDetailsRepository

/**
 * The credit history of the user's community: its items page by page (100 a page), its total, and
 * where a tapped item leads.
 */
class CreditHistoryViewModel(
    private val dataSourceFactory: CreditItemsDataSourceFactory,
    private val creditHistoryRepository: CreditHistoryRepository,
    private val userDetailsRepository: UserDetailsRepository,
    priceAccessibilityFormatter: PriceAccessibilityFormatter,
) : ViewModel() {

    private var listener: CreditItemListener? = null

    /**
     * The click goes to whatever listener is set at the moment of the tap; with none set, taps do
     * nothing.
     */
    val adapter = CreditHistoryAdapter(priceAccessibilityFormatter) { listener?.onCreditItemClick(it) }

    val total = MutableLiveData<CreditHistoryTotal?>()

    val loadState: LiveData<LoadState> = dataSourceFactory.creditItemsPagedDataSource.getLoadState()

    /**
     * Passes each load state to the adapter once the screen observes loadState with it.
     */
    val loadStateObserver = Observer<LoadState> { adapter.setLoadState(it) }

    val navigation = SingleLiveEvent<Navigation>()

    /** The history is kept per community: the user's own community keys it before the first page loads. */
    val creditItems: LiveData<PagedItems<CreditItem>> = liveData {
        val community = userDetailsRepository.getUserDetails().getOrNull()?.originalCommunity?.value
        // The key is set before the pager is built, so the first page loads for this community; a
        // failed user lookup leaves the key null.
        dataSourceFactory.creditItemsPagedDataSource.setCreditKey(community)
        if (community != null) {
            // The total is fetched only when there is a community and kept only on success, so
            // otherwise total stays null.
            creditHistoryRepository.getCreditHistoryTotal(community).onSuccess { total.value = it }
        }
        emitSource(LivePagedListBuilder(dataSourceFactory, PAGE_SIZE).build())
    }

    fun setListener(listener: CreditItemListener?) {
        this.listener = listener
    }

    fun openPromotion(promotionId: String) {
        navigation.value = CreditNavigationTarget.PromotionNavigationTarget(promotionId)
    }

    fun openTransaction(transactionId: TransactionId) {
        navigation.value = CreditNavigationTarget.InvoiceNavigationTarget(transactionId)
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
