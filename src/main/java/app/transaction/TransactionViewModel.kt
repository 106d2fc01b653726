/*
 * Loads one invoice transaction and exposes it to a screen. loadTransaction fetches it in
 * viewModelScope, fills the adapter owned here and publishes a formatted timestamp, or posts an
 * error model on failure. Clicks on journey rows come back through the adapter's callback and are
 * sent out as MelveRaNavigation events. The adapter lives as long as this view model, so the list
 * data outlasts a recreated view.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.domain.model.TransactionId
import app.config.ConfigProvider
import app.errors.ErrorDisplayModel
import app.errors2.toErrorModel
import timber.log.Timber
import accessibility.PriceAccessibilityFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import datasource.TransactionDataSource
import java.text.DateFormat
import java.util.Date

class TransactionViewModel(
    priceAccessibilityFormatter: PriceAccessibilityFormatter,
    configProvider: ConfigProvider,
    private val transactionRepository: TransactionDataSource,
    private val dateFormat: DateFormat
) : ViewModel() {
    /**
     * The timestamp is read as milliseconds since the epoch, which is what Date expects.
     */
    private fun formatTimestamp(timestamp: Long): String = dateFormat.format(Date(timestamp))

    val resultLiveData: MutableLiveData<ErrorDisplayModel> = MutableLiveData()
    val navigationEvents: SingleLiveEvent<MelveRaNavigation> = SingleLiveEvent()

    /**
     * Null until a transaction loads; it stays null if loading fails or the result is not an
     * invoice transaction.
     */
    private val formattedTimestampFlow = MutableStateFlow<String?>(null)

    val formattedTimestamp: StateFlow<String?> = formattedTimestampFlow.asStateFlow()

    val adapter = TransactionInvoiceAdapter(
        priceAccessibilityFormatter = priceAccessibilityFormatter,
        configProvider = configProvider,
    ) { journeyId ->
        navigationEvents.setValue(MelveRaNavigation.NavigateToMelveRa(journeyId))
    }

    fun loadTransaction(transactionId: TransactionId) {
        viewModelScope.launch {
            transactionRepository.getTransaction(transactionId.value).apply {
                onSuccess {
                    // A transaction of any other kind becomes null here and leaves both the
                    // adapter and the timestamp untouched.
                    val transaction = it as? Transaction.InvoiceTransaction
                    Timber.d("Transaction: $transaction")
                    transaction?.let {
                        adapter.setTransaction(it)
                        // settledAt is preferred, and createdAt is the fallback when the
                        // transaction has no completion time.
                        formattedTimestampFlow.emit(
                            it.settledAt?.let { timestamp ->
                                formatTimestamp(timestamp.value)
                            } ?: it.createdAt.let { timestamp->
                                formatTimestamp(timestamp.value)
                            }
                        )
                    }
                }
                onFailure {
                    Timber.w("Loading Transaction details has failed: $it")
                    // setValue needs the main thread, which is the default dispatcher of
                    // viewModelScope.
                    resultLiveData.setValue(it.toErrorModel())
                }
            }
        }
    }
}
