/*
 * Loads pages of invoice transactions from the journey history repository for a page-keyed paging
 * list. Before each request it publishes Loading to stateLiveData, then Loaded or Error
 * afterwards. Initial, after and before loads all call the repository and then postPage, which
 * stores the next key in lastPage, drops other transaction types and hands the list to the paging
 * callback. Each load blocks its calling thread until the repository answers.
 */
package app.transactions

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.paging.LoadState
import app.errors2.ExceptionMapping
import com.zalririx.common.domain.model.Page
import com.zalririx.common.domain.model.PagedContainer
import com.zalririx.common.domain.model.Transaction
import kotlinx.coroutines.runBlocking
import logging.Logger2
import repository.JourneyHistoryRepository

class TransactionsPagedDataSource(private val melveRaRepository: JourneyHistoryRepository) : PageKeyedDataSource<Page, Transaction.InvoiceTransaction>() {

    companion object {
        private const val INITIAL_PAGE_SIZE = 20
    }


    val stateLiveData = MutableLiveData<LoadState?>()

    /**
     * Key of the page after the most recent one loaded, copied from the container's nextPage; a
     * null key passed on to paging means no further pages are requested.
     */
    var lastPage: Page? = null
        private set

    override fun loadBefore(
            params: LoadParams<Page>,
            callback: LoadCallback<Page, Transaction.InvoiceTransaction>,
    ) {
        stateLiveData.postValue(LoadState.Loading)

        // With no stored key, an empty list and a null key are passed, so paging stops loading in
        // this direction.
        lastPage?.let { previousPage -> loadPage(previousPage, callback) } ?: callback.onResult(emptyList(), null)
    }

    // Loads the page that follows, using the key handed over by paging
    override fun loadAfter(
            params: LoadParams<Page>,
            callback: LoadCallback<Page, Transaction.InvoiceTransaction>,
    ) {
        stateLiveData.postValue(LoadState.Loading)
        loadPage(params.key, callback)
    }

    /** Loads the page under [key] and hands it on with the key of the page after it. */
    private fun loadPage(key: Page, callback: LoadCallback<Page, Transaction.InvoiceTransaction>) {
        // runBlocking waits for the suspend repository call, so the callback runs before this load
        // method returns.
        runBlocking {
            melveRaRepository.getTransactions2(key)
                .onSuccess { pagedContainer ->
                    postPage(pagedContainer) {
                        callback.onResult(it, lastPage)
                    }
                }
                .onFailure { throwable ->
                    postError(throwable)
                }
        }
    }

    override fun loadInitial(
            params: LoadInitialParams<Page>,
            callback: LoadInitialCallback<Page, Transaction.InvoiceTransaction>,
    ) {
        stateLiveData.postValue(LoadState.Loading)
        runBlocking {
            // The first request is built from INITIAL_PAGE_SIZE alone; the sizes in params are not
            // used.
            melveRaRepository.getTransactions2(Page(INITIAL_PAGE_SIZE))
                .onSuccess { pagedContainer ->
                    postPage(pagedContainer) {
                        // A null previous key means paging never asks for a page before the first
                        // one.
                        callback.onResult(it, null, lastPage)
                    }
                }
                .onFailure { throwable ->
                    postError(throwable)
                }
        }
    }

    private fun postError(throwable: Throwable) {
        // On failure only the error state is posted; the paging callback is not called.
        stateLiveData.postValue(LoadState.Error(ExceptionMapping.toErrorModel(throwable)))
    }

    private fun postPage(
        pagedContainer: PagedContainer<*>,
        onResult: (List<Transaction.InvoiceTransaction>) -> Unit
    ) {
        // Set before onResult runs, so the callbacks in loadPage and loadInitial pass the new key.
        lastPage = pagedContainer.nextPage

        // Only InvoiceTransaction items are kept; e.g. 20 items of which 3 are another type yield
        // a list of 17, while the key still moves past the whole page.
        val list = buildList {
            pagedContainer.items.forEach {
                if (it is Transaction.InvoiceTransaction) {
                    add(it)
                }
            }
        }

        stateLiveData.postValue(LoadState.Loaded)
        Logger2.info("Transaction list size: ${list.size}")
        onResult(list)
    }

}
