/*
 * Loads credit history items page by page for the paging library, keyed by a credit key set
 * through setCreditKey. While that key is null, both loads return without calling back.
 * loadInitial asks the repository for a first page of 100, and loadAfter follows the nextPage
 * cursor that handleResult stores from each successful response. Both loads block the calling
 * thread with runBlocking and report progress through the shared loadState LiveData.
 */
package app.credit.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.checkin.CreditHistoryRepository
import app.errors2.toErrorModel
import app.paging.LoadState
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import kotlinx.coroutines.runBlocking

class CreditItemsPagedDataSource(private val creditRepository: CreditHistoryRepository) : PageKeyedDataSource<Page, CreditHistoryItemPM>() {
    private val loadState = MutableLiveData<LoadState>()
    private var creditKey: String? = null
    /**
     * Cursor taken from the last successful response. When a response carries none it becomes
     * null, and loadAfter then finishes with an empty list and no next key.
     */
    private var nextPage: Page? = null

    override fun loadAfter(params: LoadParams<Page>, callback: LoadCallback<Page, CreditHistoryItemPM>) {
        val key = creditKey ?: return
        loadState.postValue(LoadState.Loading)

        nextPage?.let { nextPage ->
            runBlocking {
                creditRepository.getCreditHistory(key, nextPage)
                        .handleResult {
                            callback.onResult(it, this@CreditItemsPagedDataSource.nextPage)
                        }
            }
        } ?: run {
            callback.onResult(listOf(), null)
            loadState.postValue(LoadState.Loaded)
        }
    }

    override fun loadBefore(params: LoadParams<Page>, callback: LoadCallback<Page, CreditHistoryItemPM>) {
        invalidate()
    }

    override fun loadInitial(params: LoadInitialParams<Page>, callback: LoadInitialCallback<Page, CreditHistoryItemPM>) {
        val key = creditKey ?: return
        loadState.postValue(LoadState.Loading)

        runBlocking {
            creditRepository.getCreditHistory(key, Page.first(100))
                    .handleResult {
                        // nextPage is read after handleResult has stored it, so the next key
                        // handed to the paging library comes from this same response.
                        callback.onResult(it, null, nextPage)
                    }
        }

    }

    /**
     * Copies the items into a new list, and a null container yields an empty list. On failure the
     * callback is not called and only loadState changes, to an Error built with toErrorModel.
     */
    private fun Result<PagedContainer<CreditHistoryItemPM>>.handleResult(callback: (List<CreditHistoryItemPM>) -> Unit) {
        onSuccess {
            if (it != null) {
                nextPage = it.nextPage
                val items = ArrayList<CreditHistoryItemPM>()
                items.addAll(it.items)

                callback(items)
            } else {
                callback(listOf())
            }

            loadState.postValue(LoadState.Loaded)
        }

        onFailure {
            loadState.postValue(LoadState.Error(it.toErrorModel()))
        }
    }

    fun getLoadState(): MutableLiveData<LoadState> = loadState

    fun setCreditKey(creditKey: String?) {
        this.creditKey = creditKey
    }

}
