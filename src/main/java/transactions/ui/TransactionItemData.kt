/*
 * Flattens one invoice transaction into the values a list row binds. Everything is computed once,
 * at construction. The community name comes from the communities LiveData's current value, so it
 * is null when that list has not loaded yet or holds no matching community id.
 */
package transactions.ui

import androidx.lifecycle.MutableLiveData
import accessibility.PriceAccessibilityFormatter
import app.config.ConfigProvider
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.Transaction
import com.zalririx.common.domain.model.toDecimalAmount

class TransactionItemData(
    invoiceTransactionData: Transaction.InvoiceTransaction,
    allCommunities: MutableLiveData<List<Community>>,
    priceAccessibilityFormatter: PriceAccessibilityFormatter,
    configProvider: ConfigProvider
) {
    val transactionId: String = invoiceTransactionData.id.value
    val amount: Int = invoiceTransactionData.amount.amount
    val currency: String = invoiceTransactionData.currency.value

    // Accessibility text for this transaction's price
    val priceDescription =
        priceAccessibilityFormatter.format(invoiceTransactionData.amount.toDecimalAmount(), currency)


    val status = invoiceTransactionData.status
    val communityName: String? = allCommunities.value
        ?.firstOrNull { it.communityId == invoiceTransactionData.community }
        ?.name
    /**
     * The transaction's additional info line; the backend's transactions carry none.
     */
    val extra: String? = null
}
