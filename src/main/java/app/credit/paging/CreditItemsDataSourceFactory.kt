/*
 * Hands the paging library the one injected credit-history data source on every create() call, and
 * also posts that same instance to a private LiveData holder.
 */
package app.credit.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.zalririx.sdk.api.domains.Page

class CreditItemsDataSourceFactory(val creditItemsPagedDataSource: CreditItemsPagedDataSource) : DataSource.Factory<Page, CreditHistoryItemPM>() {
  private val sourceLiveData = MutableLiveData<CreditItemsPagedDataSource>()

  override fun create(): DataSource<Page, CreditHistoryItemPM> {
    sourceLiveData.postValue(creditItemsPagedDataSource)
    return creditItemsPagedDataSource
  }
}
