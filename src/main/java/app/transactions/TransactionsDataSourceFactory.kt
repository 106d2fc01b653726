/*
 * Hands the paging library one shared TransactionsPagedDataSource instead of building a new one
 * per create call. Each create call also posts that same source to a LiveData, and getDataSource
 * gives callers direct access to it.
 */
package app.transactions

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.zalririx.common.domain.model.Page
import com.zalririx.common.domain.model.Transaction

class TransactionsDataSourceFactory(private val transactionsPagedDataSource: TransactionsPagedDataSource) : DataSource.Factory<Page, Transaction.InvoiceTransaction>() {

    private val dataSourceLiveData = MutableLiveData<DataSource<Page, Transaction.InvoiceTransaction>>()

    override fun create(): DataSource<Page, Transaction.InvoiceTransaction> {
        // postValue may be called from any thread, unlike setting value directly, so create need
        // not run on the main thread.
        dataSourceLiveData.postValue(transactionsPagedDataSource)
        return transactionsPagedDataSource
    }

    fun getDataSource(): TransactionsPagedDataSource {
        return transactionsPagedDataSource
    }

}
